/*
 * Shows a full-screen loading dialog while a new real name is saved for the current user.
 * newInstance stores the name as the only argument, and afterCreate closes at once when it is
 * blank. Otherwise the current profile is fetched, its real name is replaced and the whole profile
 * is written back; this read-then-write order keeps the other fields at their fetched values. The
 * outcome goes out as a bus event, success with no payload and failure with the error message, and
 * the dialog closes either way.
 */
package com.nd.hy.android.elearning.eleassist.component.view.associate;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.R;
import com.nd.hy.android.elearning.eleassist.component.module.UserInfoVo;
import com.nd.hy.android.elearning.eleassist.component.store.GetUserInfoStore;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseDialogFragment;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * cn
 * Description:更新用户信息进度Dialog
 * <p/>
 * ela
 * Description:Update user info progress Dialog
 */
public class UpdataInfoLoadingDialog extends BaseDialogFragment {

    public static final String TAG = UpdataInfoLoadingDialog.class.getSimpleName();
    public static final String MYCHILDRENCMP = "react://com.nd.sdp.component.ele-register/myChildren";
    ProgressBar mPbLoader;
    LinearLayout mLlErr;
    RelativeLayout mIvLoadingProcess;
    /**
     * Key matches the one newInstance writes; a blank value makes afterCreate dismiss.
     */
    @Restore("key_user_info_name")
    public String name;

    public static UpdataInfoLoadingDialog newInstance(String name) {
        UpdataInfoLoadingDialog fragment = new UpdataInfoLoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_user_info_name", name);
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
    protected void afterCreate(Bundle bundle) {
        if (StringUtil.isBlank(name)) {
            Ln.d("mStudent or mClassId err");
            dismiss();
        } else {
            initView();
            initData();
        }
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

        // getUsersInfo's result feeds flatMap, which edits the object and returns the setUsersInfo
        // observable, so the save only starts once the fetch has delivered a profile.
        GetUserInfoStore.get()
            .getUsersInfo(UCManagerUtil.getUserId())
            .compose(this.applyIoSchedulers())
            .flatMap(new Func1<UserInfoVo, Observable<UserInfoVo>>() {
                @Override
                public Observable<UserInfoVo> call(UserInfoVo userInfoVo) {
                    userInfoVo.setRealName(name);
                    return GetUserInfoStore.get()
                        .setUsersInfo(UCManagerUtil.getUserId(), userInfoVo);
                }
            })
            .subscribe(new Action1<UserInfoVo>() {
                @Override
                public void call(UserInfoVo userInfoVo) {
                    // SupplementInfoActivity listens for this name and finishes.
                    EventBus.postEvent("ele_set_username_succss");
                    dismiss();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // The failure event carries throwable.getMessage(), which may be null;
                    // SupplementInfoActivity shows it as the message.
                    EventBus.postEvent("ele_set_username_fail",throwable.getMessage());
                    dismiss();
                }
            });

    }
}
