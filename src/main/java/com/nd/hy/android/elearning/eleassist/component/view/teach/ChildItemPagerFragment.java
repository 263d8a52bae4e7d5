/*
 * Shows one child's card for a guardian: the child's display name, the child's first class, a link
 * into class-member management, and an embedded AppSettingFragment built from the app index
 * settings. Arguments go in through newInstance and are read back in afterCreate, which builds the
 * views, fills in the name, subscribes to the store's bound class stream (bindDefer) and requests
 * a class lookup (remoteData). Each class result lands in setClassInfo, which updates the label,
 * the "into" link and the AppSettingInfo handed to the child fragment. reFreshData and
 * onReadyResume repeat parts of this flow, but only once the views exist.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.module.AppIndexSettingListVo;
import com.nd.hy.android.elearning.eleassist.component.module.AppSettingInfo;
import com.nd.hy.android.elearning.eleassist.component.module.GuardianDetailVo;
import com.nd.hy.android.elearning.eleassist.component.module.StudentClassVo;
import com.nd.hy.android.elearning.eleassist.component.store.GetStudentClassStore;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseFragment;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.CommUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.FastClickUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.GoPageUtils;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.net.URLEncoder;

import rx.functions.Action1;

public class ChildItemPagerFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The key strings match the ones newInstance writes and afterCreate reads.
     */
    @Restore("key_child_info")
    private GuardianDetailVo     mGuardianDetailVo;
    @Restore("key_appindex_setting")
    private AppIndexSettingListVo mAppIndexSettingListVo;
    @Restore("key_role")
    private String                         mRole;

    /**
     * The AppSettingFragment hosted in content_info; it stays null until showFragment finds or
     * creates it.
     */
    Fragment mFragment;
    LinearLayout   mBannerContainer;
    TextView       mTvName;
    TextView       mTvClassName;
    LinearLayout   mLlGuaInfo;
    TextView       mTvInto;
    FrameLayout    mContentFrameLayout;
    AppSettingInfo mAppSettingInfo;
    LinearLayout mLlClassInfo;

    /**
     * The latest class result from setClassInfo; its first item supplies the class id for
     * initAppSettingInfo and for the link built in onClick.
     */
    StudentClassVo mStudentClassVo;

    public ChildItemPagerFragment() {
        super();
    }

    /**
     * All three values are stored as Serializable under fixed keys, and afterCreate casts them
     * back, so the role must be a String.
     */
    public static ChildItemPagerFragment newInstance(GuardianDetailVo guardianDetailVo, AppIndexSettingListVo appIndexSettingListVo, String role) {
        Bundle args = new Bundle();
        ChildItemPagerFragment fragment = new ChildItemPagerFragment();
        args.putSerializable("key_child_info", guardianDetailVo);
        args.putSerializable("key_appindex_setting", appIndexSettingListVo);
        args.putSerializable("key_role", role);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the child and settings data, then redraws. The redraw is skipped while the fragment
     * is detached or its views are not yet bound (mTvName null), but the new values are still
     * kept.
     */
    protected void reFreshData(GuardianDetailVo guardianDetailVo, AppIndexSettingListVo appIndexSettingListVo) {

        this.mGuardianDetailVo = guardianDetailVo;
        this.mAppIndexSettingListVo = appIndexSettingListVo;
        if (mGuardianDetailVo == null || getActivity() == null || mTvName == null) {
            return;
        }
        setData();
        remoteData();

        // Uses the same hide rule as initView: no settings, no items or exactly nine items hide
        // the settings area. Otherwise an existing settings fragment gets fresh data, and when
        // none exists one is created.
        if (mAppIndexSettingListVo == null || mAppIndexSettingListVo.getItems() == null || mAppIndexSettingListVo.getItems().size() == 9) {
            mLlGuaInfo.setVisibility(View.GONE);
        } else if (mFragment != null && mFragment instanceof AppSettingFragment) {
            mLlGuaInfo.setVisibility(View.VISIBLE);
            initAppSettingInfo();

            // The child receives a clone whose item list is replaced by the result of depCopy2,
            // not this fragment's own list.
            AppIndexSettingListVo appIndexSettingListVoCopy = (AppIndexSettingListVo) appIndexSettingListVo.clone();
            appIndexSettingListVoCopy.setItems(CommUtils.depCopy2(appIndexSettingListVoCopy.getItems()));
            ((AppSettingFragment) mFragment).reFreshData(appIndexSettingListVoCopy, mAppSettingInfo);
        } else {
            mLlGuaInfo.setVisibility(View.VISIBLE);
            showFragment(mAppIndexSettingListVo);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_assist_child_item_view_new;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Arguments must come from newInstance; without them getArguments() returns null and this
        // line throws.
        mGuardianDetailVo = (GuardianDetailVo) getArguments().getSerializable("key_child_info");
        mAppIndexSettingListVo = (AppIndexSettingListVo) getArguments().getSerializable("key_appindex_setting");
        mRole = (String) getArguments().getSerializable("key_role");
        // Order matters: initView binds the views that setData and the class callbacks write into.
        initView();
        setData();
        bindDefer();
        remoteData();
    }

    /**
     * Subscribes to the store's bound class stream for this child. Null results and errors are
     * ignored, and nothing is subscribed when there is no child.
     */
    protected void bindDefer() {
        if (mGuardianDetailVo != null) {
            GetStudentClassStore.get().bindStudentClassVo(mGuardianDetailVo.getChild_id())
                                .compose(applyIoSchedulers())
                                .subscribe(new Action1<StudentClassVo>() {
                                    @Override
                                    public void call(StudentClassVo studentClassVo) {
                                        if (studentClassVo != null) {
                                            setClassInfo(studentClassVo);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
        }
    }

    protected void initView() {
        mTvName = (TextView) findViewCall(R.id.tv_name);
        mTvClassName = (TextView) findViewCall(R.id.tv_class_name);
        mLlGuaInfo = (LinearLayout) findViewCall(R.id.ll_gua_info);
        mTvInto = (TextView) findViewCall(R.id.tv_into);
        mContentFrameLayout = (FrameLayout) findViewCall(R.id.content_info);
        mTvInto.setOnClickListener(this);
        // Settings area hidden when there are no settings, no items, or exactly nine items;
        // otherwise it is shown and the settings fragment is attached.
        if (mAppIndexSettingListVo == null || mAppIndexSettingListVo.getItems() == null || mAppIndexSettingListVo.getItems().size() == 9) {
            mLlGuaInfo.setVisibility(View.GONE);
        } else {
            mLlGuaInfo.setVisibility(View.VISIBLE);
            showFragment(mAppIndexSettingListVo);
        }
    }

    /**
     * The tag is the user id, child id and role joined together; for example user "10", child "25"
     * and role "p" give "1025p". Running again for the same three values reuses the existing
     * fragment instead of adding a second one.
     */
    private void showFragment(AppIndexSettingListVo appIndexSettingListVo) {
        FragmentManager fragmentManager = getChildFragmentManager();
        mFragment = fragmentManager.findFragmentByTag(UCManagerUtil.getUserId() + mGuardianDetailVo.getChild_id() + mRole);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mFragment == null) {
            mFragment = createFragment(appIndexSettingListVo);
            if (mFragment == null) {
                return;
            }

            transaction.add(R.id.content_info, mFragment, UCManagerUtil.getUserId() + mGuardianDetailVo.getChild_id() + mRole);
        }
        if (mFragment != null && mFragment.isHidden()) {
            transaction.show(mFragment);
        }

        // executePendingTransactions runs the commit at once, so mFragment is attached before
        // reFreshData or setClassInfo call into it.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    /**
     * mAppSettingInfo is filled first so the new fragment receives the current user, child and
     * class data.
     */
    public Fragment createFragment(AppIndexSettingListVo appIndexSettingListVo) {
        initAppSettingInfo();
        AppIndexSettingListVo appIndexSettingListVoCopy = (AppIndexSettingListVo) appIndexSettingListVo.clone();
        appIndexSettingListVoCopy.setItems(CommUtils.depCopy2(appIndexSettingListVoCopy.getItems()));
        return AppSettingFragment.newInstance(appIndexSettingListVoCopy, mAppSettingInfo);
    }

    /**
     * Called from afterCreate, reFreshData and onReadyResume. Unlike bindDefer, a null result is
     * passed on to setClassInfo, which then shows the not-joined text. mGuardianDetailVo must be
     * non-null here, and afterCreate calls this without checking.
     */
    protected void remoteData() {
        GetStudentClassStore.get().getStudentClasses(mGuardianDetailVo.getChild_id())
                            .compose(applyIoSchedulers())
                            .subscribe(new Action1<StudentClassVo>() {
                                @Override
                                public void call(StudentClassVo studentClassVo) {
                                    setClassInfo(studentClassVo);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Ln.d(throwable.getMessage());
                                }
                            });
    }

    /**
     * Only the first class is used. School "North" with class "Grade 3" gives "North-Grade 3"; a
     * blank school gives "Grade 3"; a blank class name leaves just "North".
     */
    protected void setClassInfo(StudentClassVo studentClassVo) {
        this.mStudentClassVo = studentClassVo;
        if (studentClassVo != null && studentClassVo.getItems() != null && studentClassVo.getItems().size() > 0) {

            String className = "";
            if (StringUtil.isNotBlank(studentClassVo.getItems().get(0).getSchoolName())) {
                className = studentClassVo.getItems().get(0).getSchoolName();
            }
            if (StringUtil.isBlank(className)) {
                className = studentClassVo.getItems().get(0).getName();
            } else if (StringUtil.isNotBlank(className) && StringUtil.isNotBlank(studentClassVo.getItems().get(0).getName())){
                className = className + "-" + studentClassVo.getItems().get(0).getName();
            }
            mTvClassName.setText(className);
            mTvInto.setVisibility(View.VISIBLE);
        } else {

            mTvClassName.setText(getString(R.string.el_assist_not_joined_class));
            // INVISIBLE rather than GONE keeps the link's space in the layout.
            mTvInto.setVisibility(View.INVISIBLE);
        }
        // Pushes the possibly updated class id to an already attached settings fragment.
        if (mFragment != null && mFragment instanceof AppSettingFragment) {
            initAppSettingInfo();
            ((AppSettingFragment) mFragment).reFreshData(mAppSettingInfo);
        }
    }

    protected void setData() {
        String userName = getUserName(mGuardianDetailVo);

        mTvName.setText(userName);
    }

    /**
     * Falls back in order from real name to nickname, user name and finally child id; a null
     * detail gives "".
     */
    protected String getUserName(GuardianDetailVo guardianDetailVo) {
        String userName;
        if (guardianDetailVo == null) {
            userName = "";
        } else {
            userName = guardianDetailVo.getRealName();
            if (StringUtil.isBlank(userName)) {
                userName = guardianDetailVo.getNickName();
            }
            if (StringUtil.isBlank(userName)) {
                userName = guardianDetailVo.getUserName();
            }
            if (StringUtil.isBlank(userName)) {
                userName = guardianDetailVo.getChild_id();
            }
        }
        return userName;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps are ignored when no child is set or when FastClickUtils reports a rapid repeat.
        if (mGuardianDetailVo != null && !FastClickUtils.isFastDoubleClick()) {
            if (id == R.id.tv_into) {


                String child_name = getUserName(mGuardianDetailVo);
                try {
                    // Encoded so spaces and symbols in the name stay inside the query value; if
                    // encoding throws, the raw name is used.
                    child_name = URLEncoder.encode(child_name, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String cmp = "cmp://com.nd.sdp.component.ele-classmember/manage?type=2&child_id=%1$s&child_name=%2$s";
                cmp = String.format(cmp, mGuardianDetailVo.getChild_id(), child_name);
                // class_id is added only when a class is known; for example child "25", name "A B"
                // and class "7" give "...child_id=25&child_name=A+B&class_id=7".
                if (mStudentClassVo != null && mStudentClassVo.getItems() != null && mStudentClassVo.getItems().size() > 0) {
                    cmp = cmp + "&class_id=" + mStudentClassVo.getItems().get(0).getClassId();
                }
                Ln.d("cmp:" + cmp);
                GoPageUtils.INSTANCE.goPage(getContext(), cmp);
            }
        }
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Same guard as reFreshData: no lookup before the views are bound or while detached.
        if (mGuardianDetailVo == null || getActivity() == null || mTvName == null) {
            return;
        }

        remoteData();
    }

    /**
     * One AppSettingInfo is reused, and its user and student fields are refreshed on every call.
     * The class id is written only when a class is known, so an earlier id stays if the latest
     * lookup returned none.
     */
    protected void initAppSettingInfo() {

        if (mAppSettingInfo == null) {
            mAppSettingInfo = new AppSettingInfo();
        }
        mAppSettingInfo.setUserId(UCManagerUtil.getUserId());
        mAppSettingInfo.setUserName(UCManagerUtil.getNickName());
        mAppSettingInfo.setStudentId(mGuardianDetailVo.getChild_id());
        mAppSettingInfo.setStudentName(getUserName(mGuardianDetailVo));


        if (mStudentClassVo != null && mStudentClassVo.getItems() != null && mStudentClassVo.getItems().size() > 0) {
            mAppSettingInfo.setClassId(mStudentClassVo.getItems().get(0).getClassId());
        }
    }
}
