/*
 * Lets the user pick one of four roles (teacher, student, parent, manager) and saves the choice
 * both on the server and in CurrentRoleCache. Callers pass a "from" value through start(). With
 * "login", the next button stays disabled until a row is picked, and saving always goes through
 * setAdminRole. With "setting", initCurrentRole first loads the current role so its row is
 * preselected, and picking that same role again just closes the page. A row tap runs
 * disposeBottomBtn (sets isBack and the button text) and onSelectionChanged (stores mIndex and
 * highlights the row), and doNext later reads mIndex. Every save is an RxJava chain of blocking
 * API calls that ends in onSelectComplete, which updates the cache and posts role-switch events.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.sdp.android.ele.role.R;
import com.nd.sdp.android.ele.role.base.BaseActivity;
import com.nd.sdp.android.ele.role.model.RoleBody;
import com.nd.sdp.android.ele.role.model.RoleNameVo;
import com.nd.sdp.android.ele.role.model.RoleResult;
import com.nd.sdp.android.ele.role.service.EleRoleServiceManager;
import com.nd.sdp.android.ele.role.utils.CurrentRoleCache;
import com.nd.sdp.android.ele.role.utils.EleRoleConfig;
import com.nd.sdp.android.ele.role.utils.FastClickUtils;
import com.nd.sdp.android.ele.role.utils.RoleSwitchEventUtil;
import com.nd.sdp.android.ele.role.utils.RoleUtil;
import com.nd.sdp.android.ele.role.utils.StringUtil;
import com.nd.sdp.android.ele.role.utils.TransformerUtil;
import com.nd.sdp.android.ele.role.utils.UserRoleUtil;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.SimpleHeader;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Ele角色选择页
 */
public class NewEleRoleSelectionActivity extends BaseActivity implements View.OnClickListener {

    private SimpleHeader mHeaderView;
    private RelativeLayout mRlRoleStudentRoot;
    private RelativeLayout mRlRoleParentRoot;
    private RelativeLayout mRlRoleTeacherRoot;
    private RelativeLayout mRlRoleManagerRoot;
    private ImageView mIvRoleStudent;
    private ImageView mIvRoleTeacher;
    private ImageView mIvRoleParent;
    private ImageView mIvRoleManager;
    private TextView mTvRoleStudent;
    private TextView mTvRoleTeacher;
    private TextView mTvRoleParent;
    private TextView mTvRoleManager;
    private Button mBtnNext;
    /**
     * Selection index shared by onClick, initCurrentRole and doNext: 0 teacher, 1 student, 2
     * parent, 3 manager, and -1 means nothing is picked yet, which hasSelected checks before any
     * save.
     */
    private int mIndex = -1;

    /**
     * Entry source taken from the intent extra "from"; doNext, onSkip, initBtn, disposeBottomBtn
     * and onSelectComplete all branch on it, comparing against "login" and "setting".
     */
    @Restore
    private String from;
    private CircularProgressBar progressBar;
    private String userId;
    /**
     * Current role as loaded by initCurrentRole, so it is only filled in the "setting" flow; in
     * the "login" flow it stays unset and isBack therefore stays false.
     */
    private String roleNameFromGet;
    /**
     * True when the tapped row is the role the user already has; in the "setting" flow doNext then
     * only finishes, with no API call.
     */
    boolean isBack = false;

    /**
     * 直接打开（来源为设置）
     *
     * @param context
     */
    public static void start(Context context) {
        // A caller that gives no source is treated as the settings entry, so the current role gets
        // preselected.
        start(context, "setting");
    }

