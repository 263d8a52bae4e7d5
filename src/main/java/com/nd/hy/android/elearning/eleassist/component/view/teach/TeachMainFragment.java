/*
 * Home screen fragment that reads the current user's role from a cache, falling back to STUDENT
 * when it is blank, then sets the title and the welcome line and loads data for that role. Student
 * and teacher roles load a class list, and guardian roles load guardian relations; each does a
 * cached database read and then a network request. A non-empty result calls requestCurrentRole,
 * whose result refreshView turns into a child ChannelFragment tagged with the mobile channel id.
 * An empty result shows a role prompt with join, create or add actions, and a failure shows the
 * retry panel. Role-change events, retry clicks and onReadyResume all call remoteData again,
 * sharing mRole, mRoleRelationInfoVoV2 and isInitShow.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.R;
import com.nd.hy.android.elearning.eleassist.component.module.ClassListNewVo;
import com.nd.hy.android.elearning.eleassist.component.module.ClassNewVo;
import com.nd.hy.android.elearning.eleassist.component.module.GuardianDetailList;
import com.nd.hy.android.elearning.eleassist.component.module.RoleRelationInfoVoV2;
import com.nd.hy.android.elearning.eleassist.component.request.exception.BizException;
import com.nd.hy.android.elearning.eleassist.component.store.GetCurrentRoleStore;
import com.nd.hy.android.elearning.eleassist.component.store.GetNewGuardiansInfoStore;
import com.nd.hy.android.elearning.eleassist.component.store.HaveNewClassesStore;
import com.nd.hy.android.elearning.eleassist.component.utils.CurrentRoleCache;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseFragment;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.SimpleHeader;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 首页
 */
