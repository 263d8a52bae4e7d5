/*
 * Shows an employee's records as three pages in a ViewPager with swiping turned off, switched by
 * three header tabs. Tab clicks and page changes both set the same selected flags, so the
 * highlight follows whichever moved the page. When no user id is known yet, it fetches user info
 * first and stores the uids into PersonInfoBz before broadcasting that the info is ready; the
 * fetch is kept in a CompositeSubscription that onDestroy clears.
 */
package com.erp.android.employee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.erp.android.employee.R;
import com.erp.android.employee.bz.PersonInfoBz;
import com.erp.android.employee.fragment.EmployeeBaseDataFragment;
import com.erp.android.employee.fragment.NdBeforeFragment;
import com.erp.android.employee.fragment.NdHisFragment;
import com.erp.android.employee.widget.ScrollControlViewPager;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.erp.skin.activity.ErpSkinFragmentActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 员工档案,比如员工基本信息等
 */
public class EmployeeHomeActivity extends ErpSkinFragmentActivity implements View.OnClickListener {

    private RelativeLayout mRlytBase;
    private RelativeLayout mRlytNdBefore;
    private RelativeLayout mRlytNdHistory;
    private ScrollControlViewPager mVpEmployee;

    /**
     * Set to the id of the clicked tab; starts as rlyt_base in initComponents.
     */
    private int mCurTabId = -1;

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_home);
        // Views must be found before initComponents, which attaches listeners to them and clicks
        // the base tab.
        findViews();

        initComponents();
        if (TextUtils.isEmpty(CloudPersonInfoBz.getUserId())) {
            initUserInfo();
        }

        // The adapter is set after the base tab's performClick, so that click's setCurrentItem(0)
        // runs while the ViewPager has no adapter and is ignored; this line selects page 0 again
        // once pages exist.
        mVpEmployee.setAdapter(new EmployeeFragmentAdapter(getSupportFragmentManager()));
        mVpEmployee.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        // Clearing unsubscribes the pending user-info request, so its listener does not run
        // against a finished activity.
        mCompositeSubscription.clear();
        super.onDestroy();
    }

    /**
     * 初始化用户信息，拿到后设置头像与查看的uid，并广播用户信息已获取
     */
    private void initUserInfo(){
        Subscription subscription = CloudPersonInfoBz.initUserInfo(EmployeeHomeActivity.this, new CloudPersonInfoBz.OnUserExternalInfoGetListener() {
            @Override
            public void onUidAndOidGetted(boolean isSuccess) {

            }

            @Override
            public void onUserExternalInfoGetted(boolean isSuccess) {
                // The order matters: the avatar uid is copied from the origin avatar uid, which
                // must be set on the line before. These run whatever isSuccess holds.
                PersonInfoBz.setOriginAvatarUid(CloudPersonInfoBz.getNdUid());
                PersonInfoBz.setLookUid(CloudPersonInfoBz.getUserId());
                PersonInfoBz.setAvatarUid(PersonInfoBz.getOriginAvatarUid());
                EmployeeHomeActivity.this.sendBroadcast(new Intent("com.nd.erp.UserInfoGetAction"));
            }
        });
        mCompositeSubscription.add(subscription);


    }

    private void initComponents() {
        mCurTabId = R.id.rlyt_base;
        mRlytBase.setOnClickListener(this);
        mRlytNdHistory.setOnClickListener(this);
        mRlytNdBefore.setOnClickListener(this);
        // Goes through onClick, selecting the base tab and page 0.
        mRlytBase.performClick();

        mVpEmployee.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 is the history tab and page 2 the before tab, matching the adapter below
                // and onClick; positions outside 0 to 2 change nothing.
                switch (position) {
                    case 0:
                        mRlytBase.setSelected(true);
                        mRlytNdBefore.setSelected(false);
                        mRlytNdHistory.setSelected(false);
                        break;
                    case 1:
                        mRlytBase.setSelected(false);
                        mRlytNdBefore.setSelected(false);
                        mRlytNdHistory.setSelected(true);
                        break;
                    case 2:
                        mRlytBase.setSelected(false);
                        mRlytNdBefore.setSelected(true);
                        mRlytNdHistory.setSelected(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        findViewById(R.id.iv_back).setOnClickListener(this);

    }

    private void findViews() {
        mRlytBase = (RelativeLayout) findViewById(R.id.rlyt_base);
        mRlytNdHistory = (RelativeLayout) findViewById(R.id.rlyt_NdHistory);
        mRlytNdBefore = (RelativeLayout) findViewById(R.id.rlyt_NdBefore);
        mVpEmployee = (ScrollControlViewPager) findViewById(R.id.vpEmployee);
        // Swiping starts disabled, so pages change only through tab clicks until
        // setViewPagerNoScroll(false) is called.
        mVpEmployee.setNoScroll(true);
    }

    /**
     * 在ScrollControlViewPager设置滑动
     *
     * @param noScroll
     */
    public void setViewPagerNoScroll(boolean noScroll) {
        mVpEmployee.setNoScroll(noScroll);
    }

    @Override
    public void onClick(View view) {
        // Each tab branch clears the other two tabs' selected state so exactly one stays
        // highlighted; the back icon finishes the activity.
        int id = view.getId();
        if (id == R.id.rlyt_base) {
            mRlytBase.setSelected(true);
            mRlytNdBefore.setSelected(false);
            mRlytNdHistory.setSelected(false);
            mVpEmployee.setCurrentItem(0);
            mCurTabId = id;
        } else if (id == R.id.rlyt_NdHistory) {
            mRlytBase.setSelected(false);
            mRlytNdBefore.setSelected(false);
            mRlytNdHistory.setSelected(true);
            mVpEmployee.setCurrentItem(1);
            mCurTabId = id;
        } else if (id == R.id.rlyt_NdBefore) {
            mRlytBase.setSelected(false);
            mRlytNdBefore.setSelected(true);
            mRlytNdHistory.setSelected(false);
            mVpEmployee.setCurrentItem(2);
            mCurTabId = id;
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when a page's fragment is not already held by the
     * fragment manager, so a fragment is built when its page is first needed and is then reused.
     */
    private class EmployeeFragmentAdapter extends FragmentPagerAdapter {
        public EmployeeFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new EmployeeBaseDataFragment();
                    break;

                case 1:
                    fragment = new NdHisFragment();
                    break;
                case 2:
                    fragment = new NdBeforeFragment();
                    break;
                // Not reached while getCount returns 3, since positions run from 0 to 2.
                default:
                    fragment = new EmployeeBaseDataFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