    /**
     * @param context
     * @param from    来自哪里：设置 "setting"，登录 "login"
     */
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, NewEleRoleSelectionActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that is
        // not an Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        // This key must match the one getFrom reads back in afterCreate.
        bundle.putString("from", from);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_role_activity_new_role_selection;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // from has to be read before initView, because initView calls initBtn and initBtn decides
        // the button's enabled state from it.
        getFrom();
        initView();
        //from从设置入口过来的时候查询当前角色
        if ("setting".equalsIgnoreCase(from)) {
            // Only the settings entry looks up the existing role; on login the page opens with no
            // row picked.
            initCurrentRole();
        }
        initHeaderView();
        setListener();
    }


    private void setListener() {
        mRlRoleStudentRoot.setOnClickListener(this);
        mRlRoleTeacherRoot.setOnClickListener(this);
        mRlRoleParentRoot.setOnClickListener(this);
        mRlRoleManagerRoot.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
    }

    private void getFrom() {
        from = getIntent().getStringExtra("from");
    }

    private void initHeaderView() {
        mHeaderView.setCenterText(R.string.ele_role_switch_your_role);
    }

    private void initView() {
        mHeaderView = (SimpleHeader) findViewCall(R.id.simple_header);
        mRlRoleStudentRoot = (RelativeLayout) findViewCall(R.id.rl_role_student_root);
        mRlRoleParentRoot = (RelativeLayout) findViewCall(R.id.rl_role_teacher_root);
        mRlRoleTeacherRoot = (RelativeLayout) findViewCall(R.id.rl_role_parent_root);
        mRlRoleManagerRoot = (RelativeLayout) findViewCall(R.id.rl_role_manager_root);

        mTvRoleStudent = (TextView) findViewCall(R.id.tv_role_student);
        mTvRoleTeacher = (TextView) findViewCall(R.id.tv_role_teacher);
        mTvRoleParent = (TextView) findViewCall(R.id.tv_role_parent);
        mTvRoleManager = (TextView) findViewCall(R.id.tv_role_manager);

        mIvRoleStudent = (ImageView) findViewCall(R.id.iv_role_student_status);
        mIvRoleTeacher = (ImageView) findViewCall(R.id.iv_role_teacher_status);
        mIvRoleParent = (ImageView) findViewCall(R.id.iv_role_parent_status);
        mIvRoleManager = (ImageView) findViewCall(R.id.iv_role_manager_status);

        mBtnNext = (Button) findViewCall(R.id.btn_next);
        progressBar = (CircularProgressBar) findViewCall(R.id.progressBar);

        initBtn();
    }

    public void initBtn() {
        // On login the user has to pick a role before the button works; disposeBottomBtn enables
        // it on the first tap.
        if ("login".equals(from)) {
            mBtnNext.setEnabled(false);
        } else {
            mBtnNext.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that comes too soon after the previous one, so double taps do not start two
        // saves or two selection updates.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_header_right) {
            // 头部右侧按钮不做处理
        } else if (id == R.id.rl_role_student_root) {
            // Row ids map to mIndex values that must match the order of UserRoleUtil.ROLES,
            // because getSelectedRoleName and the isBack check both index that array.
            disposeBottomBtn(1);
            onSelectionChanged(1);
        } else if (id == R.id.rl_role_teacher_root) {
            disposeBottomBtn(0);
            onSelectionChanged(0);
        } else if (id == R.id.rl_role_parent_root) {
            disposeBottomBtn(2);
            onSelectionChanged(2);
        } else if (id == R.id.rl_role_manager_root) {
            disposeBottomBtn(3);
            onSelectionChanged(3);
        } else if (id == R.id.btn_next) {
            doNext();
        }
    }

    /**
     * 底部按钮显示处理
     *
     * @param position
     */
    private void disposeBottomBtn(int position) {
        String roleName = "";
        isBack = false;
        // Finds the position of the current role in UserRoleUtil.ROLES and compares it with the
        // tapped position. For example, if the loaded role equals ROLES[1] and the user taps
        // student (position 1), isBack becomes true. The loop stops at the first match.
        if (!TextUtils.isEmpty(roleNameFromGet)) {
            // The stored value is uppercased in place so it can be compared with the ROLES
            // entries; initCurrentRole does the same.
            roleNameFromGet = roleNameFromGet.toUpperCase();
            for (int i = 0; i < UserRoleUtil.ROLES.length; i++) {
                if (roleNameFromGet.equals(UserRoleUtil.ROLES[i])) {
                    if (position == i) {
                        isBack = true;
                    }
                    break;
                }
            }
        }

        // The localized role name is only used as the format argument for the "back" and "next
        // step" button texts below.
        switch (position) {
            case 0:
                roleName = getString(R.string.ele_role_teacher_name);
                break;
            case 1:
                roleName = getString(R.string.ele_role_student_name);
                break;
            case 2:
                roleName = getString(R.string.ele_role_parent_name);
                break;
            case 3:
                roleName = getString(R.string.ele_role_manager_name);
                break;
            default:
                break;
        }

        // Enabling here is what unlocks the button in the login flow, where initBtn starts it
        // disabled.
        mBtnNext.setEnabled(true);

        if ("login".equals(from)) {
            // The login flow always shows the plain confirm text, whichever role is picked.
            mBtnNext.setText(String.format(getString(R.string.ele_role_confirm)));
        } else {
            if (isBack) {
                // In the settings flow the text says whether pressing the button returns with the
                // same role or moves on with the new one, which matches what doNext does with
                // isBack.
                mBtnNext.setText(String.format(getString(R.string.ele_role_selected_back), roleName));
            } else {
                mBtnNext.setText(String.format(getString(R.string.ele_role_selected_next_step), roleName));
            }
        }

        // Makes sure the button is shown once a role is picked, in case the layout starts it
        // hidden.
        if (mBtnNext.getVisibility() == View.GONE) {
            mBtnNext.setVisibility(View.VISIBLE);
        }

    }

    private void doNext() {

        // mIndex is still -1 only when no row has been tapped and initCurrentRole found no
        // matching role.
        if (!hasSelected()) {
            showMessage(R.string.ele_role_select_role_first);
            return;
        }

        // Login always writes through setAdminRole. Settings either closes when the role did not
        // change or goes through judgeAndSetRole. Any other source value also uses
        // judgeAndSetRole.
        switch (from) {
            case "login":
                setAdminRole();
                break;
            case "setting":
                if (isBack) {
                    finish();
                } else {
                    judgeAndSetRole();
                }
                break;
            default:
                judgeAndSetRole();
                break;
        }
    }

    //判断是否设置过角色，已设置则调用setRole，否则调用setAdminRole
    private void judgeAndSetRole() {
        showLoading();
        // Turns the trigger into the user id, asks getRoleState whether a role was already set,
        // then picks setRole or setAdminRole. Both calls block inside flatMap, so they run on
        // whatever thread applyIoSchedulers subscribes on. A failure in either step reaches the
        // error action below.
        Observable.just(true)
                .compose(TransformerUtil.getUidTransformer())
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String userId) {
                        // Kept in a field because the next flatMap only receives the Boolean and
                        // still needs the id for setAdminRole.
                        NewEleRoleSelectionActivity.this.userId = userId;
                        RoleResult roleResult = EleRoleServiceManager.getRoleApi()
                                .getRoleState(userId, EleRoleConfig.getTenantCode())
                                .toBlocking()
                                .first();
                        return Observable.just(roleResult.isSetting());
                    }
                })
                .flatMap(new Func1<Boolean, Observable<String>>() {
                    @Override
                    public Observable<String> call(Boolean isSetting) {
                        String roleName = getSelectedRoleName();
                        String rst;
                        // A role that already exists is changed through setRole with only the name
                        // and tenant; otherwise setAdminRole creates it for this user id with a
                        // RoleBody.
                        if (isSetting) {
                            rst = EleRoleServiceManager.getRoleApi()
                                    .setRole(roleName, EleRoleConfig.getTenantCode())
                                    .toBlocking()
                                    .first();
                        } else {
                            rst = EleRoleServiceManager.getRoleApi()
                                    .setAdminRole(NewEleRoleSelectionActivity.this.userId,
                                            EleRoleConfig.getTenantCode(),
                                            new RoleBody(roleName))
                                    .toBlocking()
                                    .first();
                        }
                        return Observable.just(rst);
                    }
                })
                .compose(applyIoSchedulers())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The returned string is not inspected; any successful emission counts as
                        // done.
                        onSelectComplete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The spinner is hidden only on error here; on success onSelectComplete
                        // hides it.
                        hideLoading();
                        showErr(throwable);
                    }
                });
    }

    private void setAdminRole() {
        showLoading();
        // Login path: no state check, the selected role name is sent straight to setAdminRole for
        // the current user id.
        Observable.just(true)
                .compose(TransformerUtil.getUidTransformer())
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String userId) {
                        String rst = EleRoleServiceManager.getRoleApi()
                                .setAdminRole(userId,
                                        EleRoleConfig.getTenantCode(),
                                        new RoleBody(getSelectedRoleName()))
                                .toBlocking()
                                .first();
                        return Observable.just(rst);
                    }
                })
                .compose(applyIoSchedulers())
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

    private void onSelectComplete() {
        // Saves under the name derived from mIndex, which is the same name that was sent to the
        // server.
        onSelectComplete(getSelectedRoleName());
    }

    private String getSelectedRoleName() {
        // Turns mIndex into the role string from UserRoleUtil, using the same order as the row ids
        // in onClick.
        return UserRoleUtil.getRoleName(mIndex);
    }

    private boolean hasSelected() {
        return mIndex != -1;
    }

    private void onSkip() {
        // On login, back does nothing, so the user cannot leave without choosing a role. Settings
        // and any other source just close the page.
        switch (from) {
            case "login":
                break;
            case "setting":
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    //获取用户当前角色
    private void initCurrentRole() {
        Observable.just(true)
                .compose(TransformerUtil.getUidTransformer())
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String userId) {
                        String roleTemp = "";
                        // Looks for the role in three places: the in-memory
                        // CurrentRoleCache.currentTole, then the value stored for this user id,
                        // and only then the getRoleName API.
                        if (!StringUtil.isBlank(CurrentRoleCache.currentTole)) {
                            roleTemp = CurrentRoleCache.currentTole;
                        } else if (!StringUtil.isBlank(CurrentRoleCache.getTole(UCManagerUtil.getUserId()))) {

                            if (StringUtil.isBlank(CurrentRoleCache.currentTole)) {
                                // Copies the stored role and name into memory so later lookups
                                // take the first branch.
                                CurrentRoleCache.currentTole = CurrentRoleCache.getTole(UCManagerUtil.getUserId());
                                CurrentRoleCache.currentName = CurrentRoleCache.getName(UCManagerUtil.getUserId());
                            }
                            roleTemp = CurrentRoleCache.currentTole;

                        } else {
                            RoleNameVo roleNameVo = EleRoleServiceManager.getRoleApi()
                                    .getRoleName(UCManagerUtil.getUserId(),
                                            EleRoleConfig.getTenantCode())
                                    .toBlocking()
                                    .first();
                            roleTemp = roleNameVo.roleName;
                            // The server value is passed through RoleUtil.checkRole before being
                            // used to match against ROLES.
                            roleTemp = RoleUtil.checkRole(roleTemp);
                        }
                        return Observable.just(roleTemp);
                    }
                })
                .compose(applyIoSchedulers())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String roleName) {
                        // Saved even when empty or unmatched, so disposeBottomBtn can compare
                        // later taps with it.
                        roleNameFromGet = roleName;
                        if (!TextUtils.isEmpty(roleName)) {
                            roleName = roleName.toUpperCase();
                            for (int i = 0; i < UserRoleUtil.ROLES.length; i++) {
                                // Uppercased first, so a lowercase stored role still matches its
                                // ROLES entry and its row gets preselected; if nothing matches, no
                                // row is picked.
                                if (roleName.equals(UserRoleUtil.ROLES[i])) {
                                    onSelectionChanged(i);
                                    disposeBottomBtn(i);
                                    return;
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 获取失败时忽略，保持未选中状态
                    }
                });
    }

    private void onSelectionValue(int index) {
        mIndex = index;
        switch (mIndex) {
            case 0:
                mBtnNext.setText(getString(R.string.ele_role_selected_back));
                break;
            case 1:
                mIvRoleStudent.setImageResource(R.drawable.ele_role_selected);
                mIvRoleTeacher.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleParent.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleManager.setImageResource(R.drawable.ele_role_unselected);

                mTvRoleStudent.setTextColor(getResources().getColor(R.color.color1));
                mTvRoleTeacher.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleParent.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleManager.setTextColor(getResources().getColor(R.color.color4));
                break;
            case 2:
                mIvRoleStudent.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleTeacher.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleParent.setImageResource(R.drawable.ele_role_selected);
                mIvRoleManager.setImageResource(R.drawable.ele_role_unselected);

                mTvRoleStudent.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleTeacher.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleParent.setTextColor(getResources().getColor(R.color.color1));
                mTvRoleManager.setTextColor(getResources().getColor(R.color.color4));
                break;
            case 3:
                mIvRoleStudent.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleTeacher.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleParent.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleManager.setImageResource(R.drawable.ele_role_selected);

                mTvRoleStudent.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleTeacher.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleParent.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleManager.setTextColor(getResources().getColor(R.color.color1));
                break;
            default:
                break;
        }
    }

    private void onSelectionChanged(int index) {
        // Stores the index first, then marks exactly one row for 0 to 3: selected drawable and
        // color1 text on that row, unselected drawable and color4 on the other three. Any other
        // value leaves the views unchanged.
        mIndex = index;
        switch (mIndex) {
            case 0:
                mIvRoleStudent.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleTeacher.setImageResource(R.drawable.ele_role_selected);
                mIvRoleParent.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleManager.setImageResource(R.drawable.ele_role_unselected);

                mTvRoleStudent.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleTeacher.setTextColor(getResources().getColor(R.color.color1));
                mTvRoleParent.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleManager.setTextColor(getResources().getColor(R.color.color4));
                break;
            case 1:
                mIvRoleStudent.setImageResource(R.drawable.ele_role_selected);
                mIvRoleTeacher.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleParent.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleManager.setImageResource(R.drawable.ele_role_unselected);

                mTvRoleStudent.setTextColor(getResources().getColor(R.color.color1));
                mTvRoleTeacher.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleParent.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleManager.setTextColor(getResources().getColor(R.color.color4));
                break;
            case 2:
                mIvRoleStudent.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleTeacher.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleParent.setImageResource(R.drawable.ele_role_selected);
                mIvRoleManager.setImageResource(R.drawable.ele_role_unselected);

                mTvRoleStudent.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleTeacher.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleParent.setTextColor(getResources().getColor(R.color.color1));
                mTvRoleManager.setTextColor(getResources().getColor(R.color.color4));
                break;
            case 3:
                mIvRoleStudent.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleTeacher.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleParent.setImageResource(R.drawable.ele_role_unselected);
                mIvRoleManager.setImageResource(R.drawable.ele_role_selected);

                mTvRoleStudent.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleTeacher.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleParent.setTextColor(getResources().getColor(R.color.color4));
                mTvRoleManager.setTextColor(getResources().getColor(R.color.color1));
                break;
            default:
                break;
        }

    }

    /**
     * Saves the given name with setRole and then finishes through onSelectComplete, using the name
     * it was called with.
     */
    private void setRole(final String roleName) {
        showLoading();
        EleRoleServiceManager.getRoleApi()
                .setRole(roleName, EleRoleConfig.getTenantCode())
                .compose(applyIoSchedulers())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        onSelectComplete(roleName);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        showErr(throwable);
                    }
                });

    }


    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void onSelectComplete(String roleName) {

        hideLoading();
        // finish only schedules the close, so the cache update and event posts below still run.
        finish();
        // Updates the in-memory role and the copy stored per user id, which initCurrentRole reads
        // first the next time.
        CurrentRoleCache.currentTole = roleName;
        CurrentRoleCache.save(UCManagerUtil.getUserId(), roleName);
        // Tells other components about the new role name.
        RoleSwitchEventUtil.postEvent(this, roleName);
        // Only the login flow also posts the after-login event.
        if ("login".equals(from)) {
            RoleSwitchEventUtil.postEventAfterLoginRole(NewEleRoleSelectionActivity.this);
        }
    }


    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    private void showErr(Throwable throwable) {
        // A null throwable shows nothing; otherwise the exception message is shown to the user.
        if (throwable != null) {
            showMessage(throwable.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so onSkip alone decides whether back closes the page.
        onSkip();
    }
}