public class TeachMainFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "TeachMainFragment";

    /**
     * These role strings serve as case labels in setTitle's switch, so they must stay final with
     * literal initializers and stay uppercase, because setTitle upper-cases mRole before matching;
     * everywhere else they are compared with equalsIgnoreCase.
     */
    public final String DEFAULT_ROLE = "STUDENT";
    public final String STUDENT_ROLE = "STUDENT";
    public final String TEACHER_ROLE = "TEACHER";
    public final String GUARDIAN_ROLE = "GUARDIAN";
    private final String PRE_MANAGE_ROLE = "PRE_MANAGE";
    private final String PRE_SCHOOL_MANAGE = "PRE_SCHOOL_MANAGE";
    private TextView mTvRetry;  //点击重试
    private TextView mTvEmpty;   //无数据
    private CircularProgressBar mProgressBar;
    private RelativeLayout mVgEmptyContainer;   //提示布局
    private ImageView mIvStatus;    //图片
    private SimpleHeader mHeaderView;  //title
    private FrameLayout mContent;
    /**
     * Each request's error callback overwrites this flag right before showErr, so it only reflects
     * the most recent failure.
     */
    boolean isNetWorkErr;
    private ImageView mIvClose;
    /**
     * Set to true once refreshView has added a channel fragment; until then onUserChangeRole skips
     * reloading and onReadyResume does not fire its resume event.
     */
    boolean isInitShow = false;
    private RelativeLayout mRlRoleTransferRoot;  //角色切换提示部分
    private TextView mTvJoinRightNow;  //角色转换右上角加入提示
    private TextView mTvAdd;    //添加提示
    private ImageView mIvRoleTransferIcon;
    private ImageView mIvRoleIcon;  //角色icon
    private ImageView mIvRoleTransferTipIcon; //角色换提示icon
    private TextView mTvRoleName;   //角色名字
    private RelativeLayout mRlTopTip;   //提示权限发生变化的布局
    /**
     * Set to true after goPage navigates away, and reset in onReadyResume when the role prompt was
     * visible on return.
     */
    private boolean isGoPage = false;
    /**
     * Filled in by remoteData on every load; a blank cached role becomes STUDENT_ROLE there.
     */
    String mRole = "";
    /**
     * Last role relation applied by refreshView; its channel id decides whether a new result can
     * skip rebuilding the child fragment.
     */
    RoleRelationInfoVoV2 mRoleRelationInfoVoV2 = null;

    public static TeachMainFragment newInstance() {
        Bundle args = new Bundle();
        TeachMainFragment fragment = new TeachMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_assist_fragment_teach_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Ln.d("afterCreate");
        initView();
        bindListener();
        showLoading();
        remoteData(false);
        Ln.d("afterCreate");
    }

    private void bindListener() {
        mTvRetry.setOnClickListener(this);
        mTvJoinRightNow.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    private void initView() {
        mRlTopTip = findViewCall(R.id.rl_top_tip);
        mIvRoleIcon = findViewCall(R.id.iv_role_icon);
        mIvClose = findViewCall(R.id.iv_close);
        mTvRoleName = findViewCall(R.id.tv_welcome_tip);
        mHeaderView = findViewCall(R.id.headerView);
        mHeaderView.getLeftView().setVisibility(View.INVISIBLE);
        mContent = findViewCall(R.id.content);
        mProgressBar = findViewCall(R.id.pb_empty_loader);
        mIvStatus = findViewCall(R.id.iv_status);
        mTvEmpty = findViewCall(R.id.tv_empty);
        mTvRetry = findViewCall(R.id.tv_retry);
        mVgEmptyContainer = findViewCall(R.id.vg_empty_container);
        mRlRoleTransferRoot = findViewCall(R.id.rl_role_transfer_root);
        mIvRoleTransferIcon = findViewCall(R.id.iv_role_transfer_icon);
        mTvJoinRightNow = findViewCall(R.id.tv_join_right_now);
        mIvRoleTransferTipIcon = findViewCall(R.id.iv_role_transfer_tip_icon);
        mTvAdd = findViewCall(R.id.tv_add);
    }

    /**
     * 请求数据
     */
    private void remoteData(boolean contentVisible) {
        // Looks up the role stored for the current user id; every later role branch in this class
        // reads mRole, so it must be set before the title, welcome and request steps below.
        mRole = CurrentRoleCache.getToleByEvent(getContext(), UCManagerUtil.getUserId());
        Ln.d("CurrentRoleCache.getTole:" + mRole);
        if (StringUtil.isBlank(mRole)) {
            mRole = STUDENT_ROLE;
        }
        //设置标题
        setTitle();
        //设置欢迎部分
        setWelcomeRoleName();
        setWelcomeRoleIcon();
        //按角色请求数据
        if (STUDENT_ROLE.equalsIgnoreCase(mRole) || TEACHER_ROLE.equalsIgnoreCase(mRole)) {
            requestHaveClasses(contentVisible, mRole);
        } else if (GUARDIAN_ROLE.equalsIgnoreCase(mRole)) {
            requestGuardiansInfo(contentVisible);
        } else if (PRE_SCHOOL_MANAGE.equalsIgnoreCase(mRole) || PRE_MANAGE_ROLE.equalsIgnoreCase(mRole)) {
            requestCurrentRole();
        }
    }

    /**
     * 获取角色ICON
     */
    private void setWelcomeRoleIcon() {
        // Zero marks "no matching role", in which case the icon already in the view is left
        // unchanged.
        int roleIcon = 0;
        if (STUDENT_ROLE.equalsIgnoreCase(mRole)) {
            roleIcon = R.drawable.el_assist_role_student_icon;
        } else if (GUARDIAN_ROLE.equalsIgnoreCase(mRole)) {
            roleIcon = R.drawable.el_assist_role_parent_icon;
        } else if (PRE_SCHOOL_MANAGE.equalsIgnoreCase(mRole) || PRE_MANAGE_ROLE.equalsIgnoreCase(mRole)) {
            roleIcon = R.drawable.el_assist_role_manager_icon;
        } else if (TEACHER_ROLE.equalsIgnoreCase(mRole)) {
            roleIcon = R.drawable.el_assist_role_teacher_icon;
        }
        if (roleIcon != 0) {
            mIvRoleIcon.setImageResource(roleIcon);
        }
    }

    /**
     * 欢迎角色名字
     */
    private void setWelcomeRoleName() {
        String roleName = "";
        if (STUDENT_ROLE.equalsIgnoreCase(mRole)) {
            roleName = getString(R.string.el_assist_student_title);
        } else if (GUARDIAN_ROLE.equalsIgnoreCase(mRole)) {
            roleName = getString(R.string.el_assist_guardian_title);
        } else if (PRE_SCHOOL_MANAGE.equalsIgnoreCase(mRole) || PRE_MANAGE_ROLE.equalsIgnoreCase(mRole)) {
            roleName = getString(R.string.el_assist_pre_manage_title);
        } else if (TEACHER_ROLE.equalsIgnoreCase(mRole)) {
            roleName = getString(R.string.el_assist_teacher_title);
        }
        // The welcome template is filled with the role name; for an unrecognised role it is filled
        // with an empty string.
        mTvRoleName.setText(String.format(getString(R.string.el_assist_welcome_role_tip), roleName));
    }

    /**
     * 请求当前角色信息
     */
    private void requestCurrentRole() {
        // Two independent subscriptions feed refreshView: a cached row read first and a network
        // request after. The cache path drops null and ignores errors, so only the network path
        // can show the error panel. Either may arrive last; refreshView's channel-id check keeps a
        // second result with the same channel from rebuilding the child fragment.
        Observable.defer(new Func0<Observable<RoleRelationInfoVoV2>>() {
            @Override
            public Observable<RoleRelationInfoVoV2> call() {
                // defer delays getDbQuery until subscription, so the database read happens on the
                // thread applyIoSchedulers subscribes on, not on the calling thread.
                return Observable.just(GetCurrentRoleStore.get().getDbQuery(mRole));
            }
        }).compose(this.<RoleRelationInfoVoV2>applyIoSchedulers())
                .subscribe(new Action1<RoleRelationInfoVoV2>() {
                    @Override
                    public void call(RoleRelationInfoVoV2 roleRelationInfoVoV2) {
                        if (roleRelationInfoVoV2 != null) {
                            refreshView(roleRelationInfoVoV2);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //do nothing
                    }
                });
        // Network fetch of the same role relation; unlike the cache path, its result is passed to
        // refreshView without a null check.
        GetCurrentRoleStore.get().getRoleRelationInfoStore(mRole)
                          .compose(this.<RoleRelationInfoVoV2>applyIoSchedulers())
                          .subscribe(new Action1<RoleRelationInfoVoV2>() {
                              @Override
                              public void call(RoleRelationInfoVoV2 roleRelationInfoVoV2) {
                                  refreshView(roleRelationInfoVoV2);
                              }
                          }, new Action1<Throwable>() {
                              @Override
                              public void call(Throwable throwable) {
                                  Ln.e(throwable.getMessage());
                                  // Only a BizException of kind NETWORK shows the offline message;
                                  // any other BizException kind or other throwable shows the
                                  // load-failure message.
                                  if (throwable instanceof BizException) {
                                      BizException bizException = (BizException) throwable;
                                      if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK) {
                                          isNetWorkErr = true;
                                      } else {
                                          isNetWorkErr = false;
                                      }
                                  } else {
                                      isNetWorkErr = false;
                                  }
                                  showErr(isNetWorkErr);
                              }
                          });
    }

    /**
     * 请求代课关系
     */
    private void requestHaveClasses(final boolean contentVisible, final String role) {
        //先使用缓存
        Observable.defer(new Func0<Observable<ClassListNewVo>>() {
            @Override
            public Observable<ClassListNewVo> call() {
                // Cached class list keyed by role; a null result (nothing cached) is skipped by
                // the subscriber, and a failure is ignored.
                return Observable.just(HaveNewClassesStore.get().getDbQuery(role));
            }
        }).compose(this.<ClassListNewVo>applyIoSchedulers())
                .subscribe(new Action1<ClassListNewVo>() {
                    @Override
                    public void call(ClassListNewVo classListNewVo) {
                        if (classListNewVo != null) {
                            classVoListAction(classListNewVo.getItems(), contentVisible);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //do nothing
                    }
                });
        // The network call emits the item list directly, while the cache path unwraps
        // ClassListNewVo.getItems(), so both reach classVoListAction in the same shape.
        HaveNewClassesStore.get().getClasses(role).compose(this.<List<ClassNewVo>>applyIoSchedulers()).subscribe(new Action1<List<ClassNewVo>>() {
            @Override
            public void call(List<ClassNewVo> classVoList) {
                classVoListAction(classVoList, contentVisible);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Ln.e(throwable.getMessage());
                if (throwable instanceof BizException) {
                    BizException bizException = (BizException) throwable;
                    if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK) {
                        isNetWorkErr = true;
                    } else {
                        isNetWorkErr = false;
                    }
                } else {
                    isNetWorkErr = false;
                }
                showErr(isNetWorkErr);
            }
        });
    }

    /**
     * 处理班级角色请求数据
     *
     * @param classVoList
     */
    private void classVoListAction(List<ClassNewVo> classVoList, boolean contentVisible) {
        // contentVisible true (a reload on resume while the channel page is already shown) means a
        // non-empty list only hides loading; false means a non-empty list goes on to
        // requestCurrentRole. Null or empty shows the student or teacher prompt either way. Since
        // both the cache and the network result call this method, a non-empty list from each runs
        // requestCurrentRole twice.
        if (contentVisible) {
            if (classVoList != null && classVoList.size() > 0) {
                hideLoading();
            } else if (STUDENT_ROLE.equalsIgnoreCase(mRole)) {
                showStudentRolePage();
            } else if (TEACHER_ROLE.equalsIgnoreCase(mRole)) {
                showTeacherRolePage();
            }
        } else {
            if (classVoList != null && classVoList.size() > 0) {
                requestCurrentRole();
            } else if (STUDENT_ROLE.equalsIgnoreCase(mRole)) {
                showStudentRolePage();
            } else if (TEACHER_ROLE.equalsIgnoreCase(mRole)) {
                showTeacherRolePage();
            }
        }
    }

    /**
     * gardian角色无关联
     */
    private void showGuardianRolePage() {
        // The guardian prompt offers one action: tv_join_right_now, which disposeClick sends to
        // the add-child page; tv_add is hidden.
        hideLoading();
        mRlRoleTransferRoot.setVisibility(View.VISIBLE);
        mIvRoleTransferIcon.setImageResource(R.drawable.el_assist_role_transfer_guardian);
        mTvJoinRightNow.setText(R.string.el_assist_relate_right_now);
        mTvAdd.setVisibility(View.GONE);
        mIvRoleTransferTipIcon.setImageResource(R.drawable.el_assist_role_transfer_guardian_tip);
    }

    /**
     * 教师角色无班级
     */
    private void showTeacherRolePage() {
        // Only the teacher prompt shows tv_add: tv_join_right_now leads to class creation and
        // tv_add leads to jionClass.
        hideLoading();
        mRlRoleTransferRoot.setVisibility(View.VISIBLE);
        mIvRoleTransferIcon.setImageResource(R.drawable.el_assist_role_transfer_teacher);
        mTvJoinRightNow.setText(R.string.el_assist_create_right_now);
        mTvAdd.setVisibility(View.VISIBLE);
        mTvAdd.setText(R.string.el_assist_jion_class);
        mIvRoleTransferTipIcon.setImageResource(R.drawable.el_assist_role_transfer_teacher_tip);
    }

    /**
     * 学生角色不在班里
     */
    private void showStudentRolePage() {
        // tv_join_right_now leads to the join-class page with type=0 through disposeClick; tv_add
        // is hidden.
        hideLoading();
        mRlRoleTransferRoot.setVisibility(View.VISIBLE);
        mIvRoleTransferIcon.setImageResource(R.drawable.el_assist_role_transfer_student);
        mTvJoinRightNow.setText(R.string.el_assist_join_right_now);
        mTvAdd.setVisibility(View.GONE);
        mIvRoleTransferTipIcon.setImageResource(R.drawable.el_assist_role_transfer_student_tip);
    }

    /**
     * 刷新界面
     */
    private void refreshView(RoleRelationInfoVoV2 roleRelationInfoVoV2) {
        // Fast path: when a relation was applied before and the new non-null channel id equals the
        // old one, only the stored object, the title and the panels are updated, and the child
        // fragment stays. For example, a cached result and then a network result both with channel
        // "a" rebuild the fragment once. The argument is dereferenced, so it must be non-null.
        if (mRoleRelationInfoVoV2 != null) {
            if (roleRelationInfoVoV2.getMobileChannelId() != null
                    && roleRelationInfoVoV2.getMobileChannelId().equals(mRoleRelationInfoVoV2.getMobileChannelId())) {
                mRoleRelationInfoVoV2 = roleRelationInfoVoV2;
                //请求到数据之后先使用缓存数据更新界面权限
                mRlRoleTransferRoot.setVisibility(View.GONE);
                // setTitle calls getString, which needs an attached fragment, so it returns early
                // once the activity is gone.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                setTitle();
                hideLoading();
                return;
            }
        }
        mRoleRelationInfoVoV2 = roleRelationInfoVoV2;
        Ln.d("onUserChangeRole:" + isInitShow);
        mRlRoleTransferRoot.setVisibility(View.GONE);
        if (getActivity() == null || !isAdded()) {
            return;
        }
        Ln.d("onUserChangeRole:" + isInitShow);
        // A blank channel id cannot be used as a fragment tag, so a message is shown together with
        // the network-style error panel instead of content.
        if (StringUtil.isBlank(roleRelationInfoVoV2.getMobileChannelId())) {
            showMessage(getString(R.string.el_assist_network_get_channel_error));
            showErr(true);
        } else {
            //设置标题
            setTitle();
            //清掉原有分页
            clearSubFragment();
            //设置内容
            showFragment(roleRelationInfoVoV2);
            hideLoading();
            isInitShow = true;
        }
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        // A blank role leaves the header text unchanged. Matching is case-insensitive through
        // toUpperCase, so "teacher" becomes "TEACHER" and gets the teacher title, and any unlisted
        // value falls to the student title.
        if (!StringUtil.isBlank(mRole)) {
            switch (mRole.toUpperCase()) {
                case STUDENT_ROLE:
                    mHeaderView.setCenterText(getString(R.string.el_assist_student_title));
                    break;
                case TEACHER_ROLE:
                    mHeaderView.setCenterText(getString(R.string.el_assist_teacher_title));
                    break;
                case GUARDIAN_ROLE:
                    mHeaderView.setCenterText(getString(R.string.el_assist_guardian_title));
                    break;
                case PRE_SCHOOL_MANAGE:
                case PRE_MANAGE_ROLE:
                    mHeaderView.setCenterText(getString(R.string.el_assist_pre_manage_title));
                    break;
                default:
                    mHeaderView.setCenterText(getString(R.string.el_assist_student_title));
                    break;
            }
        }
    }

    /**
     * 显示手机端模块
     */
    private void showFragment(RoleRelationInfoVoV2 roleRelationInfoVoV2) {
        // Child fragments are tagged with the channel id, so an existing fragment for the same
        // channel is reused and only re-shown if hidden. commitAllowingStateLoss lets this run
        // from async callbacks after state is saved without throwing, and
        // executePendingTransactions applies the change at once.
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(roleRelationInfoVoV2.getMobileChannelId());
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragment == null) {
            fragment = createFragment(roleRelationInfoVoV2);

            // createFragment is public and overridable; if it returns null, the transaction is
            // left uncommitted and nothing is shown.
            if (fragment == null) {
                return;
            } else {
                transaction.add(R.id.content, fragment, roleRelationInfoVoV2.getMobileChannelId());
            }
        }

        if ((fragment != null) && fragment.isHidden()) {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * 清除子分页
     */
    private void clearSubFragment() {
        // Removes every non-null child; the null check is needed because getFragments can hold
        // empty slots. Running pending transactions right away means the following showFragment
        // starts from an empty container.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
        }
        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * 请求监护人数据
     *
     * @param contentVisible 页面是否已显示，如果显示则接口请求不展示等待框
     */
    private void requestGuardiansInfo(final boolean contentVisible) {
        //监护人
        Observable.defer(new Func0<Observable<GuardianDetailList>>() {
            @Override
            public Observable<GuardianDetailList> call() {
                // Cached guardian relations are read first; null is skipped and errors are
                // ignored, so only the network request below can show the error panel.
                return Observable.just(GetNewGuardiansInfoStore.get().getDbQuery());
            }
        }).compose(this.<GuardianDetailList>applyIoSchedulers())
                .subscribe(new Action1<GuardianDetailList>() {
                    @Override
                    public void call(GuardianDetailList guardianDetailList) {
                        if (guardianDetailList != null) {
                            relationAction(guardianDetailList, contentVisible);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //do nothing
                    }
                });
        // Network result goes to relationAction with the same contentVisible flag as the cache
        // result, and its error handling matches the other requests.
        GetNewGuardiansInfoStore.get().getGuardiansInfo().compose(this.<GuardianDetailList>applyIoSchedulers())
                .subscribe(new Action1<GuardianDetailList>() {
                    @Override
                    public void call(GuardianDetailList guardianDetailList) {
                        relationAction(guardianDetailList, contentVisible);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.e(throwable.getMessage());
                        if (throwable instanceof BizException) {
                            BizException bizException = (BizException) throwable;
                            if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK) {
                                isNetWorkErr = true;
                            } else {
                                isNetWorkErr = false;
                            }
                        } else {
                            isNetWorkErr = false;
                        }
                        showErr(isNetWorkErr);
                    }
                });
    }

    /**
     * 处理监护人数据
     */
    private void relationAction(GuardianDetailList guardianDetailList, final boolean contentVisible) {
        // Null, a null item list or zero items shows the guardian prompt whatever contentVisible
        // is. With items present, a visible page only hides loading, while a fresh load continues
        // to requestCurrentRole.
        if (contentVisible) {
            if (guardianDetailList == null || guardianDetailList.getItems() == null
                    || guardianDetailList.getItems().size() == 0) {
                showGuardianRolePage();
            } else {
                hideLoading();
            }
        } else {
            if (guardianDetailList == null || guardianDetailList.getItems() == null
                    || guardianDetailList.getItems().size() == 0) {
                showGuardianRolePage();
            } else {
                requestCurrentRole();
            }
        }
    }


    /**
     * Hook that builds the page for one channel; showFragment tags the result with the channel id
     * and skips adding when it is null.
     */
    public Fragment createFragment(RoleRelationInfoVoV2 roleRelationInfoVoV2) {
        return ChannelFragment.newInstance(roleRelationInfoVoV2);
    }


    /**
     * 隐藏加载中
     */
    private void hideLoading() {
        // Hides the whole status container (spinner, text, icon and retry) rather than only the
        // spinner.
        if (getActivity() == null) {
            return;
        }
        if (mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 显示加载中
     * 只对内容区域
     */
    private void showLoading() {
        // Leaves the container's visibility as it is and only resets its contents to the waiting
        // state; showAllLoading also makes the container visible and is used for retry and role
        // changes.
        if (mVgEmptyContainer == null) {
            return;
        }

        mProgressBar.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.el_assist_loading_wait);
        mIvStatus.setVisibility(View.GONE);
        mTvRetry.setVisibility(View.GONE);
    }

    /**
     * 显示加载中
     * 包含title部分
     */
    private void showAllLoading() {
        if (mVgEmptyContainer == null) {
            return;
        }

        mVgEmptyContainer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.el_assist_loading_wait);
        mIvStatus.setVisibility(View.GONE);
        mTvRetry.setVisibility(View.GONE);
    }

    /**
     * 网络错误
     */
    protected void showErr(boolean isNetWorkErr) {
        // Builds a two-line message: a headline, then a second line at 0.86 of the size in color4.
        // The network case uses the offline icon and the other case uses the load-failure icon.
        // The retry button is shown either way, and its click calls remoteData(false) again.
        if (getActivity() != null && mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
            SpannableStringBuilder spannableStringBuilder;
            if (isNetWorkErr) {
                spannableStringBuilder = new SpannableStringBuilder(getActivity()
                        .getResources().getString(R.string.el_assist_net_work_err));
                spannableStringBuilder.append("\n");
                SpannableString spannableString = new SpannableString(getActivity()
                        .getResources().getString(R.string.el_assist_seems_to_be_in_strange_place));
                // Both spans cover the whole second string only, so the headline appended before
                // it keeps its normal size and color.
                spannableString.setSpan(new RelativeSizeSpan(0.86f),
                        0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)),
                        0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
                mIvStatus.setImageResource(R.drawable.general_not_icon_network);
            } else {
                //服务器报错
                spannableStringBuilder = new SpannableStringBuilder(getActivity().getResources()
                        .getString(R.string.el_assist_load_fail));
                spannableStringBuilder.append("\n");
                SpannableString spannableString = new SpannableString(getActivity().getResources()
                        .getString(R.string.el_assist_network_error_2));
                spannableString.setSpan(new RelativeSizeSpan(0.86f), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
                mIvStatus.setImageResource(R.drawable.general_not_icon_loading);
            }
            mTvEmpty.setText(spannableStringBuilder);
            mIvStatus.setVisibility(View.VISIBLE);
            mTvRetry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 权限角色切换通知消息
     */
    @ReceiveEvents(name = "assistant_user_change_role")
    private void onUserChangeRole() {
        //消息粘性事件已经接收，清除事件
        EventBus.clearStickyEvents("assistant_user_change_role");
        // The permission-change tip shows for 4000 ms and is then hidden by a posted runnable; the
        // close icon can hide it sooner.
        mRlTopTip.setVisibility(View.VISIBLE);
        mRlTopTip.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRlTopTip.setVisibility(View.GONE);
            }
        }, 4000);
        Ln.d("onUserChangeRole:" + isInitShow);
        // Reloading waits until the first channel page has been shown, so an event that comes
        // during the initial load does not start a second one.
        if (getActivity() == null || !isAdded() || !isInitShow) {
            return;
        }
        Ln.d("onUserChangeRole:" + isInitShow);
        // A role change reloads from scratch with contentVisible false, so a non-empty result goes
        // on to fetch role info and rebuild the channel page.
        showAllLoading();
        remoteData(false);
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id: retry reloads everything, the prompt buttons navigate, and the
        // close icon hides the permission tip.
        int i = v.getId();
        if (i == R.id.tv_retry) {
            showAllLoading();
            remoteData(false);
        } else if (i == R.id.tv_join_right_now) {
            disposeClick();
        } else if (i == R.id.tv_add) {
            jionClass();
        } else if (i == R.id.iv_close) {
            mRlTopTip.setVisibility(View.GONE);
        }
    }

    /**
     * 点击尽快加入班级
     */
    private void jionClass() {
        // Teacher prompt's secondary action: opens the join-class page with type=1, unlike the
        // student join, which uses type=0.
        String url = "cmp://com.nd.sdp.component.ele-classmember/joinclass?type=1";
        EleAppFactory.getInstance().goPage(getActivity(), url);
        isGoPage = true;
    }

    /**
     * 点击立即加入班级按钮
     */
    private void disposeClick() {
        // The url stays empty for manager or unknown roles, so the click does nothing for them.
        String url = "";
        if (STUDENT_ROLE.equalsIgnoreCase(mRole)) {
            url = "cmp://com.nd.sdp.component.ele-classmember/joinclass?type=0";
        } else if (TEACHER_ROLE.equalsIgnoreCase(mRole)) {
            url = "cmp://com.nd.sdp.component.ele-classmember/creatclass";
        } else if (GUARDIAN_ROLE.equalsIgnoreCase(mRole)) {
            //家长添加孩子
            url = "cmp://com.nd.sdp.component.e101-relationship/addchild";
        }
        if (!TextUtils.isEmpty(url)) {
            EleAppFactory.getInstance().goPage(getActivity(), url);
            isGoPage = true;
        }
    }

    /**
     * onReadyResume 调用次数，首次调用时不刷新数据
     */
    int isFirst = 0;

    @Override
    protected void onReadyResume() {
        // The first call is skipped because afterCreate has already started loading. Manager roles
        // never reload here. When the role prompt is visible, the reload uses false so a newly
        // joined class or added child goes on to the channel page. Otherwise it uses true, so a
        // non-empty result only hides loading.
        super.onReadyResume();
        if (isFirst != 0) {
            //管理员角色不进行跳转处理
            if (!PRE_MANAGE_ROLE.equalsIgnoreCase(mRole) && !PRE_SCHOOL_MANAGE.equalsIgnoreCase(mRole)) {
                Ln.d("onUserChangeRole:" + isInitShow);
                if (mRlRoleTransferRoot.getVisibility() == View.VISIBLE) {
                    remoteData(false);
                    isGoPage = false;
                } else {
                    remoteData(true);
                }
            }
        }
        // The non-short-circuit & operators evaluate every operand; the resume event fires only
        // from the second call on, and only after a channel page has been shown.
        if (isFirst != 0 & getActivity() != null & isAdded() & isInitShow) {
            AppFactory.instance().triggerEvent(getActivity(), "EVENTS_ASSIST_ON_READY_RESUME", null);
        }
        isFirst++;
    }
}
