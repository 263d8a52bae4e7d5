/*
 * Shows a two-button dialog telling the user that a class has not been joined and offering to join
 * one. It reuses the receive-confirm layout, replacing the title and right button text in
 * initView(). afterCreate() runs initView() before bindListener(), because the listeners are
 * attached to the buttons that initView() looks up. Tapping either button closes the dialog, but
 * only the right button calls the OnConfirmListener set by the caller.
 */
package com.nd.hy.android.elearning.eleassist.component.view.associate;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.R;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title:NoJoinClassTipDialog.java </p>
 * <p>Description: 家长关系、班级没有加入班级,提示加入班级</p>
 */
public class NoJoinClassTipDialog extends BaseDialogFragment implements View.OnClickListener {
    public final static String TAG = NoJoinClassTipDialog.class.getSimpleName();

    private Button mBtnLeft;
    private Button mBtnRight;
    private TextView mTvTitle;
    /**
     * Optional; when unset, the right button only closes the dialog.
     */
    private OnConfirmListener onConfirmListener;

    public NoJoinClassTipDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static NoJoinClassTipDialog newInstance() {
        return new NoJoinClassTipDialog();
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless dialog using the module's own dialog style.
        setStyle(STYLE_NO_FRAME, R.style.ElAssistCustomDlg);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ElAssistDialogWindowAnimFade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_assist_dialog_receive_confirm;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        initView();
        bindListener();
    }

    public void initView() {
        // The left button keeps the text given by the shared layout; only the right button and the
        // title are changed below.
        mBtnLeft = (Button) findViewCall(R.id.btn_left);
        mBtnRight = (Button) findViewCall(R.id.btn_right);
        mBtnRight.setText(getString(R.string.el_assist_jion_class));
        mTvTitle = (TextView) findViewCall(R.id.tv_title);
        mTvTitle.setText(getString(R.string.el_assist_jion_class_tip));
    }

    public void bindListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the right button confirms; the left button and any other click just fall through to
        // dismiss().
        if (id == R.id.btn_right) {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        }
        // Runs after the callback, so the listener fires while the dialog is still showing.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Ln.d("ReceiveConfirmDialog", "onDismiss");

    }

    /**
     * Implemented by the host to act when the user chooses to join a class.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }


}
