/*
 * Shows two lists of forms, one for forms not yet acted on and one for forms already acted on,
 * each with its own adapter and page counter. Pages are fetched from EsopPostBz on an IO thread
 * and delivered on the main thread. Subclass hooks set titles, adapters, codes and search type in
 * onCreateView, after which initComponent wires tab clicks, search, pull-to-refresh and load-more.
 * The selected tab layout and mCurAction pick which list a request feeds, and mMode 3 (search
 * results) makes later reloads resend the search fields. A broadcast registered between onStart
 * and onStop reloads page 1 of the current tab, guarded by isDataRequest.
 */
package com.erp.android.sop.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.android.sop.R;
import com.erp.android.sop.adapter.BaseFormAdapter;
import com.erp.android.sop.bz.EsopPostBz;
import com.erp.android.sop.entity.FormSearchRequest;
import com.erp.android.sop.entity.FormSearchResponse;
import com.erp.android.sop.util.LinearLayoutManagerWrapper;
import com.erp.android.sop.widget.FormSearchRelativeLayout;
import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.android.cloudoffice.riverlilibrary.widget.LoadMoreRecyclerView;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

import http.HTTPException;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @Description:父类，用于编写各单据列表Fragment（未操作、已操作）。
 * 
 */
public abstract class EsopBaseFragment extends EsopFragment implements
		View.OnClickListener, LoadMoreRecyclerView.OnLoadMoreListener,
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Holds one of the TYPE_ constants; getFormInstanceList uses it to decide which request field
	 * carries the action code.
	 */
	protected int mType = TYPE_MYAPPROVAL;

	protected Activity mActivity;

	/**
	 * 操作Code值
	 */
	protected int ActionCode = 2;

	/**
	 * 未操作Code值
	 */
	protected int NoActionCode = 1;

	/**
	 * Passed as searchType: 1 puts the action code into the flow state, 2 into the approve state
	 * and 3 into the read state.
	 */
	public static final int TYPE_MYAPPLY = 1;
	public static final int TYPE_MYAPPROVAL = 2;
	public static final int TYPE_MYSEND = 3;

	private RelativeLayout mRlytAction;

	private RelativeLayout mRlytNoAction;

	private TextView mTvNoActionCount;

	public TextView mTvAction;

	public TextView mTvNoAction;

	/**
	 * Badge text read from the fragment arguments under the key "count"; when empty, the badge is
	 * left untouched at start-up.
	 */
	private String count;

	/**
	 * 未操作下的列表
	 */
	protected BaseFormAdapter mNoActionAdapter;

	/**
	 * 操作下的列表
	 */
	protected BaseFormAdapter mActionAdapter;

	/**
	 * 操作页数
	 */
	private int mActionPageNum = 1;

	/**
	 * 未操作页数
	 */
	private int mNoActionPageNum = 1;

	/**
	 * 分页数据条数
	 */
	private int mPageSize = 10;

	/**
	 * 当前操作类型
	 */
	private int mCurAction = NoActionCode;

	/**
	 * 本标识符用于控制是否连续请求数据，true-有请求，false-请求已完成
	 */
	private boolean isDataRequest = false;

	/**
	 * 标识当前模式： 1，普通模式；2，搜索准备界面；3，搜索结果页
	 */
	public int mMode;

	/**
	 * 下拉刷新控件
	 */
	private SwipeRefreshLayout mSwipeRefreshLayout;

	/**
	 * 底部加载更多recyclerview
	 */
	private LoadMoreRecyclerView mLoadMoreRecyclerView;

	/**
	 * 单据搜索框
	 */
	private FormSearchRelativeLayout mSearchLay;

	/**
	 * Every list request is added here so onDestroy can clear them together, unsubscribing
	 * requests still pending.
	 */
	public CompositeSubscription mCompositeSubscription = new CompositeSubscription();

	public void setmMode(int mMode) {
		this.mMode = mMode;
	}

	/**
	 * Reloads page 1 of the tab in mCurAction when the user-info broadcast arrives. isDataRequest
	 * stays true until onStop, so once this or initPrlv has loaded, further broadcasts are ignored
	 * until the next start.
	 */
	private BroadcastReceiver OnUserInfoGetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.nd.erp.UserInfoGetAction")
					&& !isDataRequest) {
				isDataRequest = true;
				if (mCurAction == NoActionCode) {
					mNoActionPageNum = 1;
					// mMode == 3 keeps the search criteria when the list currently shows search
					// results.
					getFormInstanceList(mType, NoActionCode, true,
							mMode == 3);
				} else if (mCurAction == ActionCode) {
					mActionPageNum = 1;
					getFormInstanceList(mType, ActionCode, true,
							mMode == 3);
				}
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onStart() {
		// Registered on the host activity and removed in onStop, so the receiver reacts only while
		// the fragment is started.
		mActivity.registerReceiver(OnUserInfoGetReceiver, new IntentFilter(
				"com.nd.erp.UserInfoGetAction"));
		super.onStart();
	}

	@Override
	public void onStop() {
		mActivity.unregisterReceiver(OnUserInfoGetReceiver);
		// Clearing the flag lets a broadcast after the next onStart trigger a reload again.
		isDataRequest = false;
		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		// The setup chain runs only when a container is given; otherwise null is returned.
		if (container != null) {
			view = View.inflate(mActivity, R.layout.fragment_esop_base, null);
			findViews(view);
			// Subclass hooks run after findViews so they can use the bound views, and before
			// initComponent because initPrlv attaches mNoActionAdapter and requests with
			// NoActionCode.
			setActionAndNoActionText();
			setActionAndNoActionAdapter();
			setActionAndNoActionCode();
			setSearchType();
			initComponent();
		}
		return view;
	}

	/**
	 * 设置操作未操作下标题文本
	 */
	protected abstract void setActionAndNoActionText();

	/**
	 * 设置不同界面的操作和未操作列表Adapter
	 */
	protected abstract void setActionAndNoActionAdapter();

	/**
	 * 设置不同界面的操作和未操作未操作状态ID
	 */
	protected abstract void setActionAndNoActionCode();

	/**
	 * 设置搜索条件
	 */
	protected abstract void setSearchType();

	private void initComponent() {
		// Requires the fragment to have been created with arguments.
		count = getArguments().getString("count");
		// Starts on the not-acted tab, matching the default mCurAction and the first request made
		// in initPrlv.
		mRlytNoAction.setSelected(true);
		mRlytAction.setSelected(false);
		mRlytAction.setOnClickListener(this);
		mRlytNoAction.setOnClickListener(this);
		// A search always reloads page 1 of the selected tab with search mode on.
		mSearchLay.setmOnSearchListener(new FormSearchRelativeLayout.OnSearchListener() {
					@Override
					public void startSearch() {
						// 当前处于未操作下
						if (mRlytNoAction.isSelected()) {
							mNoActionPageNum = 1;
							getFormInstanceList(mType, NoActionCode, true, true);
						} else {
							mActionPageNum = 1;
							getFormInstanceList(mType, ActionCode, true, true);
						}
					}
				});

		if (!TextUtils.isEmpty(count)) {
			setCount(count);
		}
		initPrlv();
	}

	@Override
	public void onRecyclerLoadMore() {
		// Advances the page counter of the selected tab before requesting; onNext winds it back if
		// the page comes back null. Nothing happens while no user id is known.
		if (mRlytNoAction.isSelected()) {
			if (!TextUtils.isEmpty(CloudPersonInfoBz.getUserId())) {
				mNoActionPageNum++;
				getFormInstanceList(mType, NoActionCode, false,
						mMode == 3);
			}

		} else {
			if (!TextUtils.isEmpty(CloudPersonInfoBz.getUserId())) {
				mActionPageNum++;
				getFormInstanceList(mType, ActionCode, false,
						mMode == 3);
			}
		}
	}

	@Override
	public void onRefresh() {
		// Resets the selected tab to page 1 even when no user id is known, and always asks the
		// host, which must be an EsopHomeActivity, to refresh its counts.
		if (mRlytNoAction.isSelected()) {
			mNoActionPageNum = 1;
			if (!TextUtils.isEmpty(CloudPersonInfoBz.getUserId())) {
				getFormInstanceList(mType, NoActionCode, true,
						mMode == 3);
			}
		} else {
			mActionPageNum = 1;
			if (!TextUtils.isEmpty(CloudPersonInfoBz.getUserId())) {
				getFormInstanceList(mType, ActionCode, true,
						mMode == 3);
			}
		}
		((EsopHomeActivity) mActivity).getFormCenterCount();
	}

	/**
	 * 初始化下拉刷新View
	 */
	private void initPrlv() {
		LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(
				mActivity);
		layoutManager.setOrientation(OrientationHelper.VERTICAL);
		mLoadMoreRecyclerView.setLayoutManager(layoutManager);
		mLoadMoreRecyclerView.addItemDecoration(new RecyclerViewDivider(
				mActivity, OrientationHelper.VERTICAL));
		// The not-acted list is shown first.
		mLoadMoreRecyclerView.setAdapter(mNoActionAdapter);
		mLoadMoreRecyclerView.setOnLoadMoreListener(this);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		// The initial load runs only if a user id is already known; otherwise the user-info
		// broadcast starts it later. It is never a search request.
		if (!TextUtils.isEmpty(CloudPersonInfoBz.getUserId())
				&& !isDataRequest) {
			isDataRequest = true;
			getFormInstanceList(mType, NoActionCode, true, false);
		}
	}


	/**
	 * 初始化页面View及相关组件绑定
	 * 
	 * @param view
	 *            View视图
	 */
	private void findViews(View view) {
		mRlytAction = (RelativeLayout) view.findViewById(R.id.rlyt_action);
		mRlytNoAction = (RelativeLayout) view
				.findViewById(R.id.rlyt_noAction);
		mTvNoActionCount = (TextView) view
				.findViewById(R.id.tv_noActionCount);
		mTvAction = (TextView) view.findViewById(R.id.tv_action);
		mTvNoAction = (TextView) view.findViewById(R.id.tv_noAction);

		mSwipeRefreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.srl_list_refresh);
		mLoadMoreRecyclerView = (LoadMoreRecyclerView) view
				.findViewById(R.id.rv_form_data);

		mSearchLay = (FormSearchRelativeLayout) view.findViewById(R.id.formSearchLay);
	}

	@Override
	public void onClick(View v) {
		// Switching tabs clears the target adapter, resets its page to 1, reloads it if a user id
		// is known, and updates mCurAction so a later broadcast reloads the same tab.
		int id = v.getId();
		// 未操作
		if (id == R.id.rlyt_noAction) {
			mNoActionAdapter.clear(); // 防止重复数据的出现
			mCurAction = NoActionCode;
			mNoActionPageNum = 1;
			if (!TextUtils.isEmpty(CloudPersonInfoBz.getUserId())) {
				getFormInstanceList(mType, NoActionCode, true,
						mMode == 3);
			}
			mRlytNoAction.setSelected(true);
			mRlytAction.setSelected(false);
			mLoadMoreRecyclerView.setAdapter(mNoActionAdapter);

		// 已操作
		} else if (id == R.id.rlyt_action) {
			mActionAdapter.clear(); // 防止重复数据的出现
			mCurAction = ActionCode;
			mActionPageNum = 1;
			if (!TextUtils.isEmpty(CloudPersonInfoBz.getUserId())) {
				getFormInstanceList(mType, ActionCode, true,
						mMode == 3);
			}
			mRlytAction.setSelected(true);
			mRlytNoAction.setSelected(false);

			mLoadMoreRecyclerView.setAdapter(mActionAdapter);
		}
	}

	/**
	 * 获取单据列表
	 * 
	 * @param searchType
	 *            单据搜索类别： 1，我的申请；2，待我审批；3，抄送我的。
	 * @param actionCode
	 *            操作码： 1，未操作（待写、待审、未查看）；2，操作（审批中、已审批、已查阅）
	 * @param isRefresh
	 *            是否需要先清空原有数据
	 * @param isSearchMode
	 *            是查询则为true，否则为false
	 */
	protected void getFormInstanceList(final int searchType,
			final int actionCode, final boolean isRefresh,
			final boolean isSearchMode) {
		// Only refresh loads show the spinner; onNext and onError both hide it.
		if (isRefresh) {
			mSwipeRefreshLayout.setRefreshing(true);
		}
		Subscription subscriptions = Observable
				.create(new Observable.OnSubscribe<ArrayList<FormSearchResponse>>() {
					@Override
					public void call(
							Subscriber<? super ArrayList<FormSearchResponse>> subscriber) {
						// Built inside call, so it runs on the IO thread and reads the page
						// counters when the subscription starts.
						FormSearchRequest formSearchRequest = new FormSearchRequest();
						formSearchRequest.setLSearchType(searchType);
						// A searchType outside 1 to 3 sets no state field.
						switch (searchType) {
						// 我的申请
						case TYPE_MYAPPLY:
							formSearchRequest.setLFlowState(actionCode);
							break;

						// 待我审批
						case TYPE_MYAPPROVAL:
							formSearchRequest.setLApproveState(actionCode);
							break;

						// 抄送我的
						case TYPE_MYSEND:
							formSearchRequest.setLReadState(actionCode);
							break;
						}
						if (actionCode == ActionCode) {
							formSearchRequest.setLPageNum(mActionPageNum);
						} else {
							formSearchRequest.setLPageNum(mNoActionPageNum);
						}
						formSearchRequest.setLPageSize(mPageSize);
						if (isSearchMode) {
							// 设置查询条件
							formSearchRequest
									.setSVoucherName(mSearchLay.getOrderName());
							// The order code is sent only when non-empty, converted with
							// Integer.parseInt.
							if (!TextUtils.isEmpty(mSearchLay.getOrderCode())) {
								formSearchRequest
										.setLFormInstanceCode(Integer
												.parseInt(mSearchLay
														.getOrderCode()));
							}
							formSearchRequest
									.setDStartTime(mSearchLay.getStartTime());
							formSearchRequest
									.setDEndTime(mSearchLay.getFinishTime());
						}
						// An HTTPException is only logged, and the finally block still emits, so a
						// failed call reaches onNext with null rather than onError.
						ArrayList<FormSearchResponse> forms = null;
						try {
							forms = EsopPostBz
									.GetFormInstanceList(formSearchRequest);
						} catch (HTTPException e) {
							e.printStackTrace();
						} finally {
							subscriber.onNext(forms);
							subscriber.onCompleted();
						}
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<ArrayList<FormSearchResponse>>() {

					@Override
					public void onNext(
							ArrayList<FormSearchResponse> finalForms) {
						mSwipeRefreshLayout.setRefreshing(false);
						// Example: a load-more for page 3 of the acted list returns null, so
						// mActionPageNum goes back to 2 and the next scroll asks for page 3 again.
						// A refresh that returns null leaves the list cleared.
						if (actionCode == ActionCode) {
							if (isRefresh) { // 刷新时清空原有数据
								mActionAdapter.clear();
							}
							if (finalForms != null) {
								mActionAdapter.addForms(finalForms);
							} else if (!isRefresh) {
								mActionPageNum--;
							}
							LogActionMsg();

						} else {
							if (isRefresh) { // 刷新时清空原有数据
								mNoActionAdapter.clear();
							}
							if (finalForms != null) {
								mNoActionAdapter.addForms(finalForms);
							} else if (!isRefresh) {
								mNoActionPageNum--;
							}
							LogNoActionMsg();
						}
						// A search result hides the search box and shows the list; mMode is then
						// set to 3 after changeToGeneralMode set it to 1, so later refreshes and
						// load-mores keep the criteria. A null or empty result shows the no-forms
						// toast.
						if (isSearchMode) {
							mSearchLay.stopSearch();
							changeToGeneralMode();
							if (mOnSearchResultGetListener != null) {
								mOnSearchResultGetListener
										.onSearchResultGet();
							}
							mMode = 3;

							if (finalForms == null
									|| finalForms.size() == 0) {
								ToastHelper
										.displayToastShort(
												mActivity,
												getResources()
														.getString(
																R.string.ERP_ESOP_NoSearch_Forms));
							}
						}
						// A page with items ends the loading state; a null or empty page marks no
						// more data, so load-more stops until the next reload.
						if (finalForms != null && finalForms.size() > 0) {
							mLoadMoreRecyclerView.notifyRefreshAllDataFinish();
						} else {
							mLoadMoreRecyclerView.notifyNoMoreInfo();
						}

					}

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// Only stops the spinners and, in search mode, shows the no-forms toast.
						// The page counter and mMode stay unchanged.
						mSwipeRefreshLayout.setRefreshing(false);
						if (isSearchMode) {
							mSearchLay.stopSearch();
							ToastHelper.displayToastShort(mActivity,
									getResources().getString(
											R.string.ERP_ESOP_NoSearch_Forms));
						}
					}
				});
		mCompositeSubscription.add(subscriptions);
	}

	private void LogNoActionMsg() {
		// Logs a load-finished timestamp for the list type; any other mType logs nothing.
		if (mType == TYPE_MYAPPROVAL)
			Log.d("Time",
					"审批单据未审批--loadFinish:" + System.currentTimeMillis());
		else if (mType == TYPE_MYAPPLY)
			Log.d("Time",
					"我的申请未归档--loadFinish:" + System.currentTimeMillis());
		else if (mType == TYPE_MYSEND)
			Log.d("Time",
					"我的抄送未查阅--loadFinish:" + System.currentTimeMillis());
	}

	private void LogActionMsg() {
		if (mType == TYPE_MYAPPROVAL)
			Log.d("Time",
					"审批单据已审批--loadFinish:" + System.currentTimeMillis());
		else if (mType == TYPE_MYAPPLY)
			Log.d("Time",
					"我的申请已归档--loadFinish:" + System.currentTimeMillis());
		else if (mType == TYPE_MYSEND)
			Log.d("Time",
					"我的抄送已查阅--loadFinish:" + System.currentTimeMillis());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Reports mType to the listener once the view exists.
		if (mOnLoadListener != null) {
			mOnLoadListener.onLoadFinished(mType);
		}

	}

	@Override
	public void onDestroy() {
		// Unsubscribes pending requests so their callbacks no longer run against this fragment's
		// views.
		mCompositeSubscription.clear();
		super.onDestroy();
	}

	public void changeToSearchMode() {
		// Mode 2: the search box replaces the list until a search result or changeToGeneralMode
		// switches back.
		mSearchLay.setVisibility(View.VISIBLE);
		mSwipeRefreshLayout.setVisibility(View.GONE);
		mMode = 2;
	}

	public void changeToGeneralMode() {
		mSearchLay.setVisibility(View.GONE);
		mSwipeRefreshLayout.setVisibility(View.VISIBLE);

		mMode = 1;
	}

	@Override
	public void setCount(String count) {
		// 是否显示小红点
		boolean isDisplaySmallRedDot = CloudConfigManager.getInstance()
				.getComPropertyBool("com.nd.erp.esop",
						"isDisplaySmallRedDot", true);
		if (isDisplaySmallRedDot) {
			if (!TextUtils.isEmpty(count)) {
				mTvNoActionCount.setText(count);
				mTvNoActionCount.setVisibility(View.VISIBLE);
			}else {
				mTvNoActionCount.setText("");
				mTvNoActionCount.setVisibility(View.INVISIBLE);
			}
		}

	}
}
