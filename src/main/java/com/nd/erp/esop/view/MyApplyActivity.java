/*
 * Shows the signed-in user's own submitted forms, filtered by an approval state, in a
 * swipe-to-refresh list that pages ten items at a time. A refresh syncs forms through
 * DBSynDataUtil, reads every stored form matching the state into mAllFormList, broadcasts fresh
 * per-state counts, and then checkAndaddForms appends the slice for mPageIndex to the adapter.
 * Load-more only advances the page and slices the same cached list, with no new sync. A local
 * broadcast receiver keeps the count badge current, and choosing a state, pulling down or tapping
 * the empty view rebuilds the adapter and restarts at page one.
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
import android.support.v7.widget.LinearLayoutManager;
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
import com.nd.erp.esop.pop.ApplyFormStateSelectPop;
import com.nd.erp.esop.pop.OnStateSelListener;
import com.nd.erp.esop.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * <p>Description: 我的申请表单列表
 */
public class MyApplyActivity extends UmengBaseSkinActivity implements View.OnClickListener,
		OnStateSelListener, SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener {
	/**
	 * Selected state filter: 0 all, 1 being approved, 2 passed, 3 not passed, 4 revoked, matching
	 * the count getters in setmTvTypeCount; it is also passed to the database query.
	 */
	private int lState = 0;
	/**
	 * One-based page number; page n covers indices (n-1)*10 up to n*10 of mAllFormList.
	 */
	private int mPageIndex = 1;
	private TextView mTvTypeCount;
	private RelativeLayout mRlytChoose;
	private LinearLayout mLlytNodata;
	private RelativeLayout mRlytTop;
	private EsopFormAdapter esopFormAdapter;
	private ApplyFormStateSelectPop applyFormStateSelectPop;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private LoadMoreRecyclerView mLoadMoreRecyclerView;
	private TextView mTvType;
	/**
	 * Every form for lState from the last refresh; pages are sublists of it, so a load-more never
	 * queries again.
	 */
	private ArrayList<FormInstance> mAllFormList;
	/**
	 * Taken from the launching intent and may be null; replaced whenever a matching count
	 * broadcast arrives.
	 */
	private FormCount formCount;
	private CountChangeReceiver mCountChangeReceiver;
	/**
	 * Size of mAllFormList at the last refresh; checkAndaddForms uses it to find the last page.
	 */
	private int formSize = 0;
	private String all;
	private String approvaling;
	private String noPass;
	private String hasPass;
	private String hasRevoke;
	private boolean hasTipNoNet = false;
	private String noNet;
	private String requestError;
	
	/**
	 * Shared with each adapter and holding every sync subscription, so one unsubscribe in
	 * onDestroy cancels them together.
	 */
	private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_esop_myapply);
		// Must run before initComponent, which dereferences the view fields these lookups fill.
		findViews();
		initComponent();
	}
	
	private void initComponent() {
		Resources resources = getResources();
		this.all = resources.getString(R.string.CloudEsop_All);
		this.approvaling = resources.getString(R.string.CloudEsop_Approvaling);
		this.noPass = resources.getString(R.string.CloudEsop_NoPass);
		this.hasPass = resources.getString(R.string.CloudEsop_HasPass);
		this.hasRevoke = resources.getString(R.string.CloudEsop_HasRevocation);
		this.noNet = resources.getString(R.string.CloudEsop_NoNet);
		this.requestError = resources.getString(R.string.CloudEsop_RequestError);

		// If the caller passed no counts, setmTvTypeCount hides the badge until a broadcast
		// supplies them.
		this.formCount = (FormCount)this.getIntent().getSerializableExtra("formCount");
		setmTvTypeCount();

		findViewById(R.id.llyt_back).setOnClickListener(this);
		findViewById(R.id.iv_search).setOnClickListener(this);
		mRlytChoose.setOnClickListener(this);
		// 设置列表相关
		initLv();
		initReceiver();
		// The popup reports choices back through onStateSelected; on dismiss the selected look set
		// on mRlytTop in onClick is cleared.
		applyFormStateSelectPop = new ApplyFormStateSelectPop(this, this);
		applyFormStateSelectPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mRlytTop.setSelected(false);
			}
		});
		// Spinner shows during the first sync; checkAndaddForms turns it off.
		mSwipeRefreshLayout.setRefreshing(true);
		getApplyList(true);
		mLlytNodata.setOnClickListener(this);
	}

	private void initLv() {
		WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mLoadMoreRecyclerView.setLayoutManager(layoutManager);
		esopFormAdapter = new EsopFormAdapter(this, EsopConfig.MyApply, false, layoutManager, mCompositeSubscription);
		mLoadMoreRecyclerView.setAdapter(esopFormAdapter);
		mLoadMoreRecyclerView.setOnLoadMoreListener(this);
		mSwipeRefreshLayout.setOnRefreshListener(this);
	}

	/**
	 * Appends the current page from the cached list and tells the list whether more pages exist;
	 * synchronized on the activity because the sync callback and load-more both call it.
	 */
	private synchronized void checkAndaddForms() {

		mSwipeRefreshLayout.setRefreshing(false);
		// Example with formSize 23: page 1 adds 0–10 and allows more, page 2 adds 10–20, page 3
		// hits 30 >= 23 and adds 20–23, then reports no more; a further page 4 adds nothing. With
		// formSize 0, page 1 adds nothing and reports no more.
		if (mPageIndex * 10 >= formSize) {
			if ((mPageIndex - 1) * 10 < formSize) {
				this.esopFormAdapter.addmFormList(this.mAllFormList.subList((mPageIndex - 1) * 10, formSize));
			}
			mLoadMoreRecyclerView.notifyNoMoreInfo();
		} else {
			mLoadMoreRecyclerView.notifyRefreshAllDataFinish();
			if (mPageIndex * 10 < mAllFormList.size()) {
				this.esopFormAdapter.addmFormList(this.mAllFormList.subList((mPageIndex - 1) * 10, mPageIndex * 10));
			}
		}

		// The empty view depends on the total size, not on whether this page added anything.
		if (formSize == 0) {
			this.mLlytNodata.setVisibility(View.VISIBLE);
			this.mSwipeRefreshLayout.setVisibility(View.GONE);
		} else {
			this.mLlytNodata.setVisibility(View.GONE);
			this.mSwipeRefreshLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the count for lState; a zero count makes the badge invisible while keeping its space,
	 * null counts hide it, and a state outside 0–4 leaves it unchanged.
	 */
	private void setmTvTypeCount() {
		if (formCount != null) {
			if (lState == 0) {
				int count = formCount.getFormApplyAllCount();
				if (count == 0) {
					mTvTypeCount.setVisibility(View.INVISIBLE);
				}else{
					mTvTypeCount.setVisibility(View.VISIBLE);
				}
				this.mTvTypeCount.setText("" + count);
			} else if (lState == 1) {
				int count = formCount.getFormApplyApprovalCount();
				if (count == 0) {
					mTvTypeCount.setVisibility(View.INVISIBLE);
				}else{
					mTvTypeCount.setVisibility(View.VISIBLE);
				}
				this.mTvTypeCount.setText("" + count);
			} else if (lState == 2) {
				int count = formCount.getFormApplyPassCount();
				if (count == 0) {
					mTvTypeCount.setVisibility(View.INVISIBLE);
				}else{
					mTvTypeCount.setVisibility(View.VISIBLE);
				}
				this.mTvTypeCount.setText("" + count);
			} else if (lState== 3) {
				int count = formCount.getFormApplyUnPasshCount();
				if (count == 0) {
					mTvTypeCount.setVisibility(View.INVISIBLE);
				}else{
					mTvTypeCount.setVisibility(View.VISIBLE);
				}
				this.mTvTypeCount.setText("" + count);
			} else if (lState== 4) {
				int count = formCount.getFormApplyCancelCount();
				if (count == 0) {
					mTvTypeCount.setVisibility(View.INVISIBLE);
				}else{
					mTvTypeCount.setVisibility(View.VISIBLE);
				}
				this.mTvTypeCount.setText("" + count);
			}
		}else{
			mTvTypeCount.setVisibility(View.INVISIBLE);
		}

	}

	private void findViews() {
		mRlytChoose = (RelativeLayout) findViewById(R.id.rlyt_choose);
		mTvTypeCount = (TextView) findViewById(R.id.tv_typeCount);
		mTvType = (TextView) findViewById(R.id.tv_type);
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_list_refresh);
		mLoadMoreRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.rv_form_data);
		mLlytNodata = (LinearLayout) findViewById(R.id.llyt_nodata);
		mRlytTop = (RelativeLayout) findViewById(R.id.rlyt_top);
	}
	
	private void initReceiver() {
		mCountChangeReceiver = new CountChangeReceiver();

		// This action string must match the one sent after each sync and the one checked in
		// onReceive.
		LocalBroadcastManager.getInstance(this).registerReceiver(mCountChangeReceiver, new IntentFilter("com.nd.erp.cloudesop.countChangeAction"));
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.llyt_back) {
			finish();
		} else if(v.getId() == R.id.iv_search) {
			IntentHelp.toSearchActivity(this, EsopConfig.MyApply);
		} else if(v.getId() == R.id.rlyt_choose) {
			// Marks the top bar while the popup is open; the dismiss listener clears it.
			mRlytTop.setSelected(true);
			applyFormStateSelectPop.showAsDropDown(mRlytChoose);
		} else if(v.getId() == R.id.llyt_nodata) {
			// Tapping the empty view retries from page one with a fresh sync.
			resetForms();
			getApplyList(true);
		}
	}

	@Override
	public void onStateSelected(int state) {
		// Reselecting the current state does nothing, so no reload happens.
		boolean isStateChange = lState != state;
		if(isStateChange) {
			lState = state;
			mSwipeRefreshLayout.setRefreshing(true);
			if(lState == 0) {
				mTvType.setText(all);
				if(formCount != null) {
					mTvTypeCount.setText("" + formCount.getFormApplyAllCount());
				}
			} else if(lState == 1) {
				mTvType.setText(approvaling);
				if( formCount != null) {
					mTvTypeCount.setText(""+formCount.getFormApplyApprovalCount());
				}
			} else if(lState == 3) {
				mTvType.setText(noPass);
				if( formCount != null ) {
					mTvTypeCount.setText(""+formCount.getFormApplyUnPasshCount());
				}
			} else if(lState == 2) {
				mTvType.setText(hasPass);
				if( formCount != null ) {
					mTvTypeCount.setText(""+formCount.getFormApplyPassCount());
				}
			} else if(lState == 4) {
				mTvType.setText(hasRevoke);
				if(formCount != null) {
					mTvTypeCount.setText(""+formCount.getFormApplyCancelCount());
				}
			}
			if (isStateChange) {
				resetForms();
				getApplyList(true);
			}
		}
	}
	
	/**
	 * Builds a new adapter instead of clearing the old one, so the list starts empty before the
	 * reload fills page one.
	 */
	private void resetForms() {
		WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		this.esopFormAdapter = new EsopFormAdapter(this, EsopConfig.MyApply, false, layoutManager, mCompositeSubscription);
		mLoadMoreRecyclerView.setAdapter(this.esopFormAdapter);
		mPageIndex = 1;
	}

	@Override
	public void onRefresh() {
		resetForms();
		getApplyList(true);
	}

	@Override
	public void onRecyclerLoadMore() {
		// Moves to the next page; isRefresh false skips the sync and slices the cached list.
		++mPageIndex;
		getApplyList(false);
	}
	
	@Override
	protected void onDestroy() {
		// Unregister and cancel the pending subscriptions before the activity is torn down, so no
		// sync callback keeps working on it afterwards.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mCountChangeReceiver);
		this.mCompositeSubscription.unsubscribe();
		super.onDestroy();
	}
	
	/**
	 *  <p>Description: 获取表单列表
	 */
	private void getApplyList(final boolean isRefresh) {
		mLlytNodata.setVisibility(View.GONE);
		if (isRefresh) {
			// A null return means there is nothing to track; the listener reads the refreshed
			// local data once syncing is done.
			Subscription subscription = DBSynDataUtil.synUpdateForms(this, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(),
					new DBSynDataUtil.FormDataGetListener() {

						@Override
						public void onDataGetted() {
							// lState is read when the callback runs, so a state chosen during the
							// sync decides which forms are loaded.
							mAllFormList = CloudFormDBManager.getFormInstances(MyApplyActivity.this, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(), 1, lState, false);
							FormCount formCount = CloudFormDBManager.getFormCount(MyApplyActivity.this, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid());
							// Carries the new counts with the user and organization ids so each
							// receiver, this activity's included, can ignore counts for another
							// account.
							Intent it = new Intent("com.nd.erp.cloudesop.countChangeAction");
							it.setPackage(getPackageName());
							it.putExtra("formCount", formCount);
							it.putExtra("ucUid", CloudPersonInfoBz.getUcUid());
							it.putExtra("ucOid", CloudPersonInfoBz.getUcOid());
							LocalBroadcastManager.getInstance(MyApplyActivity.this).sendBroadcast(it);
							// With no list at all, the empty view replaces the list directly
							// without paging.
							if (mAllFormList != null) {
								formSize = mAllFormList.size();
								checkAndaddForms();
							} else {
								mLlytNodata.setVisibility(View.VISIBLE);
								mSwipeRefreshLayout.setVisibility(View.GONE);
							}
						}
					});
			if (subscription != null) {
				this.mCompositeSubscription.add(subscription);
			}
		} else {
			// Load-more path: only the next slice of the cached list is appended.
			checkAndaddForms();
		}
	}
	private void dealResult(boolean isRefresh, FormList formList) {
		mSwipeRefreshLayout.setRefreshing(false);
		if(formList != null ) {
			hasTipNoNet = false;
			if (esopFormAdapter != null && formList.getData() != null) {
				if(isRefresh) {
					esopFormAdapter.clear();
				}
				esopFormAdapter.addmFormList(formList.getData());
			}
			boolean hasMoreData = formList.isHasNext();
			if(hasMoreData) {
				mLoadMoreRecyclerView.notifyRefreshAllDataFinish();
			} else {
				mLoadMoreRecyclerView.notifyNoMoreInfo();
			}
		} else {
			mPageIndex = Math.max(1, mPageIndex - 1);
			if(!hasTipNoNet) {
				hasTipNoNet = true;
				ToastHelper.displayToastShort(this, this.requestError);
			}
		}
		if(isRefresh && (formList == null || formList.getData() == null || formList.getData().size() == 0)) {
			this.mLlytNodata.setVisibility(View.VISIBLE);
			this.mSwipeRefreshLayout.setVisibility(View.GONE);
		} else {
			this.mLlytNodata.setVisibility(View.GONE);
			this.mSwipeRefreshLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Applies broadcast counts only when both ids are present and equal the current user's, then
	 * redraws the badge for the selected state.
	 */
	private class CountChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.nd.erp.cloudesop.countChangeAction")) {
				String ucUid = intent.getStringExtra("ucUid");
				String ucOid = intent.getStringExtra("ucOid");
				if(ucUid != null && ucOid != null
						&& ucUid.equals(CloudPersonInfoBz.getUcUid()) 
						&& ucOid.equals(CloudPersonInfoBz.getUcOid())) {
					formCount = (FormCount)intent.getSerializableExtra("formCount");
					setmTvTypeCount();
				}
			}
		}
		
	}
}
