/*
 * Shows the current user's approval forms on two swipeable pages: page 0 lists forms still
 * awaiting approval and page 1 lists forms already handled. A ViewPager hosts one fragment per
 * page, and the header tabs, a filter drop-down, a filter label and a count badge follow whichever
 * page is current. The chosen filters are kept in neardays (page 0) and state (page 1); they
 * reload the fragments and relabel the header when pages switch. Two local broadcast receivers
 * update the unapproved badge and drop withdrawn forms; onCreate registers them and onDestroy
 * unregisters them. The fragments report their counts back through onCountGet and share this
 * activity's subscription set.
 */
package com.nd.erp.esop.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.view.UmengBaseSkinFragmentActivity;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.erp.esop.CloudESOPConfig;
import com.nd.erp.esop.common.EsopConfig;
import com.nd.erp.esop.common.IntentHelp;
import com.nd.erp.esop.da.CloudFormDBManager;
import com.nd.erp.esop.entity.FormCount;
import com.nd.erp.esop.fragment.EsopFormBaseFragment;
import com.nd.erp.esop.fragment.HasApprovalFragment;
import com.nd.erp.esop.fragment.UnApprovalFragment;
import com.nd.erp.esop.pop.ApprovalFormDateSelectPop;
import com.nd.erp.esop.pop.ApprovalFormStateSelectPop;
import com.nd.erp.esop.pop.OnDateSelListener;
import com.nd.erp.esop.pop.OnStateSelListener;
import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

