/*
 * Shows a frameless confirm dialog with a message and two buttons, built through newInstance so
 * the message is kept in the fragment arguments. The base dialog fragment calls afterCreate once
 * its layout exists; that finds the views, shows the message and routes both buttons to onClick.
 * Only the right button calls the confirm listener, and either button then dismisses the dialog.
 * The listener is a plain field and not part of the arguments, so a recreated dialog has no
 * listener unless one is set again.
 */
package com.nd.ele.res.distribute.sdk.view.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.ele.res.distribute.sdk.R;
import com.nd.ele.res.distribute.sdk.view.base.BaseDialogFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;

public class SelectDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = SelectDialog.class.getSimpleName();

    /**
     * Filled from the "content" key that newInstance writes; the two key strings have to match or
     * the message stays null.
     */
    @Restore("content")
    private String content;
    private OnConfirmListener onConfirmListener;

    private Button mBtnLeft;
    private Button mBtnRight;
    private TextView mContent;

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public static SelectDialog newInstance(String content) {
        SelectDialog fragment = new SelectDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with the custom theme drops the platform dialog frame, so the inflated
        // layout supplies the whole look.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.EleResDisCustomDlg);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleResDisDialogWindowAnimFade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_res_distribute_dialog_receive_confirm;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        initView();
        bindListener();
    }

    public void initView() {

        mBtnLeft = (Button) findViewCall(R.id.btn_left);
        mContent = (TextView) findViewCall(R.id.tv_content);
        mBtnRight = (Button) findViewCall(R.id.btn_right);
        // A null message leaves the text view empty rather than failing.
        mContent.setText(content);
    }

    public void bindListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The right button is the confirming one here; the left button acts as cancel and never
        // notifies the listener.
        if (i == R.id.btn_right) {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }

        }
        // Dismissal happens after every click on either button, whether or not a listener ran.
        dismiss();

    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Ln.d("ReceiveConfirmDialog", "onDismiss");
    }
}
