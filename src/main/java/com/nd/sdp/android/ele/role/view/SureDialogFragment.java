/*
 * A frameless dialog that shows the customer-service phone number from EleRoleConfig and offers to
 * dial it. The layout and window animation are supplied through getLayoutId and getAnimStyle.
 * afterCreate first looks up the views and then attaches the listeners, because the listeners use
 * those fields.
 */
package com.nd.sdp.android.ele.role.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.ele.role.base.BaseDialogFragment;
import com.nd.sdp.android.ele.role.utils.EleRoleConfig;

public class SureDialogFragment extends BaseDialogFragment {
    public static final String TAG = SureDialogFragment.class.getSimpleName();

    TextView mBtnSure;
    TextView mTvMessage;
    TextView mBtNegative;

    public static SureDialogFragment newInstance() {
        return new SureDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 2: no frame
        setStyle(2, R.style.EleRoleCustomDlg);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleRoleDialogWindowAnimFade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_role_dialog_notice;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        initView();
        bindLisnter();
    }

    public void initView() {
        mBtnSure = (TextView) findViewCall(R.id.btn_positive);
        mTvMessage = (TextView) findViewCall(R.id.tv_message);
        mBtNegative = (TextView) findViewCall(R.id.btn_negative);
        // The message is the phone number itself, the same value the positive button dials.
        mTvMessage.setText(EleRoleConfig.getCustomerServicePhone());
    }

    public void bindLisnter() {
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dialer with the number filled in rather than placing the call, then
                // closes the dialog.
                diallPhone(EleRoleConfig.getCustomerServicePhone());
                dismiss();
            }
        });
        mBtNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds the URI by plain concatenation, so 400-123 becomes tel:400-123. Calling startActivity
     * requires the fragment to be attached.
     */
    public void diallPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
}
