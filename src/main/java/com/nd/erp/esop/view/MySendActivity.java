/*
 * Shows the current user's sent approval forms, filtered by a state chosen from a drop-down popup.
 * A refresh runs DBSynDataUtil's sync, then reads the whole filtered list from the local database
 * and hands it to the adapter ten items at a time. Pull-to-refresh, load-more, the empty-state tap
 * and a state change all end in getSendList and checkAndaddForms, which share lState, mPageIndex,
 * mAllFormList and formSize. A refresh must follow resetForms so paging restarts at page 1 on a
 * fresh adapter. Two local-broadcast receivers, registered in initComponent and removed in
 * onDestroy, keep the count badge and the list in step with changes made elsewhere.
 */
package com.nd.erp.esop.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.view.UmengBaseSkinActivity;
import com.nd.android.cloudoffice.riverlilibrary.widget.LoadMoreRecyclerView;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.erp.esop.adapter.EsopFormAdapter;
import com.nd.erp.esop.common.DBSynDataUtil;
import com.nd.erp.esop.common.EsopConfig;
import com.nd.erp.esop.common.IntentHelp;
import com.nd.erp.esop.da.CloudFormDBManager;
import com.nd.erp.esop.entity.FormCount;
import com.nd.erp.esop.entity.FormInstance;
import com.nd.erp.esop.entity.FormList;
import com.nd.erp.esop.pop.OnStateSelListener;
import com.nd.erp.esop.pop.SendFormStateSelectPop;
import com.nd.erp.esop.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 我发出的审批
 */