public class MyApprovalActivity extends UmengBaseSkinFragmentActivity implements View.OnClickListener, OnDateSelListener,
        OnStateSelListener, EsopFormBaseFragment.OnCountGetListener {

    private RelativeLayout mRlytUnApproval;
    private RelativeLayout mRlytApproval;
    private ViewPager mVpApproval;

    private TextView mTvType;
    private RelativeLayout mRlytChoose;

    private UnApprovalFragment unApprovalFragment;
    private HasApprovalFragment hasApprovalFragment;

    private ApprovalFormDateSelectPop approvalFormDateSelectPop;
    private ApprovalFormStateSelectPop approvalFormStateSelectPop;

    private TextView mTvTypeCount;
    private TextView mTvUnApprovalCount;

    private CountChangeReceiver mCountChangeReceiver;
    private FormNoPermissionReceiver mFormNoPermissionReceiver;

    /**
     * Localized labels loaded in initComponent; the filter labels go into mTvType and
     * formHasCanceled is the toast text of FormNoPermissionReceiver.
     */
    private String MyApproval;
    private String all;
    private String nearThreeDays;
    private String nearOneWeek;
    private String nearOneMonth;
    private String hasAgree;
    private String hasDisagree;
    private String formHasCanceled;

    /**
     * Day-range filter of the unapproved page. 0 means all, and 3, 7 and 30 have labels in
     * initUnApprovalType; the adapter also passes it to new fragments as "nearDays".
     */
    private int neardays = 0;
    /**
     * Status filter of the approved page. 0 means all, 2 agreed and 3 disagreed, going by the
     * labels chosen in initApprovalType.
     */
    private int state = 0;

    private RelativeLayout mRlytTop;

    /**
     * Handed to both fragments through setCompositeSubscription and unsubscribed in onDestroy, so
     * work added to it stops with the activity.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public MyApprovalActivity() {
        // The branch never runs, because Boolean.FALSE unboxes to false; its only effect is that
        // this class refers to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esop_approval);
        // findViews must come first, because initComponent reads the view fields it fills.
        findViews();
        initComponent();
    }

    private void initComponent() {
        Resources resources = getResources();
        MyApproval = resources.getString(R.string.CloudEsop_My_Approval);
        all = resources.getString(R.string.CloudEsop_All);
        nearThreeDays = resources.getString(R.string.CloudEsop_Near_ThreeDays);
        nearOneWeek = resources.getString(R.string.CloudEsop_Near_OneWeek);
        nearOneMonth = resources.getString(R.string.CloudEsop_Near_OneMonth);
        hasAgree = resources.getString(R.string.CloudEsop_HasAgree);
        hasDisagree = resources.getString(R.string.CloudEsop_HasDisagree);
        formHasCanceled = resources.getString(R.string.CloudEsop_FormHasCanceled);

        // The "count" extra seeds the unapproved badge before any broadcast arrives. A missing or
        // zero value, or isDisplaySmallRedDot set false (default true), hides it with INVISIBLE,
        // which keeps its layout space.
        int unApprovalCount = getIntent().getIntExtra("count", 0);
        if (unApprovalCount != 0 && CloudESOPConfig.getComPropertyBool("isDisplaySmallRedDot",true)) {
            mTvUnApprovalCount.setText(unApprovalCount + "");
            mTvUnApprovalCount.setVisibility(View.VISIBLE);
        } else {
            mTvUnApprovalCount.setVisibility(View.INVISIBLE);
        }

        // Tab 0 starts highlighted to match setCurrentItem(0) in initViewPager.
        mRlytUnApproval.setSelected(true);

        initReceiver();
        initViewPager();

        approvalFormDateSelectPop = new ApprovalFormDateSelectPop(this, this);
        approvalFormStateSelectPop = new ApprovalFormStateSelectPop(this, this);

        // Both pops clear the top bar's selected state on dismiss, undoing setSelected(true) from
        // the rlyt_choose click in onClick.
        approvalFormStateSelectPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDismiss() {
                mRlytTop.setSelected(false);
            }
        });

        approvalFormDateSelectPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDismiss() {
                mRlytTop.setSelected(false);
            }
        });

        findViewById(R.id.llyt_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.rlyt_choose).setOnClickListener(this);
        mRlytApproval.setOnClickListener(this);
        mRlytUnApproval.setOnClickListener(this);
    }

    private void initReceiver() {
        mCountChangeReceiver = new CountChangeReceiver();
        // LocalBroadcastManager delivers only broadcasts sent through it inside this process; the
        // action string must equal the one CountChangeReceiver checks.
        LocalBroadcastManager.getInstance(this).registerReceiver(mCountChangeReceiver, new IntentFilter("com.nd.erp.cloudesop.countChangeAction"));

        mFormNoPermissionReceiver = new FormNoPermissionReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mFormNoPermissionReceiver, new IntentFilter("com.nd.erp.cloudesop.formNoPermissionAction"));
    }

    private void initViewPager() {
        mVpApproval.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageScrolled(final int position , float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps tab highlight and header in step with the page, each page using its own
                // filter. For example, moving to page 1 with state 2 highlights the approved tab,
                // shows hasAgree and shows the approved fragment's count.
                switch (position) {
                    case 0:
                        mRlytUnApproval.setSelected(true);
                        mRlytApproval.setSelected(false);
                        initUnApprovalType(neardays);
                        break;
                    case 1:
                        mRlytUnApproval.setSelected(false);
                        mRlytApproval.setSelected(true);
                        initApprovalType(state);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is set before the adapter, so page selections made after this point update
        // the header.
        mVpApproval.setAdapter(new ApprovalFragmentAdapter(getSupportFragmentManager()));
        mVpApproval.setCurrentItem(0);
    }

    private void findViews() {
        mTvUnApprovalCount = (TextView) findViewById(R.id.tv_unApprovalCount);
        mTvTypeCount = (TextView) findViewById(R.id.tv_typeCount);
        mRlytApproval = (RelativeLayout) findViewById(R.id.rlyt_Approval);
        mRlytUnApproval = (RelativeLayout) findViewById(R.id.rlyt_UnApproval);
        mVpApproval = (ViewPager) findViewById(R.id.vp_approval);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mRlytChoose = (RelativeLayout) findViewById(R.id.rlyt_choose);
        mRlytTop = (RelativeLayout) findViewById(R.id.rlyt_top);
    }

    @Override
    public void onClick(View v) {
        // Handles clicks of the five views registered at the end of initComponent.
        int id = v.getId();
        if (id == R.id.rlyt_UnApproval) {
            mVpApproval.setCurrentItem(0);
        } else if (id == R.id.rlyt_Approval) {
            mVpApproval.setCurrentItem(1);
        } else if (id == R.id.llyt_back) {
            finish();
        } else if (id == R.id.iv_search) {
            IntentHelp.toSearchActivity(this, EsopConfig.MyApproval);
        } else if (id == R.id.rlyt_choose) {
            // The top bar stays selected while a pop is open, and the dismiss listeners reset it.
            // Page 0 opens the day-range pop and page 1 the status pop.
            mRlytTop.setSelected(true);
            if(mVpApproval.getCurrentItem() == 0) {
                approvalFormDateSelectPop.showAsDropDown(mRlytChoose);
            } else if(mVpApproval.getCurrentItem() == 1) {
                approvalFormStateSelectPop.showAsDropDown(mRlytChoose);
            }
        }
    }

    @Override
    public void onNearDaysSel(int selDays) {
        // Reloads only when the range really changes, so picking the same range again does
        // nothing. The reload passes an empty string, the days and state 0. The header label is
        // not set here; initUnApprovalType sets it on a page switch or a type 1 count broadcast.
        boolean isChange = (neardays != selDays);
        neardays = selDays;
        if (isChange) {
            if (unApprovalFragment != null) {
                unApprovalFragment.regetFormList("", selDays, 0);
            }
        }
    }

    /**
     * Sets the header label for a day range and shows the unapproved fragment's count. A value
     * other than 0, 3, 7 or 30 leaves the label unchanged.
     */
    private void initUnApprovalType(int neardays) {
        switch (neardays) {
            case 0:
                mTvType.setText(all);
                break;
            case 3:
                mTvType.setText(nearThreeDays);
                break;
            case 7:
                mTvType.setText(nearOneWeek);
                break;
            case 30:
                mTvType.setText(nearOneMonth);
                break;
            default:
                break;
        }

        // Before the adapter has created the fragment the count is 0, which hides the badge with
        // GONE and frees its space.
        int count = unApprovalFragment != null ? unApprovalFragment.getCount() : 0;
        if (count != 0) {
            mTvTypeCount.setText(count + "");
            mTvTypeCount.setVisibility(View.VISIBLE);
        } else {
            mTvTypeCount.setText("");
            mTvTypeCount.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as initUnApprovalType, for the status filter. State 1 or any other unlisted value
     * leaves the label unchanged.
     */
    private void initApprovalType(int state) {
        switch (state) {
            case 0:
                mTvType.setText(all);
                break;
            case 2:
                mTvType.setText(hasAgree);
                break;
            case 3:
                mTvType.setText(hasDisagree);
                break;
            default:
                break;
        }
        // A missing fragment counts as 0, so the badge is hidden rather than showing a stale
        // number.
        int count = hasApprovalFragment != null ? hasApprovalFragment.getCount() : 0;
        if (count != 0) {
            mTvTypeCount.setText(count + "");
            mTvTypeCount.setVisibility(View.VISIBLE);
        } else {
            mTvTypeCount.setText("");
            mTvTypeCount.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike onNearDaysSel, this reloads on every pick, even an unchanged state. It passes 0 days,
     * so the day range does not apply to this page.
     */
    @Override
    public void onStateSelected(int state) {
        this.state = state;
        if (hasApprovalFragment != null) {
            hasApprovalFragment.regetFormList("", 0, state);
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when it holds no fragment for a position. Each call
     * stores the new instance in the activity field, so filter callbacks and receivers reach it;
     * the null checks on those fields cover the time before that.
     */
    private class ApprovalFragmentAdapter extends FragmentPagerAdapter {

        public ApprovalFragmentAdapter(FragmentManager fm) {
            super(fm);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Fragment getItem(int position) {
            Bundle data = new Bundle();
            // Because default shares case 0, any position other than 1 yields the unapproved
            // fragment.
            switch (position) {
                default:
                case 0:
                    unApprovalFragment = new UnApprovalFragment();
                    data.putInt("nearDays", neardays);
                    unApprovalFragment.setArguments(data);
                    // The local variable shadows the field but refers to the same instance that
                    // was just configured.
                    Fragment unApprovalFragment = MyApprovalActivity.this.unApprovalFragment;
                    MyApprovalActivity.this.unApprovalFragment.setOnCountGetListener(MyApprovalActivity.this);
                    MyApprovalActivity.this.unApprovalFragment.setCompositeSubscription(mCompositeSubscription);
                    return unApprovalFragment;
                case 1:
                    hasApprovalFragment = new HasApprovalFragment();
                    // The approved fragment also gets neardays under "nearDays", not state.
                    data.putInt("nearDays", neardays);
                    hasApprovalFragment.setArguments(data);
                    Fragment hasApprovalFragment = MyApprovalActivity.this.hasApprovalFragment;
                    MyApprovalActivity.this.hasApprovalFragment.setOnCountGetListener(MyApprovalActivity.this);
                    MyApprovalActivity.this.hasApprovalFragment.setCompositeSubscription(mCompositeSubscription);
                    return hasApprovalFragment;
            }
        }

        @Override
        public int getCount() {
            // Two pages, whose positions 0 and 1 are the indices used in onClick, onPageSelected
            // and onCountGet.
            return 2;
        }
    }

    /**
     * Reacts to count-change broadcasts: first it removes a quick-approved form from the
     * unapproved list, then it refreshes the badge and header for the signed-in user.
     */
    private class CountChangeReceiver extends BroadcastReceiver {
        private CountChangeReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.nd.erp.cloudesop.countChangeAction")) {
                FormCount count = (FormCount) intent.getSerializableExtra("formCount");
                String ucOid = intent.getStringExtra("ucOid");
                String ucUid = intent.getStringExtra("ucUid");
                boolean isQuickApproval = intent.getBooleanExtra("isQuickApproval", false);
                String formInstanceCode = intent.getStringExtra("formInstanceCode");
                // The quick-approval removal runs before the user check, so it happens even when
                // the count fields are missing.
                if (isQuickApproval && null != unApprovalFragment) {
                    unApprovalFragment.removeFormItemFromAllFormList(formInstanceCode);
                }
                // Only a broadcast that carries a FormCount and whose ucUid and ucOid both match
                // the signed-in user updates the UI; others are ignored.
                if (null != count && null != ucUid && null != ucOid && ucUid.equals(CloudPersonInfoBz.getUcUid()) && ucOid.equals(CloudPersonInfoBz.getUcOid())) {
                    int ApprovalUnDoneCount = count.getFormApprovalUnDoneCount();
                    if (ApprovalUnDoneCount != 0 && CloudESOPConfig.getComPropertyBool("isDisplaySmallRedDot",true)) {
                        mTvUnApprovalCount.setText(ApprovalUnDoneCount + "");
                        mTvUnApprovalCount.setVisibility(View.VISIBLE);
                    } else {
                        mTvUnApprovalCount.setVisibility(View.INVISIBLE);
                    }

                    // Type 2 refreshes the header while the approved tab is highlighted, and type
                    // 1 while the unapproved tab is. A missing type defaults to -1 and does
                    // neither; the tab highlight stands in for the current page.
                    int type = intent.getIntExtra("type", -1);
                    if (type == 2 && !mRlytUnApproval.isSelected()) {
                        initApprovalType(state);
                    } else if (type == 1 && mRlytUnApproval.isSelected()) {
                        initUnApprovalType(neardays);
                    }
                }
            }
        }
    }

    @Override
    public void onCountGet(boolean hasApproved, int count) {
        // Because && binds tighter than ||, a count is shown only when it comes from the fragment
        // of the visible page. For example, a count from the approved fragment (hasApproved true)
        // is ignored while page 0 is shown.
        if (!hasApproved && mVpApproval.getCurrentItem() == 0
                || hasApproved && mVpApproval.getCurrentItem() == 1) {
            if (count != 0) {
                mTvTypeCount.setText(count + "");
                mTvTypeCount.setVisibility(View.VISIBLE);
            } else {
                mTvTypeCount.setText("");
                mTvTypeCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered before super.onDestroy so no broadcast reaches a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCountChangeReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFormNoPermissionReceiver);
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * When a form can no longer be accessed, it toasts formHasCanceled, deletes the form from the
     * local database and removes it from whichever fragments exist.
     */
    private class FormNoPermissionReceiver extends BroadcastReceiver {
        private FormNoPermissionReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.nd.erp.cloudesop.formNoPermissionAction")) {
                ToastHelper.displayToastShort(MyApprovalActivity.this, formHasCanceled);
                String formInstanceId = intent.getStringExtra("formInstanceId");

                // The two calls differ only in the final flag, true then false, so the row is
                // deleted for both flag values, for the current user's ucOid and ucUid and type 2.
                CloudFormDBManager.delFormItem(MyApprovalActivity.this, CloudPersonInfoBz.getUcOid(),
                        CloudPersonInfoBz.getUcUid(), formInstanceId, 2, true);
                CloudFormDBManager.delFormItem(MyApprovalActivity.this, CloudPersonInfoBz.getUcOid(),
                        CloudPersonInfoBz.getUcUid(), formInstanceId, 2, false);

                // The form is removed from both pages, since the broadcast does not say which list
                // holds it.
                if (null != hasApprovalFragment) {
                    hasApprovalFragment.removeFormItem(formInstanceId);
                }
                if (null != unApprovalFragment) {
                    unApprovalFragment.removeFormItem(formInstanceId);
                }
            }
        }
    }
}
