/*
 * Shows the current user's approval forms in a swipe-to-refresh list that loads ten at a time. A
 * refresh comes from the first view creation, a pull, a tap on the empty view or regetFormList. It
 * makes a new adapter, resets the page and starts a sync through DBSynDataUtil. When the sync
 * ends, forms are read from the local database, filtered by days and keyword, and kept in
 * mAllFormList. checkAndaddForms then copies page slices into the adapter, and load-more only
 * advances the page without syncing. setCompositeSubscription should be called before the view is
 * created, since the first adapter and sync already receive it.
 */
package com.nd.erp.esop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.erp.common.util.TextViewUtil;
import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.view.UmengBaseFragment;
import com.nd.android.cloudoffice.riverlilibrary.widget.LoadMoreRecyclerView;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.erp.esop.adapter.EsopFormAdapter;
import com.nd.erp.esop.common.DBSynDataUtil;
import com.nd.erp.esop.da.CloudFormDBHelp;
import com.nd.erp.esop.da.CloudFormDBManager;
import com.nd.erp.esop.entity.FormCount;
import com.nd.erp.esop.entity.FormInstance;
import com.nd.erp.esop.entity.FormList;
import com.nd.erp.esop.widget.WrapContentLinearLayoutManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class EsopFormBaseFragment extends UmengBaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener {
	/**
	 * Called with the approved flag and the filtered form count after each sync.
	 */
	public interface OnCountGetListener {
		public void onCountGet(boolean hasApprovaled, int count);
	}

	protected Activity mActivity;

	/**
	 * One-based page number; page n covers list positions (n-1)*10 to n*10, shifted back by
	 * mShownRemoved.
	 */
	private int mPageIndex = 1;
	private int formType;

	/**
	 * Mirrors mAllFormList's size; it is set after each sync and each removal.
	 */
	private int formSize = 0;

	// Forms already shown that were taken out of mAllFormList since it was read; the next pages
	// start that many places earlier.
	private int mShownRemoved = 0;

	private boolean hasApprovaled;

	private SwipeRefreshLayout mSwipeRefreshLayout;
	private LoadMoreRecyclerView mLoadMoreRecyclerView;

	private LinearLayout mLlytNodata;

	private ArrayList<FormInstance> mAllFormList;

	private CompositeSubscription mCompositeSubscription;

	// =====================筛选条件======================
	private String mStartTime = "";
	private String mEndTime = "";
	private String mKeyWord = "";
	/**
	 * Makes the request-error toast show once until a non-null result clears it.
	 */
	private boolean hasTipNoNet = false;
	private String noNet;
	private String requestError;
	/**
	 * Zero means no day filter; otherwise only forms updated fewer than this many whole days ago
	 * are kept.
	 */
	private int mNearDays = 0;
	private int mState = 0;

	private EsopFormAdapter esopFormAdapter;

	private OnCountGetListener onCountGetListener;

	public EsopFormBaseFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		this.mActivity = activity;
		super.onAttach(activity);
	}

	public void setOnCountGetListener(OnCountGetListener onCountGetListener) {
		this.onCountGetListener = onCountGetListener;
	}

	public void setCompositeSubscription(
			CompositeSubscription compositeSubscription) {
		this.mCompositeSubscription = compositeSubscription;
	}

	@Override
	public void onRefresh() {
		resetForms();
		getApprovalList(true, mStartTime, mEndTime, mKeyWord, mNearDays, mState);
	}

	@Override
	public void onRecyclerLoadMore() {
		mPageIndex++;
		getApprovalList(false, mStartTime, mEndTime, mKeyWord, mNearDays,
				mState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_esop_form,
				container, false);
		// Views must be found before initComponent, which sets listeners on them. getFormType and
		// getHasApprovaled are read first because initLv builds the adapter from them.
		findViews(rootView);
		noNet = getResources().getString(R.string.CloudEsop_NoNet);
		requestError = getResources()
				.getString(R.string.CloudEsop_RequestError);
		formType = getFormType();
		hasApprovaled = getHasApprovaled();
		initComponent();
		return rootView;
	}

	@SuppressWarnings("deprecation")
	private void initComponent() {
		Bundle data = getArguments();
		if (data != null) {
			// A missing "nearDays" argument reads as 0, which turns off the day filter.
			mNearDays = data.getInt("nearDays");
		} else {
			mNearDays = 0;
		}
		initLv();
		mSwipeRefreshLayout.setRefreshing(true);
		// The first load passes an empty keyword, but the sync callback reads mKeyWord itself.
		getApprovalList(true, mStartTime, mEndTime, "", mNearDays, mState);

		mLlytNodata.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				// Tapping the empty view retries with the current filters, as a pull to refresh
				// would.
				resetForms();
				getApprovalList(true, mStartTime, mEndTime, mKeyWord,
						mNearDays, mState);
			}
		});
	}

	private void initLv() {
		WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(
				mActivity);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mLoadMoreRecyclerView.setLayoutManager(layoutManager);
		esopFormAdapter = new EsopFormAdapter(mActivity, formType,
				hasApprovaled, layoutManager, mCompositeSubscription);
		mLoadMoreRecyclerView.setAdapter(esopFormAdapter);
		mLoadMoreRecyclerView.setOnLoadMoreListener(this);
		mSwipeRefreshLayout.setOnRefreshListener(this);
	}

	/**
	 * 加载相应的表单，并判断是否加载完毕
	 */
	private synchronized void checkAndaddForms() {

		mSwipeRefreshLayout.setRefreshing(false);
		// Worked example: page 2 after one shown removal gives start 9 and end 19. With formSize
		// 25, slice 9..19 is added and more may load. With formSize 15, slice 9..15 is added and
		// the list is told there is no more.
		int start = (mPageIndex - 1) * 10 - mShownRemoved;
		int end = mPageIndex * 10 - mShownRemoved;
		if (end >= formSize) {
			if (start < formSize) {
				esopFormAdapter.addmFormList(mAllFormList.subList(
						start, formSize));
			}
			mLoadMoreRecyclerView.notifyNoMoreInfo();
		} else {
			mLoadMoreRecyclerView.notifyRefreshAllDataFinish();
			if (end < mAllFormList.size()) {
				esopFormAdapter.addmFormList(mAllFormList.subList(
						start, end));
			}
		}

		// The empty view depends only on the whole filtered list, not on the slice just added.
		if (formSize == 0) {
			mLlytNodata.setVisibility(View.VISIBLE);
			mSwipeRefreshLayout.setVisibility(View.GONE);
		} else {
			mLlytNodata.setVisibility(View.GONE);
			mSwipeRefreshLayout.setVisibility(View.VISIBLE);
		}
	}

	private void findViews(View rootView) {
		mSwipeRefreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.srl_list_refresh);
		mLoadMoreRecyclerView = (LoadMoreRecyclerView) rootView
				.findViewById(R.id.rv_form_data);
		mLlytNodata = (LinearLayout) rootView.findViewById(R.id.llyt_nodata);

	}

	/**
	 * 重置加载的内容
	 */
	private void resetForms() {
		// Swapping in a fresh adapter drops every shown item, so the next slice starts from page
		// 1.
		WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(
				mActivity);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		esopFormAdapter = new EsopFormAdapter(mActivity, formType,
				hasApprovaled, layoutManager, mCompositeSubscription);
		mLoadMoreRecyclerView.setAdapter(esopFormAdapter);
		mPageIndex = 1;
	}

	private ArrayList<FormInstance> getFilterForms(int neardays,
			ArrayList<FormInstance> formList) {
		ArrayList<FormInstance> filterForms = new ArrayList<FormInstance>();
		Date now = new Date();
		if (formList != null) {
			for (int i = 0; i < formList.size(); i++) {
				FormInstance tmpFormInstance = formList.get(i);
				Date formDate = tmpFormInstance.getDUpdateDate();
				// Integer division counts whole days, so neardays 7 keeps a form 6.9 days old and
				// drops one 7.0 days old. A form dated in the future gives a negative age and is
				// kept.
				if ((now.getTime() - formDate.getTime()) / (1000 * 60 * 60 * 24) < neardays) {
					filterForms.add(tmpFormInstance);
				}
			}
		}
		return filterForms;
	}

	/**
	 * 根据状态、搜索关键词重新获取表单列表
	 * 
	 * @param keyWords
	 * @param selDays
	 * @param state
	 */
	public void regetFormList(String keyWords, int selDays, int state) {
		mSwipeRefreshLayout.setRefreshing(true);
		mKeyWord = keyWords;
		mNearDays = selDays;
		mState = state;
		// selDays 0 clears the time window. Otherwise the window runs from selDays days ago to
		// now, formatted with the database helper's date format.
		if (selDays == 0) {
			mEndTime = null;
			mStartTime = null;
		} else {
			mEndTime = CloudFormDBHelp.simpleDateFormat.format(new Date());
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, -selDays);
			mStartTime = CloudFormDBHelp.simpleDateFormat.format(calendar
					.getTime());
		}
		resetForms();
		// The refresh path filters by mNearDays and mKeyWord, which are set above, and does not
		// use these time strings.
		getApprovalList(true, mStartTime, mEndTime, mKeyWord, mNearDays, mState);
	}

	/**
	 * 获取表单列表
	 * 
	 * @param isRefresh
	 * @param startTime
	 * @param endTime
	 * @param keyword
	 * @param days
	 * @param state
	 */
	private void getApprovalList(boolean isRefresh, String startTime,
			String endTime, String keyword, int days, int state) {
		mLlytNodata.setVisibility(View.GONE);
		// Only a refresh syncs and rereads the database. Load-more just copies the next slice from
		// the list already held.
		if (isRefresh) {
			Subscription subscription = DBSynDataUtil.synUpdateForms(
					mActivity.getApplicationContext(),
					CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(),
					new DBSynDataUtil.FormDataGetListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onDataGetted() {
							// The callback reads mState, mNearDays and mKeyWord when it runs, so
							// filters changed during a sync apply to its result.
							mAllFormList = CloudFormDBManager.getFormInstances(
									mActivity, CloudPersonInfoBz.getUcOid(),
									CloudPersonInfoBz.getUcUid(), 2, mState,
									getHasApprovaled());
							if (mNearDays != 0) {
								mAllFormList = getFilterForms(mNearDays,
										mAllFormList);
							}
							// A keyword keeps the forms whose name or submitter holds it; an empty one keeps all.
							if (mKeyWord != null && mKeyWord.length() > 0) {
								ArrayList<FormInstance> keyWordForms = new ArrayList<FormInstance>();
								for (FormInstance form : mAllFormList) {
									if (TextViewUtil.findString(form.getSVoucherName(), mKeyWord)[0] != -1
											|| TextViewUtil.findString(form.getSSubmitPersonName(), mKeyWord)[0] != -1) {
										keyWordForms.add(form);
									}
								}
								mAllFormList = keyWordForms;
							}
							// A freshly read list has no removals yet, so slicing starts from
							// position 0 again.
							mShownRemoved = 0;
							if (mAllFormList != null) {
								formSize = mAllFormList.size();
								checkAndaddForms();
							} else {
								mLlytNodata.setVisibility(View.VISIBLE);
								mSwipeRefreshLayout
										.setVisibility(View.GONE);
							}
							if (onCountGetListener != null) {
								onCountGetListener.onCountGet(getHasApprovaled(),
										getCount());
							}
							
							FormCount formCount = CloudFormDBManager
									.getFormCount(mActivity,
											CloudPersonInfoBz.getUcOid(),
											CloudPersonInfoBz.getUcUid());
							Intent intent = new Intent(
									"com.nd.erp.cloudesop.countChangeAction");
							intent.putExtra("ucUid",
									CloudPersonInfoBz.getUcUid());
							intent.putExtra("ucOid",
									CloudPersonInfoBz.getUcOid());
							intent.putExtra("formCount", formCount);
							// The broadcast type is 2 for the approved list and 1 for the pending
							// list.
							if (getHasApprovaled()) {
								intent.putExtra("type", 2);
							} else {
								intent.putExtra("type", 1);
							}
							LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
						}
					});

			
			// The subscription is tracked only when both it and the composite exist, so it can be
			// cancelled with the composite.
			if (subscription != null && mCompositeSubscription != null) {
				mCompositeSubscription.add(subscription);
			}
		} else {
			checkAndaddForms();
		}
	}

	/**
	 * 处理结果，判断是否加载完毕
	 * 
	 * @param isRefresh
	 * @param formList
	 */
	private void dealResult(final boolean isRefresh, FormList formList) {
		// Applies a paged result straight to the adapter, using the result's has-next flag rather
		// than local slicing.
		mSwipeRefreshLayout.setRefreshing(false);
		if (formList != null) {
			hasTipNoNet = false;
			if (esopFormAdapter != null && formList.getData() != null) {
				if (isRefresh) {
					esopFormAdapter.clear();
				}
				esopFormAdapter.addmFormList(formList.getData());
			}
			// 判断是否获取了所有数据，并通知mLoadMoreRecyclerView
			boolean hasMoreData = formList.isHasNext();
			if (hasMoreData) {
				mLoadMoreRecyclerView.notifyRefreshAllDataFinish();
			} else {
				mLoadMoreRecyclerView.notifyNoMoreInfo();
			}

		} else {
			// A failed request undoes the page step taken by load-more, never going below 1, so
			// the same page is asked for again.
			mPageIndex = Math.max(1, mPageIndex - 1);
			if (!hasTipNoNet) {
				hasTipNoNet = true;
				ToastHelper.displayToastShort(mActivity, requestError);
			}
		}
		if (onCountGetListener != null) {
			onCountGetListener.onCountGet(getHasApprovaled(),
					esopFormAdapter.getItemCount());
		}
		// The empty view shows only on a refresh that returned nothing; a failed load-more keeps
		// the list visible.
		if (isRefresh
				&& (formList == null || formList.getData() == null || formList
						.getData().size() == 0)) {
			mLlytNodata.setVisibility(View.VISIBLE);
			mSwipeRefreshLayout.setVisibility(View.GONE);
		} else {
			mLlytNodata.setVisibility(View.GONE);
			mSwipeRefreshLayout.setVisibility(View.VISIBLE);
		}
	}

	public abstract int getFormType();

	public abstract boolean getHasApprovaled();

	public void removeFormItem(String formInstanceId) {
		// Removes the form from the shown items only; removeFormItemFromAllFormList updates the
		// backing list and paging.
		esopFormAdapter.removeFormItem(formInstanceId, 1);
	}

	public void removeFormItemFromAllFormList(String formInstanceId) {
		if (mAllFormList != null) {
			for (int i = 0; i < mAllFormList.size(); i++) {
				if (mAllFormList.get(i).getLFormInstanceCode()
						.equals(formInstanceId)) {
					mAllFormList.remove(i);
					formSize = mAllFormList.size();
					// Only removals inside the pages already shown shift later slices. Example:
					// with page 1 shown, removing position 3 sets mShownRemoved to 1. Page 2 then
					// starts at 9, where the form formerly at 10 now sits.
					if (i < mPageIndex * 10 - mShownRemoved) {
						mShownRemoved++;
					}
					break;
				}
			}
		}
	}

	public int getCount() {
		// Counts the filtered list, or 0 before the first sync finishes.
		return mAllFormList != null ? mAllFormList.size() : 0;
	}

}
