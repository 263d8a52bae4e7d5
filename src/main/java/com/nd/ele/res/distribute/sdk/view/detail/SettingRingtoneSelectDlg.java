/*
 * Shows a full-screen transparent dialog with two choices, setting a ringtone or setting an alarm,
 * and forwards each tap to a caller-supplied OnBtnClickListener. getLayoutId and getAnimStyle give
 * the base class its layout and window animation. afterCreate then looks up the two buttons and
 * the root and registers this dialog as their click handler, so every tap arrives in onClick.
 */
package com.nd.ele.res.distribute.sdk.view.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.ele.res.distribute.sdk.view.base.BaseDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

public class SettingRingtoneSelectDlg extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = SettingRingtoneSelectDlg.class.getSimpleName();
    private LinearLayout mLlRoot;

    private TextView mTvSettingRingtone, mTvSettingAlarm;

    public SettingRingtoneSelectDlg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog window is created, or the transparent
        // full-screen theme does not take effect.
        setStyle(STYLE_NORMAL, R.style.EleResDisTransparentFullScreen);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_include_confirm;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleResDisDialogWindowAnimFade;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        findView();
        initListener();
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        // The listener check comes first, so with no listener set even a tap on the root does not
        // dismiss. Ringtone and alarm taps only notify the listener and leave the dialog open.
        if (null == onBtnClickListener) {
            return;
        }
        if ( resId == com.nd.ele.res.distribute.sdk.R.id.btn_setting_ringtone ) {
            onBtnClickListener.OnSettingRingtoneClickListener();
        } else if (resId == com.nd.ele.res.distribute.sdk.R.id.btn_setting_alarm) {
            onBtnClickListener.OnSettingAlarmClickListener();
        } else if (resId == R.id.ll_root) {
            dismissAllowingStateLoss();
        }
    }

    private void findView() {
        // The two button ids come from the SDK's R class and the root id from the app's R class,
        // and onClick matches against the same pairs.
        mTvSettingRingtone = (TextView) findViewCall(com.nd.ele.res.distribute.sdk.R.id.btn_setting_ringtone);
        mTvSettingAlarm = (TextView) findViewCall(com.nd.ele.res.distribute.sdk.R.id.btn_setting_alarm);
        mLlRoot = (LinearLayout) findViewCall(R.id.ll_root);
    }

    private void initListener(){
        mTvSettingRingtone.setOnClickListener(this);
        mTvSettingAlarm.setOnClickListener(this);
        mLlRoot.setOnClickListener(this);
    }

    private OnBtnClickListener onBtnClickListener;

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener{
        void OnSettingRingtoneClickListener();
        void OnSettingAlarmClickListener();
    }
}
