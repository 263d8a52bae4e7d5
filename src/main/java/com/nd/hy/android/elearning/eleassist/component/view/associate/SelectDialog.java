/*
 * Asks the user to confirm linking a given student, showing the student's name and a round avatar
 * with two buttons. newInstance stores the student as the only argument, and the caller may
 * register an OnConfirmListener before showing the dialog. afterCreate closes at once if no
 * student was restored; otherwise it fills the views and routes both buttons to onClick. The right
 * button hands the student to the listener, and any click closes the dialog.
 */
package com.nd.hy.android.elearning.eleassist.component.view.associate;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.R;
import com.nd.hy.android.elearning.eleassist.component.module.Students;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseDialogFragment;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * cn
 * Description:选择对话框
 * <p/>
 * ela
 * Description:Select Dialog
 */
public class SelectDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = SelectDialog.class.getSimpleName();

    /**
     * Key matches the one newInstance writes; a null value makes afterCreate dismiss.
     */
    @Restore("key_student_info")
    private Students mStudent;


    private Button mBtnLeft;
    private Button mBtnRight;
    private TextView mTvTitle;

    /**
     * 确认监听接口
     */
    private OnConfirmListener onConfirmListener;

    private ImageView mImageView;

    public static SelectDialog newInstance(Students student) {
        SelectDialog fragment = new SelectDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_student_info", student);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 设置确认监听
     *
     * @param iOnConfirmListener 确认监听接口
     */
    public void setOnConfirmListener(OnConfirmListener iOnConfirmListener) {
        this.onConfirmListener = iOnConfirmListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ElAssistTransparentFullScreen);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ElAssistDialogWindowAnimFade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_assist_dialog_receive_confirm_and_image;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        if (mStudent == null) {
            dismiss();
        } else {
            initView();
            bindListener();
        }

    }

    /**
     * 初始化视图
     */
    public void initView() {
        mBtnLeft = (Button) findViewCall(R.id.btn_left);
        mBtnRight = (Button) findViewCall(R.id.btn_right);
        mTvTitle = (TextView) findViewCall(R.id.tv_title);
        mImageView = (ImageView) findViewCall(R.id.iv_image);
        // The display name falls through nick name, real name, user name and then the numeric
        // student id, moving on at each blank value. Example: a blank nick name and real name with
        // user name "li" show "li".
        String name = mStudent.getNickName();
        if (StringUtil.isBlank(name)) {
            name = mStudent.getRealName();
            if (StringUtil.isBlank(name)) {
                name = mStudent.getUserName();
            }
            if (StringUtil.isBlank(name)) {
                name = mStudent.getStudentId() + "";
            }
        }
        // The string resource is a format pattern that receives the chosen name.
        String info = String.format(getString(R.string.el_assist_relation_children_info), name);
        mTvTitle.setText(info);

        // The avatar URL is wrapped in FixedEbpUrl and cropped to a circle, with the placeholder
        // shown until it loads; the transformation gets the application context rather than the
        // activity.
        Glide.with(getActivity())
             .load(FixedEbpUrl.from(mStudent.getAvatarIcon()))
             .placeholder(R.drawable.el_assist_icon_personal_placeholder)
             .bitmapTransform(new CropCircleTransformation(getActivity()
                 .getApplicationContext()))
             .into(mImageView);
    }

    /**
     * 绑定监听
     */
    public void bindListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    /**
     * 点击事件
     *
     * @param view 视图对象
     */
    @Override
    public void onClick(View view) {
        // Only the right button confirms, and only when a listener is set; the left button just
        // closes.
        if (view.getId() == R.id.btn_right && onConfirmListener != null) {
            onConfirmListener.onConfirm(mStudent);
        }
        // The dismiss comes after the callback, so the listener receives the student before the
        // dialog goes away.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Ln.d("ReceiveConfirmDialog", "onDismiss");
    }

    /**
     * 确认监听接口
     */
    public interface OnConfirmListener {
        /**
         * 确认点击事件
         */
        void onConfirm(Students student);
    }


}
