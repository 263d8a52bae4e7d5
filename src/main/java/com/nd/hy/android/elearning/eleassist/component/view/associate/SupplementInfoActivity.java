/*
 * Shows a dialog-style activity that keeps the user on it until a name is entered and saved. start
 * launches it with a type extra and adds NEW_TASK when the context is not an activity. The button
 * shows or hides a tip depending on whether the field is blank, then opens UpdataInfoLoadingDialog
 * with the entered text. That dialog reports back through bus events: ele_set_username_succss
 * finishes this activity, and ele_set_username_fail shows its message.
 */
package com.nd.hy.android.elearning.eleassist.component.view.associate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.eleassist.component.R;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.elearning.eleassist.component.utils.ViewUtil;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseActivity;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.FastClickUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.TextEditLayout;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 补完信息弹窗
 */
public class SupplementInfoActivity extends BaseActivity {

    @Restore("key_supplement_type")
    private int type;

    TextView mTvTip;
    TextEditLayout mTextEditLayoutl;
    TextView mTvMessage;

    public static void start(Context context,int type) {
        Intent intent = new Intent(context, SupplementInfoActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("key_supplement_type",type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_assist_dialog_supplement_info;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // Touches outside do not close it, which matches the empty onBackPressed.
        setFinishOnTouchOutside(false);
        initView();
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored, so one burst of taps starts at most one update
                // dialog.
                if (!FastClickUtils.isFastDoubleClick()) {
                    // The tip is only a visual hint: doUpdateUserInfo still runs with a blank
                    // value, and the loading dialog then closes itself.
                    if (StringUtil.isBlank(mTextEditLayoutl.getTvValue())) {
                        mTvTip.setVisibility(View.VISIBLE);
                    } else {
                        mTvTip.setVisibility(View.INVISIBLE);
                    }
                    doUpdateUserInfo();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // back is disabled until the info is filled in
    }

    protected void doUpdateUserInfo() {
        // The builder creates the dialog with the field text read at build time, registered under
        // UpdataInfoLoadingDialog.TAG.
        ViewUtil.safeShowDialogFragment(getSupportFragmentManager(), new ViewUtil.IDialogBuilder<UpdataInfoLoadingDialog>() {
            @Override
            public UpdataInfoLoadingDialog build() {
                return UpdataInfoLoadingDialog.newInstance(mTextEditLayoutl.getTvValue());
            }
        }, UpdataInfoLoadingDialog.TAG);
    }

    protected void initView() {
        mTextEditLayoutl = (TextEditLayout) findViewById(R.id.te_edit);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
    }


    /**
     * The event names must match exactly what UpdataInfoLoadingDialog posts, spelling included.
     */
    @ReceiveEvents(name = "ele_set_username_succss")
    private void setUsernameSuccss(String eventname, MapScriptable params) {
        finish();
    }

    @ReceiveEvents(name = "ele_set_username_fail")
    private void setUsernameFail(String eventname, String params) {
        showMessage(params);
    }

    private void launchSupplementInfo(Context context) {
        AppFactory.instance().goPage(context,
                "local://com.nd.sdp.component.model-app/index.html?name=userinfo&close=1&_maf_left_button=back");
    }

}
