/*
 * Shows four role images (teacher, student, parent, manager), lets the user pick one, and sends
 * that choice to the role API. On success it caches the role and posts a role-switch event. The
 * intent's "from" value picks the behavior. From settings, the current role is fetched and
 * preselected, Next goes through judgeAndSetRole, and Skip or Back just closes. From login, Next
 * calls setAdminRole and Skip or Back submits STUDENT. The selection lives in mIndex, which the
 * image listeners write and the submit paths read. Each successful submit ends in
 * onSelectComplete, which closes the screen and publishes the new role.
 */
package com.nd.sdp.android.ele.role.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.android.ele.role.R;
import com.nd.sdp.android.ele.role.base.BaseActivity;
import com.nd.sdp.android.ele.role.model.RoleBody;
import com.nd.sdp.android.ele.role.model.RoleNameVo;
import com.nd.sdp.android.ele.role.model.RoleResult;
import com.nd.sdp.android.ele.role.service.EleRoleServiceManager;
import com.nd.sdp.android.ele.role.utils.CurrentRoleCache;
import com.nd.sdp.android.ele.role.utils.EleRoleConfig;
import com.nd.sdp.android.ele.role.utils.RoleSwitchEventUtil;
import com.nd.sdp.android.ele.role.utils.TransformerUtil;
import com.nd.sdp.android.ele.role.utils.UserRoleUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class EleRoleSelectionActivity extends BaseActivity{

    /**
     * Intent extra key for the origin; the switches below send any value other than the login
     * constant down the settings path through their default branches.
     */
    private static final String KEY_FROM = "from";
    private static final String VALUE_FROM_SETTING = "setting";
    private static final String VALUE_FROM_LOGIN = "login";

    private String from;

    private TextView tvSkip;
    private Button btnNext;

    private ImageView ivTeacher;
    private ImageView ivStudent;
    private ImageView ivParent;
    private ImageView ivManager;

    private ProgressBar progressBar;

    /**
     * Index of the selected role image, from 0 for teacher to 3 for manager, or -1 while nothing
     * is selected. It also indexes UserRoleUtil.ROLES and getRoleName, so the image order and that
     * table must agree.
     */
    private int mIndex = -1;

    /**
     * Filled by the first step of judgeAndSetRole and read by its second step, later in the same
     * chain.
     */
    private String userId;

    /**
     * The one-argument form treats the caller as the settings screen, so Next and Skip follow the
     * settings paths.
     */
    public static void start(Context context) {
        start(context, VALUE_FROM_SETTING);
    }

    public static void start(Context context, String from) {

        Intent intent = new Intent(context, EleRoleSelectionActivity.class);

        // A non-Activity context such as the application context has no task to launch into, so
        // Android needs FLAG_ACTIVITY_NEW_TASK here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Bundle bundle = new Bundle();
        bundle.putString(KEY_FROM, from);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_role_activity_role_selection;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        getFrom();
        findViews();

        // Only the settings origin preselects the current role; from login, nothing is selected
        // until an image is tapped.
        if (VALUE_FROM_SETTING.equalsIgnoreCase(from)) {
            initCurrentRole();
        }

        bindListeners();
    }

    private void getFrom() {
        from = getIntent().getStringExtra(KEY_FROM);
    }

    private void findViews() {
        tvSkip = findViewCall(R.id.tv_skip);
        btnNext = findViewCall(R.id.btn_next);

        ivTeacher = findViewCall(R.id.iv_teacher);
        ivStudent = findViewCall(R.id.iv_student);
        ivParent = findViewCall(R.id.iv_parent);
        ivManager = findViewCall(R.id.iv_manager);

        progressBar = findViewCall(R.id.progressBar);
    }

    private void initCurrentRole() {
        // The just(true) seed only triggers the uid transformer, whose String output feeds the
        // blocking role-name lookup.
        Observable.just(true)
                .compose(TransformerUtil.getUidTransformer())
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String userId) {
                        RoleNameVo roleNameVo = EleRoleServiceManager.getRoleApi().getRoleName(userId, EleRoleConfig.getTenantCode()).toBlocking().first();
                        return Observable.just(roleNameVo.roleName);
                    }
                })
                .compose(this.<String>applyIoSchedulers())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String roleName) {
                        // The server name is upper-cased and matched against UserRoleUtil.ROLES.
                        // For example, "teacher" becomes "TEACHER" and, if that is at index 0,
                        // highlights ivTeacher. An empty name or no match leaves nothing selected.
                        if(!TextUtils.isEmpty(roleName)){
                            roleName = roleName.toUpperCase();
                            for (int i = 0; i < UserRoleUtil.ROLES.length; i++) {
                                if (roleName.equals(UserRoleUtil.ROLES[i])) {
                                    onSelectionChanged(i);
                                    break;
                                }
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    // A failed lookup is ignored, so the screen simply opens with no preselection.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void bindListeners() {

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkip();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With mIndex still -1, Next only shows a hint and sends no request.
                if (!hasSelected()) {
                    showMessage(R.string.ele_role_select_role_first);
                } else {
                    // The login origin goes straight to setAdminRole; settings or any other origin
                    // first checks the role state.
                    switch (from) {
                        case VALUE_FROM_LOGIN:
                            setAdminRole();
                            break;
                        case VALUE_FROM_SETTING:
                        default:
                            judgeAndSetRole();
                            break;
                    }
                }
            }
        });

        ivTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectionChanged(0);
            }
        });

        ivStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectionChanged(1);
            }
        });

        ivParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectionChanged(2);
            }
        });

        ivManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectionChanged(3);
            }
        });
    }

    /**
     * Shared by the Skip link and Back. From login, skipping still submits STUDENT, so the user
     * leaves with a role set; otherwise the screen just closes.
     */
    private void onSkip() {
        switch (from) {
            case VALUE_FROM_LOGIN:
                setRole("STUDENT");
                break;

            case VALUE_FROM_SETTING:
            default:
                finish();
                break;
        }
    }

    /**
     * The drawables switch on level: level 1 for the chosen image and 0 for the others, so one
     * image is highlighted. An index outside 0 to 3 would set all four to 0 while still storing it
     * in mIndex.
     */
    private void onSelectionChanged(int index) {

        mIndex = index;

        ivTeacher.setImageLevel(index == 0 ? 1 : 0);
        ivStudent.setImageLevel(index == 1 ? 1 : 0);
        ivParent.setImageLevel(index == 2 ? 1 : 0);
        ivManager.setImageLevel(index == 3 ? 1 : 0);
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * On success this passes the given name to onSelectComplete rather than the selected one, so
     * the Skip path's fixed STUDENT is what gets cached and broadcast.
     */
    private void setRole(final String roleName) {
        showLoading();

        EleRoleServiceManager.getRoleApi()
                .setRole(roleName, EleRoleConfig.getTenantCode())
                .compose(this.<String>applyIoSchedulers())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        onSelectComplete(roleName);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Loading is hidden here only on error; on success onSelectComplete hides
                        // it.
                        hideLoading();

                        showErr(throwable);
                    }
                });
    }

    private boolean hasSelected() {
        return mIndex != -1;
    }

    private void setAdminRole() {
        showLoading();
        // Resolves the user id, then blocks on setAdminRole with a body built from the current
        // selection. The returned string only signals success.
        Observable.just(true)
                .compose(TransformerUtil.<Boolean>getUidTransformer())
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String userId) {

                        // getSelectedRoleName reads mIndex when this step runs, not when Next was
                        // tapped.
                        String rst = EleRoleServiceManager.getRoleApi()
                                .setAdminRole(userId, EleRoleConfig.getTenantCode(), new RoleBody(getSelectedRoleName()))
                                .toBlocking()
                                .first();

                        return Observable.just(rst);
                    }
                })
                .compose(this.<String>applyIoSchedulers())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        onSelectComplete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();

                        showErr(throwable);
                    }
                });
    }

    /**
     * A null throwable shows nothing; otherwise its message text is shown unchanged.
     */
    private void showErr(Throwable throwable) {
        if (throwable != null) {
            showMessage(throwable.getMessage());
        }
    }

    // Uses setRole when the role state is already set, otherwise setAdminRole.
    private void judgeAndSetRole() {
        showLoading();
        Observable.just(true)
                .compose(TransformerUtil.<Boolean>getUidTransformer())
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String uid) {

                        // Stored in the field because the next flatMap receives only the boolean
                        // but still needs the id for setAdminRole.
                        userId = uid;

                        RoleResult roleResult = EleRoleServiceManager
                                .getRoleApi()
                                .getRoleState(uid, EleRoleConfig.getTenantCode())
                                .toBlocking()
                                .first();

                        // isSetting picks the branch in the next step. A failure at any point in
                        // this chain reaches the error handler, which hides loading and shows the
                        // message.
                        return Observable.just(roleResult.isSetting());
                    }
                })
                .flatMap(new Func1<Boolean, Observable<String>>() {
                    @Override
                    public Observable<String> call(Boolean isSetting) {

                        String rst;
                        String roleName = getSelectedRoleName();

                        if (isSetting) {
                            rst = EleRoleServiceManager
                                    .getRoleApi()
                                    .setRole(roleName, EleRoleConfig.getTenantCode())
                                    .toBlocking()
                                    .first();
                        } else {
                            rst = EleRoleServiceManager
                                    .getRoleApi()
                                    .setAdminRole(userId, EleRoleConfig.getTenantCode(), new RoleBody(roleName))
                                    .toBlocking()
                                    .first();
                        }

                        return Observable.just(rst);
                    }
                })
                .compose(this.<String>applyIoSchedulers())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        onSelectComplete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();

                        showErr(throwable);
                    }
                });
    }

    /**
     * Resolves the role name from mIndex; the setAdminRole and judgeAndSetRole paths finish
     * through here.
     */
    private void onSelectComplete() {
        onSelectComplete(getSelectedRoleName());
    }

    private void onSelectComplete(String currentRole) {
        hideLoading();

        // finish only schedules the close, so the following lines still run and still pass this
        // activity to the event helpers.
        finish();

        // Both the in-memory field and the saved per-user copy are updated; the saved copy is
        // keyed by the logged-in user id from UCManagerUtil.
        CurrentRoleCache.currentTole = currentRole;
        CurrentRoleCache.save(UCManagerUtil.getUserId(), currentRole);

        RoleSwitchEventUtil.postEvent(EleRoleSelectionActivity.this, currentRole);

        // A login-specific event is posted after the general role-switch event, but only when the
        // screen was opened from login.
        if (VALUE_FROM_LOGIN.equals(from)) {
            RoleSwitchEventUtil.postEventAfterLoginRole(EleRoleSelectionActivity.this);
        }
    }

    private String getSelectedRoleName() {
        return UserRoleUtil.getRoleName(mIndex);
    }

    /**
     * Back is routed through onSkip, so from login it submits STUDENT instead of just closing.
     */
    @Override
    public void onBackPressed() {
        onSkip();
    }
}
