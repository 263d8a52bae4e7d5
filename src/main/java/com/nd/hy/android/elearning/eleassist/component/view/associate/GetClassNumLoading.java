/*
 * Full-screen transparent loading dialog that, once created, asks the class-member store for the
 * current user's guardian classes and routes on the answer. A count above zero clears the sticky
 * relation event and opens the children screen. A count of zero posts "GUARDIAN_HAS_NO_JOIN_CLASS"
 * on the event bus instead. An error shows its message, and every outcome dismisses the dialog, so
 * it lives only for one request.
 */
package com.nd.hy.android.elearning.eleassist.component.view.associate;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.eleassist.component.R;
import com.nd.hy.android.elearning.eleassist.component.module.GuardianClassesResult;
import com.nd.hy.android.elearning.eleassist.component.store.GetClasseMembersStore;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseDialogFragment;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import rx.functions.Action1;

/**
 * A simple dialog fragment subclass.
 * Use the {@link GetClassNumLoading#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GetClassNumLoading extends BaseDialogFragment {

    public static final String TAG = GetClassNumLoading.class.getSimpleName();
    ProgressBar mPbLoader;//加载Loading
    LinearLayout mLlErr;//错误时显示
    RelativeLayout mIvLoadingProcess;//加载进度

    public static final String JOINCLASSGUARDIANCMP = "react://com.nd.sdp.component.ele-register/joinClass?role=guardian";

    /**
     * The arguments Bundle is empty, and the fragment reads no arguments.
     */
    public static GetClassNumLoading newInstance() {
        Bundle args = new Bundle();
        GetClassNumLoading fragment = new GetClassNumLoading();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_assist_dialog_loading;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // Views are bound before the request starts, so they exist if a result arrives.
        initView();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the dialog is created, for the transparent
        // full-screen theme to apply.
        setStyle(STYLE_NORMAL, R.style.ElAssistTransparentFullScreen);
    }

    public void initView() {

        mPbLoader = findViewCall(R.id.pb_loader);
        mLlErr = findViewCall(R.id.ll_err);
        mIvLoadingProcess = findViewCall(R.id.iv_loading_process);
    }

    private void initData() {

        // The request is wrapped with bindLifecycle before subscribing and is keyed by the
        // logged-in user's id from UCManagerUtil.
        bindLifecycle(GetClasseMembersStore.get().getGuardianclasses(UCManagerUtil.getUserId()))
                .subscribe(new Action1<GuardianClassesResult>() {
                    @Override
                    public void call(GuardianClassesResult guardianClassesResult) {

                        // The count decides the route: 0 means the guardian has joined no class,
                        // and 1 or more leads to the children screen.
                        if (guardianClassesResult.getCount() > 0) {
                            EventBus.clearStickyEvents("assistant_relation_role_success_transparent");
                            //判断家长是否有加入班级，如果有就跳转到我的孩子界面。如果没有就显示发现家长身份界面。
                            RelationChildrenActivity.start(getActivity());
                            dismiss();
                        } else {
                            // For a count of 0 the next step is left to whichever subscriber
                            // handles "GUARDIAN_HAS_NO_JOIN_CLASS".
                            EventBus.postEvent("GUARDIAN_HAS_NO_JOIN_CLASS");
                            dismiss();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable's message is shown to the user, and the dialog then closes
                        // like it does on success.
                        showMessage(throwable.getMessage());
                        dismiss();
                    }
                });
    }

    private void dismissLoading(final boolean success) {
        // The Handler is bound to the calling thread's Looper, so dismiss runs on that thread 300
        // ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (success) {}
                dismiss();
            }
        }, 300);
    }
}
