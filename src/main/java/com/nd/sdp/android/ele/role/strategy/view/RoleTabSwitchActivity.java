/*
 * Decides on start whether the user must first pick a role or can go straight to the main tab for
 * a role. afterCreate shows the loading state and asks RoleContext whether a role was already set.
 * It then either opens RoleSwitchActivity and closes itself, or loads the role-to-tab map through
 * TabConfigUtil and hands the role to TabLaunchUtil via launchMainTab. The roleType field is
 * shared by both steps, and launchMainTab replaces an empty value with RoleContext's current role.
 * An error in either step shows the load-fail view, whose retry reruns only launchMainTab.
 */
package com.nd.sdp.android.ele.role.strategy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.ele.role.R;
import com.nd.sdp.android.ele.role.base.BaseActivity;
import com.nd.sdp.android.ele.role.strategy.RoleContext;
import com.nd.sdp.android.ele.role.utils.TabConfigUtil;
import com.nd.sdp.android.ele.role.utils.TabLaunchUtil;
import com.nd.sdp.android.ele.role.utils.TransformerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class RoleTabSwitchActivity extends BaseActivity {
    /**
     * Keyed like the "ROLE_TYPE" extra that start puts in the intent; an empty value means no role
     * was asked for.
     */
    @Restore("ROLE_TYPE")
    private String roleType;
    private StateViewManager stateViewManager;

    public static void start(Context context) {
        // An empty role makes afterCreate fall back to checking whether a role was already saved.
        start(context, "");
    }

    public static void start(Context context, String roleType) {
        Intent intent = new Intent(context, RoleTabSwitchActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("ROLE_TYPE", roleType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_role_activity_tab_switch;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The state view must exist before the subscriptions below, since both of their error
        // handlers call stateViewManager.
        initStateView();
        Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(RoleContext.getInstance().hadSetRole());
            }
        }).compose(TransformerUtil.<Boolean>getIoTransformer()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean hadSet) {
                // The role picker opens only when no role was passed and none was saved. For
                // example, start(context) on a first launch goes to RoleSwitchActivity, while
                // start(context, "TEACHER") goes straight to the tab.
                if (TextUtils.isEmpty(roleType) && !hadSet) {
                    RoleSwitchActivity.start(RoleTabSwitchActivity.this);
                    finish();
                } else {
                    // The tab map is read before launchMainTab resolves the tab id; otherwise
                    // getTabId only finds the default entry.
                    TabConfigUtil.readTabConfig();
                    launchMainTab();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                stateViewManager.showLoadFail();
            }
        });
    }

    private void initStateView() {
        stateViewManager = StateViewManager.with(this)
                .loading(R.layout.ele_role_include_loading)
                .loadFail(new CustomLoadFailView(this, R.layout.ele_role_include_load_failed))
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        // Retry reruns only the tab launch, not the role check.
                        stateViewManager.showLoading();
                        launchMainTab();
                    }
                })
                .build();
        stateViewManager.showLoading();
    }

    private void launchMainTab() {
        Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                if (TextUtils.isEmpty(roleType)) {
                    // The resolved role is written back to the field, so a later retry reuses it.
                    roleType = RoleContext.getInstance().getCurRoleType();
                }
                return Observable.just(roleType);
            }
        }).compose(TransformerUtil.<String>getIoTransformer()).subscribe(new Action1<String>() {
            @Override
            public void call(String roleType) {
                TabLaunchUtil.launchTabByRole(RoleTabSwitchActivity.this, roleType);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                stateViewManager.showLoadFail();
            }
        });
    }

    /**
     * Back does nothing, so the user cannot leave this routing screen while it loads.
     */
    @Override
    public void onBackPressed() {
        //忽略返回事件
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Zero enter and exit animations here and in finish hide this screen's transitions.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
