/*
 * Decides which main tab page to open after login or role selection, then hands off and finishes
 * itself. afterCreate reads the tab configuration and calls doAction. An arrival from login first
 * syncs the user through getEomsApi. getRole then resolves a role from the intent extra, the
 * per-user cache or the remote role api, and launchTabByRole maps it to a tab id and opens it. A
 * remote role failure shows a tappable failure text whose click retries according to
 * retryStrategy, while progressBar and tvFail are toggled so that only one is visible.
 */
package com.nd.sdp.android.ele.role.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.sdp.android.ele.role.R;
import com.nd.sdp.android.ele.role.base.BaseActivity;
import com.nd.sdp.android.ele.role.model.RoleNameVo;
import com.nd.sdp.android.ele.role.service.EleRoleServiceManager;
import com.nd.sdp.android.ele.role.utils.CurrentRoleCache;
import com.nd.sdp.android.ele.role.utils.EleRoleConfig;
import com.nd.sdp.android.ele.role.utils.RoleSwitchEventUtil;
import com.nd.sdp.android.ele.role.utils.RoleUtil;
import com.nd.sdp.android.ele.role.utils.StringUtil;
import com.nd.sdp.android.ele.role.utils.SyncEomsCache;
import com.nd.sdp.android.ele.role.utils.TabConfigUtil;
import com.nd.sdp.android.ele.role.utils.TransformerUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class EleRoleMultiTabActivity extends BaseActivity {

    private static final String TAG = "multitab";
    /**
     * This is a format string that takes the tab id as pageid, and launchTab appends the intent
     * flags to it.
     */
    private static final String TAB_CMP = "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=%s";
    /**
     * These keys match the extras written by start, which passes an empty role when none is given.
     */
    @Restore("isFromLogin")
    private boolean isFromLogin;
    @Restore("role")
    private String role;
    private CircularProgressBar progressBar;
    private TextView tvFail;
    /**
     * It starts at -1, which matches neither retry case; remoteData sets ROLE_RETRY when the role
     * request fails.
     */
    private int retryStrategy = -1;

    private static final int SYNC_RETRY = 0;
    private static final int ROLE_RETRY = 1;

    public static void start(Context context, boolean isFromLogin) {
        EleRoleMultiTabActivity.start(context, "", isFromLogin);
    }

    public static void start(Context context, String role, boolean isFromLogin) {
        Intent intent = new Intent(context, EleRoleMultiTabActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        bundle.putString("role", role);
        bundle.putBoolean("isFromLogin", isFromLogin);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_role_activity_multi_tab;
    }

    private void initView() {
        tvFail = (TextView) findViewCall(R.id.tv_fail);
        progressBar = (CircularProgressBar) findViewCall(R.id.progress_bar);
        tvFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before the retry so the failure text is hidden while the
                // request runs again.
                showLoading();
                switch (retryStrategy) {
                    case SYNC_RETRY:
                        doAction();
                        break;
                    case ROLE_RETRY:
                        remoteData();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        showLoading();
        // The tab configuration is read before doAction because launchTabByRole looks up tab ids
        // through TabConfigUtil.
        TabConfigUtil.readTabConfig();
        doAction();
    }

    private void doAction() {
        if (isFromLogin) {
            syncEoms();
        } else {
            getRole();
        }
    }

    private void syncEoms() {
        // The uid transformer yields the user id only when a user is logged in. The blocking
        // syncUser call sits inside flatMap so it runs on the thread the chain subscribes on.
        Observable.just(true).compose(TransformerUtil.getUidTransformer())
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String uid) {
                        EleRoleServiceManager.getEomsApi().syncUser(uid).toBlocking().first();
                        return Observable.just(true);
                    }
                }).compose(applyIoSchedulers())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSuccess) {
                        // A successful sync is cached per user, and both the success path and the
                        // error path continue to getRole.
                        SyncEomsCache.save(UCManagerUtil.getUserId(), isSuccess);
                        getRole();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        getRole();
                    }
                });
    }

    private void getRole() {
        // Resolution order is a non-empty role extra first, then a non-blank cached role for the
        // logged-in user, then the remote api; with no logged-in user the default tab is opened.
        if (!TextUtils.isEmpty(role)) {
            launchTabByRole(role);
            return;
        }

        if (UCManagerUtil.isUserLogin()) {
            String roleCache = CurrentRoleCache.getTole(UCManagerUtil.getUserId());
            if (!StringUtil.isBlank(roleCache)) {
                role = roleCache;
                launchTabByRole(role);
            } else {
                remoteData();
            }
        } else {
            launchTab();
        }
    }

    private void remoteData() {
        Observable.just(true).compose(TransformerUtil.getUidTransformer())
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String userId) {
                        // This runs blocking inside flatMap. The checked role name and the display
                        // name are cached for the current user before the result reaches the
                        // subscriber, and a switch event is posted only for a non-empty role.
                        RoleNameVo roleNameVo = EleRoleServiceManager.getRoleApi().getRoleName(userId, EleRoleConfig.getTenantCode()).toBlocking().first();
                        String roleName = roleNameVo.roleName;
                        roleName = RoleUtil.checkRole(roleName);
                        CurrentRoleCache.save(UCManagerUtil.getUserId(), roleName);
                        CurrentRoleCache.saveName(UCManagerUtil.getUserId(), roleNameVo.displayName);
                        if (!TextUtils.isEmpty(roleName)) {
                            RoleSwitchEventUtil.postEvent(EleRoleMultiTabActivity.this, roleName, false);
                        }
                        return Observable.just(roleName);
                    }
                })
                .compose(applyIoSchedulers())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(final String role) {
                        launchTabByRole(role);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        retryStrategy = ROLE_RETRY;
                        showLoadFail();
                    }
                });
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        tvFail.setVisibility(View.GONE);
    }

    private void showLoadFail() {
        tvFail.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void launchTab(String tabId) {
        String cmp = String.format(TAB_CMP, tabId);
        // For example, tab id tab gives the page
        // main?pageid=tab&intentFlags=67108864&supportEqualMain=true, where 67108864 is the value
        // of FLAG_ACTIVITY_CLEAR_TOP.
        cmp = String.format("%s&intentFlags=%d&supportEqualMain=true", cmp, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppFactory.instance().goPage(this, cmp);
        // The activity finishes right after navigating, and the login event fires only for
        // arrivals from login.
        finish();
        if (isFromLogin) {
            AppFactory.instance().triggerEvent(EleRoleMultiTabActivity.this, "login_success_from_select_tab", null);
        }
    }

    private void launchTab() {
        // A session without a logged-in user uses the default role key.
        launchTabByRole("default");
    }

    private void launchTabByRole(String role) {
        String tabId = TabConfigUtil.getTabId(role);
        // An empty lookup result falls back to the tab id tab.
        if (TextUtils.isEmpty(tabId)) {
            tabId = "tab";
        }
        launchTab(tabId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Turning off the animations on both start and finish keeps this intermediate screen from
        // showing a visible transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