public class MySendActivity extends UmengBaseSkinActivity implements View.OnClickListener,
        OnStateSelListener, SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener {
    /**
     * Collects the sync subscriptions and is also passed to every adapter built here;
     * unsubscribing it in onDestroy stops pending RxJava work from reaching this screen's views.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private RelativeLayout mRlytTop;
    private TextView mTvTypeCount;
    private TextView mTvType;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadMoreRecyclerView mLoadMoreRecyclerView;
    private EsopFormAdapter esopFormAdapter;
    // 选择的查询状态
    private int lState = 0;
    private SendFormStateSelectPop sendFormStateSelectPop;
    private CountChangeReceiver mCountChangeReceiver;
    private FormNoPermissionReceiver mFormNoPermissionReceiver;
    private RelativeLayout mRlytChoose;
    /**
     * Per-state counts, first read from the launching intent's "formCount" extra and later
     * replaced by each CountChangeReceiver broadcast; when null the badge stays hidden.
     */
    private FormCount formCount;

    // 当前加载的是第几页的数据，默认为1
    private int mPageIndex = 1;
    private String MySend;
    private String all, approvaling, noPass, hasPass;
    private String noNet, requestError;

    /**
     * Full list for the current state, re-read from the local database on each refresh; load-more
     * only slices this list and never queries again.
     */
    private ArrayList<FormInstance> mAllFormList;
    /**
     * Size of mAllFormList taken at refresh time; checkAndaddForms measures page bounds against
     * it.
     */
    private int formSize = 0;
    private LinearLayout mLlytNodata;
    /**
     * Set when the request-error toast is shown so repeated failures show it once; a non-null
     * result in dealResult clears it again.
     */
    private boolean hasTipNoNet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esop_mysend);
        findViews();
        initComponent();
    }

    private void initComponent() {
        Resources resources = getResources();
        MySend = resources.getString(R.string.CloudEsop_My_Send);
        all = resources.getString(R.string.CloudEsop_All);
        approvaling = resources.getString(R.string.CloudEsop_Approvaling);
        noPass = resources.getString(R.string.CloudEsop_NoPass);
        hasPass = resources.getString(R.string.CloudEsop_HasPass);
        noNet = resources.getString(R.string.CloudEsop_NoNet);
        requestError = resources.getString(R.string.CloudEsop_RequestError);

        formCount = (FormCount) getIntent().getSerializableExtra("formCount");
        // Runs after formCount is read so the badge shows the launching screen's counts before the
        // first sync ends.
        setmTvTypeCount();


        findViewById(R.id.llyt_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        mRlytChoose.setOnClickListener(this);
        initLv();
        initReceiver();

        // The popup reports picks to onStateSelected; the dismiss listener undoes the selected
        // look that onClick puts on the top bar.
        sendFormStateSelectPop = new SendFormStateSelectPop(this, this);
        sendFormStateSelectPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mRlytTop.setSelected(false);
            }
        });

        // The spinner is shown now because the sync answers later; checkAndaddForms hides it.
        mSwipeRefreshLayout.setRefreshing(true);
        getSendList(true);
        mLlytNodata.setOnClickListener(this);
    }

    /**
     * Adds page mPageIndex (ten items) of mAllFormList to the adapter. With 25 forms: page 1 adds
     * 0-10, page 2 adds 10-20, page 3 adds 20-25 and reports no more data; with exactly 20, page 2
     * adds 10-20 and already reports no more.
     */
    private synchronized void checkAndaddForms() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (mPageIndex * 10 >= formSize) {
            // Guards the last page: with 0 forms the slice 0-0 is skipped and only the no-more
            // notice and empty view remain.
            if ((mPageIndex - 1) * 10 < formSize) {
                esopFormAdapter.addmFormList(mAllFormList.subList((mPageIndex - 1) * 10, formSize));
            }
            mLoadMoreRecyclerView.notifyNoMoreInfo();
        } else {
            mLoadMoreRecyclerView.notifyRefreshAllDataFinish();
            if (mPageIndex * 10 < mAllFormList.size())
                esopFormAdapter.addmFormList(mAllFormList.subList((mPageIndex - 1) * 10, mPageIndex * 10));
        }
        // Any refresh that finds no forms swaps the list for the tappable empty view, whose click
        // refreshes again.
        if (formSize == 0) {
            mLlytNodata.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            mLlytNodata.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initLv() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mLoadMoreRecyclerView.setLayoutManager(layoutManager);
        // The same mode constant and shared subscription are used again in resetForms, so both
        // adapters behave alike.
        esopFormAdapter = new EsopFormAdapter(this, EsopConfig.MySend, false, layoutManager, mCompositeSubscription);
        mLoadMoreRecyclerView.setAdapter(esopFormAdapter);
        mLoadMoreRecyclerView.setOnLoadMoreListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Picks the badge count for lState: 0 all, 1 in approval, 2 passed, 3 not passed. A zero count
     * uses INVISIBLE, which keeps the badge's space in the layout.
     */
    private void setmTvTypeCount() {
        if (formCount != null) {
            if (lState == 0) {
                int count = formCount.getFormSendAllCount();
                if (count==0){
                    mTvTypeCount.setVisibility(View.INVISIBLE);
                } else {
                    mTvTypeCount.setVisibility(View.VISIBLE);
                }
                mTvTypeCount.setText("" + count);
            } else if (lState == 1) {
                int count = formCount.getFormSendApprovalCount();
                if (count==0){
                    mTvTypeCount.setVisibility(View.INVISIBLE);
                } else {
                    mTvTypeCount.setVisibility(View.VISIBLE);
                }
                mTvTypeCount.setText("" + count);
            } else if (lState == 2) {
                int count = formCount.getFormSendPassCount();
                if (count==0){
                    mTvTypeCount.setVisibility(View.INVISIBLE);
                } else {
                    mTvTypeCount.setVisibility(View.VISIBLE);
                }
                mTvTypeCount.setText("" + count);
            } else if (lState == 3) {
                int count = formCount.getFormSendUnPassCount();
                if (count==0){
                    mTvTypeCount.setVisibility(View.INVISIBLE);
                } else {
                    mTvTypeCount.setVisibility(View.VISIBLE);
                }
                mTvTypeCount.setText("" + count);
            }
        } else {
            mTvTypeCount.setVisibility(View.INVISIBLE);
        }
    }

    private void findViews() {
        mTvTypeCount = (TextView) findViewById(R.id.tv_typeCount);
        mTvType = (TextView) findViewById(R.id.tv_type);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_list_refresh);
        mLoadMoreRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.rv_form_data);
        mRlytChoose = (RelativeLayout) findViewById(R.id.rlyt_choose);
        mLlytNodata = (LinearLayout) findViewById(R.id.llyt_nodata);
        mRlytTop = (RelativeLayout) findViewById(R.id.rlyt_top);

    }

    private void initReceiver() {
        mCountChangeReceiver = new CountChangeReceiver();
        // Local broadcasts stay inside this app process; both receivers must be unregistered in
        // onDestroy to avoid leaking this activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(mCountChangeReceiver, new IntentFilter(CountChangeReceiver.COUNT_CHANGE_ACTION));
        mFormNoPermissionReceiver = new FormNoPermissionReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mFormNoPermissionReceiver, new IntentFilter("com.nd.erp.cloudesop.formNoPermissionAction"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llyt_back) {
            finish();
        } else if (id == R.id.iv_search) {
            IntentHelp.toSearchActivity(this, EsopConfig.MySend);
        } else if (id == R.id.rlyt_choose) {
            // Marks the top bar selected while the popup is open; the popup's dismiss listener
            // clears it.
            mRlytTop.setSelected(true);
            sendFormStateSelectPop.showAsDropDown(mRlytChoose);
        } else if (id == R.id.llyt_nodata) {
            resetForms();
            getSendList(true);
        }
    }

    @Override
    public void onStateSelected(int state) {
        // Picking the state already shown does nothing, so no needless reload.
        boolean isStateChange = lState != state ? true : false;
        if (isStateChange) {
            mSwipeRefreshLayout.setRefreshing(true);
            lState = state;
            // Updates the label and badge text only; badge visibility stays as it was until the
            // next setmTvTypeCount or sync result.
            if (lState == 0) {
                mTvType.setText(all);
                if (formCount != null) {
                    mTvTypeCount.setText("" + formCount.getFormSendAllCount());
                }
            } else if (lState == 1) {
                mTvType.setText(approvaling);
                if (formCount != null) {
                    mTvTypeCount.setText("" + formCount.getFormSendApprovalCount());
                }
            } else if (lState == 3) {
                mTvType.setText(noPass);
                if (formCount != null) {
                    mTvTypeCount.setText("" + formCount.getFormSendUnPassCount());
                }
            } else if (lState == 2) {
                mTvType.setText(hasPass);
                if (formCount != null) {
                    mTvTypeCount.setText("" + formCount.getFormSendPassCount());
                }
            }

            if (isStateChange) {
                resetForms();
                getSendList(true);
            }
        }
    }

    /**
     * Replaces the adapter instead of clearing it, so items of the old state vanish at once, and
     * resets paging to page 1 before the caller's getSendList(true).
     */
    private void resetForms() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        esopFormAdapter = new EsopFormAdapter(this, EsopConfig.MySend, false, layoutManager, mCompositeSubscription);
        mLoadMoreRecyclerView.setAdapter(esopFormAdapter);

        mPageIndex = 1;
    }

    @Override
    public void onRefresh() {
        resetForms();
        getSendList(true);
    }

    @Override
    public void onRecyclerLoadMore() {
        // The page number rises first, so checkAndaddForms slices the next ten items from the
        // in-memory list.
        mPageIndex++;
        getSendList(false);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCountChangeReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFormNoPermissionReceiver);
        // Unsubscribing before super.onDestroy stops a pending sync callback from touching views
        // of a destroyed activity.
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * 获取我发起的表单
     */
    private void getSendList(boolean isRefresh) {
        // Only a refresh syncs and re-reads the database; load-more pages from the list already
        // held.
        if (isRefresh) {
            Subscription subscription = DBSynDataUtil.synUpdateForms(this, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(),
                    new DBSynDataUtil.FormDataGetListener() {
                        @Override
                        public void onDataGetted() {
                            // Reads type 3 forms filtered by the current lState, so a state change
                            // made during the sync is honoured when the result arrives.
                            mAllFormList = CloudFormDBManager.getFormInstances(MySendActivity.this, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(), 3, lState, false);
                            FormCount formCount = CloudFormDBManager.getFormCount(MySendActivity.this, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid());
                            // Announces fresh counts; this activity's own CountChangeReceiver also
                            // gets it and resets the badge from formCount for the current state.
                            Intent intent = new Intent(CountChangeReceiver.COUNT_CHANGE_ACTION);
                            intent.putExtra("formCount", formCount);
                            intent.putExtra("ucUid", CloudPersonInfoBz.getUcUid());
                            intent.putExtra("ucOid", CloudPersonInfoBz.getUcOid());
                            LocalBroadcastManager.getInstance(MySendActivity.this).sendBroadcast(intent);
                            // formSize must be set before checkAndaddForms, which compares page
                            // bounds against it.
                            if (mAllFormList != null) {
                                formSize = mAllFormList.size();
                                checkAndaddForms();
                                if (formSize == 0) {
                                    mTvTypeCount.setVisibility(View.INVISIBLE);
                                } else {
                                    mTvTypeCount.setVisibility(View.VISIBLE);
                                }
                                // Shows the number of forms actually loaded for the current state.
                                mTvTypeCount.setText("" + formSize);
                            } else {
                                // A null list is treated like an empty one: the empty view is
                                // shown so the user can tap to retry.
                                mLlytNodata.setVisibility(View.VISIBLE);
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                            }
                        }
                    });
            if (subscription != null) {
                mCompositeSubscription.add(subscription);
            }
        } else {
            checkAndaddForms();
        }
    }

    /**
     * Applies a server page result: isRefresh clears the adapter before adding, and the hasNext
     * flag chooses between more-data and no-more notices on the recycler view.
     */
    private void dealResult(boolean isRefresh, FormList formList) {
        mSwipeRefreshLayout.setRefreshing(false);

        if (formList != null) {
            hasTipNoNet = false;
            if (esopFormAdapter != null && formList.getData() != null) {
                if (isRefresh) {
                    esopFormAdapter.clear();
                }
                esopFormAdapter.addmFormList(formList.getData());
            }
            boolean hasMoreData = formList.isHasNext();
            if (hasMoreData) {
                mLoadMoreRecyclerView.notifyRefreshAllDataFinish();
            } else {
                mLoadMoreRecyclerView.notifyNoMoreInfo();
            }
        } else {
            // Undoes the page increment of a failed load-more so a retry asks for the same page; 3
            // becomes 2, while 1 stays 1.
            mPageIndex = Math.max(1, mPageIndex - 1);
            if (!hasTipNoNet) {
                hasTipNoNet = true;
                ToastHelper.displayToastShort(this, requestError);
            }
        }
        // The empty view is shown only for a refresh that brought nothing; an empty or failed
        // load-more keeps the current list visible.
        if (isRefresh && (formList == null || formList.getData() == null || formList.getData().size() == 0)) {
            mLlytNodata.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            mLlytNodata.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private class CountChangeReceiver extends BroadcastReceiver {
        public static final String COUNT_CHANGE_ACTION = "com.nd.erp.cloudesop.countChangeAction";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(COUNT_CHANGE_ACTION)) {
                // The counts are stored even when the broadcast is for another user, but the badge
                // is redrawn only on a match.
                MySendActivity.this.formCount = (FormCount) intent.getSerializableExtra("formCount");
                String ucUid = intent.getStringExtra("ucUid");
                String ucOid = intent.getStringExtra("ucOid");
                // Both ids must match the signed-in user, so counts for another account do not
                // change this badge.
                if (ucUid != null && ucOid != null && ucUid.equals(CloudPersonInfoBz.getUcUid())
                        && ucOid.equals(CloudPersonInfoBz.getUcOid())) {
                    setmTvTypeCount();
                }
            }
        }
    }

    private class FormNoPermissionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.nd.erp.cloudesop.formNoPermissionAction")) {
                String formInstanceId = intent.getStringExtra("formInstanceId");
                // Removes the form from the local store for type 3 so the next refresh does not
                // bring it back, then from the visible adapter.
                CloudFormDBManager.delFormItem(MySendActivity.this, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(), formInstanceId, 3, false);
                esopFormAdapter.removeFormItem(formInstanceId, 1);
            }
        }
    }
}
