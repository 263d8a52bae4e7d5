/*
 * Full-screen loading dialog that reports the accepted disclaimer version to the server, then
 * decides where the user goes next. If user info came in with the arguments, it checks the real
 * name right away. If not, doNext() fetches the info first. Success and failure of the version
 * upload take the same path. A blank real name opens SupplementInfoActivity with 1; in every case
 * that still has an activity, the hosting activity is finished.
 */
package com.nd.hy.android.elearning.eleassist.component.view.associate;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.module.DisclaimerConfigs;
import com.nd.hy.android.elearning.eleassist.component.module.UserInfoVo;
import com.nd.hy.android.elearning.eleassist.component.store.GetUserInfoStore;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseDialogFragment;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import rx.functions.Action1;

/**
 * 获取个人信息等待对话框
 */
public class GetInfoLoadingDialog extends BaseDialogFragment {

    /**
     * Tag under which the host shows this dialog through its fragment manager.
     */
    public static final String TAG = GetInfoLoadingDialog.class.getSimpleName();

    /**
     * May be null when the host's prefetch has not finished; initData branches on that.
     */
    @Restore("key_user_info")
    public UserInfoVo mUserInfoVo;

    /**
     * Expected non-null, since initData reads its version in both branches with no check.
     */
    @Restore("key_disclaimer_configs")
    public DisclaimerConfigs mDisclaimerConfigs;

    ProgressBar mPbLoader;
    LinearLayout mLlErr;
    RelativeLayout mIvLoadingProcess;

    public static GetInfoLoadingDialog newInstance(UserInfoVo userInfoVo, DisclaimerConfigs disclaimerConfigs) {
        GetInfoLoadingDialog fragment = new GetInfoLoadingDialog();
        Bundle bundle = new Bundle();
        // Keys match the @Restore names above, so the fields are rebuilt from these arguments.
        bundle.putSerializable("key_user_info", userInfoVo);
        bundle.putSerializable("key_disclaimer_configs", disclaimerConfigs);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_assist_dialog_loading;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ElAssistTransparentFullScreen);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initData();
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ElAssistDialogWindowAnimFade;
    }

    public void initView() {
        mPbLoader = (ProgressBar) findViewCall(R.id.pb_loader);
        mLlErr = (LinearLayout) findViewCall(R.id.ll_err);
        mIvLoadingProcess = (RelativeLayout) findViewCall(R.id.iv_loading_process);
    }

    private void initData() {
        if(mUserInfoVo != null) {
            // The version is concatenated with an empty string to turn it into text, e.g. version
            // 2 is sent as "2".
            GetUserInfoStore.get().putDisclaimerConfigs(mDisclaimerConfigs.getVersion() + "").compose(applyIoSchedulers()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Callbacks arrive asynchronously and may come after the fragment is detached;
                    // without this check getActivity().finish() would throw a
                    // NullPointerException.
                    if (getActivity() == null) {
                        return;
                    }
                    if (StringUtil.isBlank(mUserInfoVo.getRealName())) {
                        SupplementInfoActivity.start(getActivity(), 1);
                    }
                    getActivity().finish();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A failed upload is only logged; the flow continues exactly as on success so
                    // the user is not stuck.
                    Ln.d(throwable.getMessage());
                    if (getActivity() == null) {
                        return;
                    }
                    if (StringUtil.isBlank(mUserInfoVo.getRealName())) {
                        SupplementInfoActivity.start(getActivity(), 1);
                    }
                    getActivity().finish();
                }
            });
        }else{
            // No user info yet, so the upload is followed by doNext(), which fetches the info
            // whether or not the upload worked.
            GetUserInfoStore.get().putDisclaimerConfigs(mDisclaimerConfigs.getVersion() + "").compose(applyIoSchedulers()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    doNext();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Ln.d(throwable.getMessage());
                    doNext();
                }
            });
        }
    }

    private void doNext(){
        GetUserInfoStore.get().getUsersInfo(UCManagerUtil.getUserId()).compose(applyIoSchedulers()).subscribe(new Action1<UserInfoVo>() {
            @Override
            public void call(UserInfoVo userInfoVo) {
                if (getActivity() == null) {
                    return;
                }
                // A null result skips the supplement screen and just finishes.
                if (userInfoVo != null && StringUtil.isBlank(userInfoVo.getRealName())) {
                    SupplementInfoActivity.start(getActivity(), 1);
                }
                getActivity().finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // If the info can't be loaded, the real name is not checked and no supplement
                // screen opens; the activity simply closes.
                Ln.d(throwable.getMessage());
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();
            }
        });
    }
}
