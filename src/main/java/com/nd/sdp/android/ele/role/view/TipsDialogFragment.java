/*
 * A frameless tip dialog with one confirm button. Pressing it closes the dialog and posts the
 * event_role_refresh string on the EventBus, so any subscriber to that event is notified. The
 * layout and animation come from the getLayoutId and getAnimStyle overrides.
 */
package com.nd.sdp.android.ele.role.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.android.ele.role.base.BaseDialogFragment;

public class TipsDialogFragment extends BaseDialogFragment {
    public static final String TAG = TipsDialogFragment.class.getSimpleName();

    TextView mBtnSure;
    TextView mTvMessage;

    public static TipsDialogFragment newInstance() {
        return new TipsDialogFragment();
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
        return R.layout.ele_role_dialog_tips;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        initView();
        bindLisnter();
    }

    public void initView() {
        mBtnSure = (TextView) findViewCall(R.id.btn_positive);
    }

    public void bindLisnter() {
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Posted after dismiss, so subscribers react once the dialog is already closing.
                EventBus.postEvent("event_role_refresh");
            }
        });
    }

    /**
     * Opens the dialer with the number as a tel: URI without placing the call.
     */
    public void diallPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
}
