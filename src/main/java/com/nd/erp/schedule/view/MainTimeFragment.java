/*
 * Shows one logical day of schedule affairs in a swipeable list, where a day starts at the user's
 * configured begin hour rather than at midnight. Loading runs on NDApp.threadPool: getAffairData
 * or the day-navigation methods call into BzAffair off the UI thread, then doLoadAffair hands the
 * list back through runOnUiThread, where tmlist is replaced, converted to adapter maps and shown
 * in the switcher. viewDate and tmlist are shared by these paths, and curAffair is picked from
 * tmlist when a row is tapped or long-pressed; the context-menu actions and the repeat-delete
 * dialog act on it. A local TM_UPDATE broadcast marks the list stale and reloads it once the
 * fragment is resumed, while a tab selection reloads it directly.
 */
package com.nd.erp.schedule.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloudoffice.common.sdk.tabRefresh.TabObserver;
import com.nd.cloudoffice.library.rbac.RbacRoleManager;
import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.R;
import com.nd.erp.schedule.bz.BzAffair;
import com.nd.erp.schedule.bz.BzAffairRepeat;
import com.nd.erp.schedule.bz.SyncBiz;
import com.nd.erp.schedule.common.ListViewFactory;
import com.nd.erp.schedule.common.NDListSwitcher;
import com.nd.erp.schedule.entity.EnAffairLayout;
import com.nd.erp.schedule.entity.EnAffairRepeat;
import com.nd.erp.schedule.entity.EnComplexAffair;
import com.nd.erp.schedule.view.tm.AddEvent;
import com.nd.erp.schedule.view.tm.EventView;
import com.nd.smartcan.appfactory.AppFactory;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import nd.erp.android.app.NDApp;
import nd.erp.android.bz.BzLoginUser;
import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.common.AsyncRunner;
import nd.erp.android.common.ListViewGestureListener;
import nd.erp.android.entity.EnUserKeyPairConfig;
import nd.erp.sdk.util.BaseHelper;
import nd.erp.sdk.util.DateHelper;
import nd.erp.sdk.util.JSONHelper;
import nd.erp.sdk.util.MathHelper;
import nd.erp.sdk.util.ToastHelper;

public class MainTimeFragment extends MainAbsFragment implements Handler.Callback, TabObserver {
	/**
	 * Local broadcast action that marks the list stale; it is registered in onCreate and
	 * unregistered in onDestroy.
	 */
	public static final String TM_UPDATE = "com.nd.erp.tm.UPDATE";// 更新日历
	/**
	 * Map key holding "1" or "0" for whether the row came from a network load; handleMessage
	 * passes it on as isIM.
	 */
	public static final String TM_DATA_FROM_NETWORK = "fromNetwork";
	private View mRootView;
	private TextView txtTimeTitle;
	private ImageView btnNext, btnPre;
	protected NDListSwitcher switcher;
	/**
	 * Affairs of the displayed day; replaced only on the UI thread in doLoadAffair and searched by
	 * affairCode when a row is tapped.
	 */
	private List<EnAffairLayout> tmlist = new ArrayList<EnAffairLayout>();
	/**
	 * Affair last picked by getEnAffairByMapData; the context-menu and dialog handlers operate on
	 * it.
	 */
	public EnAffairLayout curAffair;
	/**
	 * Start of the displayed logical day, at the begin hour; next and previous shift it in place
	 * by one day.
	 */
	private Date viewDate;
	private TextView mTvEmptyIndicator;
	protected ListViewGestureListener listener;
	private Bundle extras = null;// 传过来的参数
	/**
	 * Row height, measured once in locationView and cached for later centering.
	 */
	private int mItemHeight;
	/**
	 * Remembers whether the last load was empty so that onResume can restore the empty indicator.
	 */
	private boolean mListDataEmpty;
	/**
	 * Set by the broadcast so that a reload missed while paused still happens at the next
	 * onResume.
	 */
	private boolean mNeedReLoad = false;
	/**
	 * False until the first doLoadAffair, so only the first load runs with fromNetwork false; each
	 * later load passes true.
	 */
	private AtomicBoolean mForceNetwork = new AtomicBoolean(false);

	private BroadcastReceiver mTmUpdateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The flag is set first so that, if the fragment is not resumed now, postReload in
			// onResume still picks the reload up.
			mNeedReLoad = true;
			postReload();
		}
	};

	/**
	 * Reloads only when a reload is pending and the fragment is resumed; clearing the flag
	 * afterwards keeps a second call from loading twice.
	 */
	void postReload() {
		if (mNeedReLoad && this.isResumed()) {
			getAffairData();
			mNeedReLoad = false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter(TM_UPDATE);
		BroadcastReceiver r = mTmUpdateReceiver;
		// Registered in onCreate rather than onResume so that updates arriving while paused still
		// set the flag.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(r, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BroadcastReceiver r = mTmUpdateReceiver;
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(r);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is kept across view recreation, so finding views, setup and the first load
		// run only once; later calls return the already loaded view.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.erp_tm_fragment_time_list, new FrameLayout(inflater.getContext()));
			findView();
			initView();
			refreshTmList();
		} else {
			container.removeView(mRootView);
		}
		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		displayListEmpty(mListDataEmpty);
		postReload();
	}

	@Override
	protected void refresh(boolean force) {
		// Ignored when the fragment is not resumed, so a refresh request while paused loads
		// nothing.
		if (!this.isResumed())
			return;
		refreshTmList();
	}

	void findView() {
		View actView = mRootView;
		btnNext = (ImageView) actView.findViewById(R.id.im_TitleBar_nextBtn);
		btnPre = (ImageView) actView.findViewById(R.id.im_TitleBar_preBtn);
		switcher = (NDListSwitcher) actView.findViewById(R.id.im_switcher);
		txtTimeTitle = (TextView) actView.findViewById(R.id.im_TitleBar_text);
		mTvEmptyIndicator = (TextView) actView.findViewById(R.id.tv_empty);
		// 把手势侦测器和listener关联起来
		listener = new ListViewGestureListener(getActivity(), new Handler(this));
		final ListViewFactory factory = new ListViewFactory(getActivity(), R.layout.erp_main_tm_eventlist, listener);
		factory.setOnCreateContextMenuListener(contextMenuListener);
		switcher.initSwitcher(factory, new int[] { android.R.anim.slide_in_left, android.R.anim.slide_out_right,
				android.R.anim.slide_in_left, android.R.anim.slide_out_right }, new ArrayList<Map<String, Object>>());

		// The switcher has no size until it is laid out; this waits for the first pre-draw with a
		// nonzero height, passes the size to the factory once, then removes itself. Returning true
		// lets every draw proceed.
		switcher.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (switcher.getHeight() != 0) {
					factory.setListViewSize(switcher.getWidth(), switcher.getHeight());
					switcher.getViewTreeObserver().removeOnPreDrawListener(this);
				}
				return true;
			}
		});
	}

	private void initView() {
		// Extras of the hosting activity; getViewDate reads an optional viewDate string from them.
		extras = getActivity().getIntent().getExtras(); // 传过来的参数

		btnNext.setOnClickListener(btnNext_OnClick);
		btnPre.setOnClickListener(btnPre_OnClick);
		// Touches on the root go to the same gesture detector, so gestures outside the list also
		// reach handleMessage.
		mRootView.setOnTouchListener(TmListonTouch);

		String fmt = getString(R.string.erp_tm_tips_list_empty_fmt);
		String create = getString(R.string.erp_tm_tips_list_empty_create);
		// The empty-state text embeds the create label; its position in the formatted text marks
		// where the clickable span goes.
		String text = String.format(fmt, create);
		int index = text.indexOf(create);
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		builder.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				// Does nothing for a user whom RbacRoleManager reports as dismissed.
				if (!RbacRoleManager.getInstance().isDismission()) {
					Intent intent = new Intent(widget.getContext(), AddEvent.class);
					Date date;
					if (null != viewDate) {
						// Cloned so that changing the hour below does not move the fragment's
						// viewDate.
						date = (Date) viewDate.clone();
					} else {
						date = new Date();
					}
					Calendar c = Calendar.getInstance();
					String time;
					// Proposes a start on the displayed day at the next half-hour boundary of the
					// current clock: at 14:10 it is 14:30, and at 14:45 the hour becomes 15 and
					// the time 15:00. Date.setHours is lenient, so at 23:45 an hour of 24 rolls to
					// 00:00 of the next day.
					if (c.get(Calendar.MINUTE) < 30) {
						date.setHours(c.get(Calendar.HOUR_OF_DAY));
						time = DateHelper.format("yyyy-MM-dd HH:30:00", date);
					} else {
						date.setHours(c.get(Calendar.HOUR_OF_DAY) + 1);
						time = DateHelper.format("yyyy-MM-dd HH:00:00", date);
					}
					intent.putExtra("beginTime", time);
					startActivity(intent);
				}
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
				ds.setColor(Color.rgb(77, 150, 226));
			}
		}, index, create.length() + index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		mTvEmptyIndicator.setMovementMethod(LinkMovementMethod.getInstance());/* 加这句话后才能实现点击效果 */
		mTvEmptyIndicator.setText(builder);

		setHintView(mTvEmptyIndicator, null, null);
	}

	/**
	 * 初始时间，如果外部有传viewDate为当天，就使用外部时间，否则使用现在的时间为viewDate
	 */
	private void getViewDate(String beginHourString) {
		// beginHourString is the begin hour and must parse as an integer. With no viewDate extra, the
		// view uses today at that hour. If that hour is still ahead, the logical day began
		// yesterday: with begin hour 6 at 03:00, viewDate is yesterday 06:00.
		if (null != extras && null != extras.getString("viewDate")) {
			viewDate = DateHelper.buildDate(extras.getString("viewDate"));
			// A passed-in date is used as it is at the begin hour, without the previous-day
			// adjustment below.
			viewDate.setHours(Integer.valueOf(beginHourString));
		} else {
			viewDate = DateHelper.getDate(new Date());
			viewDate.setHours(Integer.valueOf(beginHourString));
			if (new Date().getTime() < viewDate.getTime()) {
				viewDate.setDate(viewDate.getDate() - 1);
			}
		}
	}

	/**
	 * 显示当前时间
	 */
	public void refreshTmList() {
		// 以用户的启用天配置为开始，最大时间不能超过当前时间的24点
		String beginHourString = BzAffair.getStartHourOfDay(ErpUserConfig.getInstance().getUserCode());
		// viewDate must be set before the title and the load, since both read it.
		getViewDate(beginHourString);
		setTitleBarText(viewDate);
		getAffairData();
	}

	/**
	 * Builds one adapter map per affair in tmlist, in list order; it returns an empty list when
	 * the fragment is detached, since getResources and getString need it attached.
	 */
	protected List<Map<String, Object>> AffairList2MapList(boolean fromNetwork, Date date) {
		Date now = new Date();
		List<Map<String, Object>> adpData = new ArrayList<Map<String, Object>>();
		if (!isAdded()) {
			return adpData;
		}
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Map<String, Object> map;
		for (int i = 0; i < tmlist.size(); i++) {
			EnAffairLayout affair = tmlist.get(i);
			String isConfirmedString = "";
			// Prefixes the title with status labels: not-confirmed for a type-6 affair whose memo
			// availability is 0, and not-synced when sAffairCode is 0; both can appear together.
			if (BzAffair.checkIsType(affair.getTypeCode(), 6)
					&& affair.getIsMemoAvailability() == 0) {
				isConfirmedString = getResources().getString(R.string.erp_not_confirm);
			}
			if (affair.getsAffairCode() == 0) {
				isConfirmedString += getResources().getString(R.string.erp_not_sync);
			}
			map = new HashMap<>();
			map.put("affairCode", affair.getAffairCode());
			map.put("title", isConfirmedString + affair.getTitle());
			map.put("isRepeat", affair.getIsRepeat());
			map.put("isAffairType", affair.getIsAffairType());
			map.put("typeCode", affair.getTypeCode());
			map.put("isMemoAvailability", affair.getIsMemoAvailability());
			map.put(TM_DATA_FROM_NETWORK, fromNetwork ? "1" : "0");
			// imgtype encodes progress against now: 1 running, 2 not started, 0 ended.
			if ((affair.getBeginTime().before(now) && affair.getEndTime().after(now))) {// 正在进行中
				map.put("imgtype", "1");
			} else if (affair.getBeginTime().after(now)) {// 未开始
				map.put("imgtype", "2");
			} else if (affair.getEndTime().before(now)) {// 已结束
				map.put("imgtype", "0");
			}
			boolean booking = false;
			String typecode = tmlist.get(i).getTypeCode();
			// The booking style is chosen by an exact match of the type code to "6".
			if (typecode.equals("6")) {
				booking = true;
			}

			String userid = tmlist.get(i).getUserID();
			if (TextUtils.isEmpty(userid)) {
				// An empty user id is stored as the string "null", so the head field always holds
				// text.
				userid = "null";
			}
			map.put("head", userid);
			if (booking) {
				map.put("head_bg", "1");
				map.put("class", R.drawable.erp_main_tm_type_booking);
			} else {
				map.put("head_bg", "0");
				map.put("class", R.drawable.erp_main_tm_type_normal);
			}
			String beginTime = format.format(tmlist.get(i).getBeginTime());
			String endTime = format.format(tmlist.get(i).getEndTime());
			// Duration in hours, rounded half-up to one decimal; for 09:00 to 10:30 the row shows
			// "09:00 - 10:30 (1.5" followed by the hour label.
			double dhour = DateHelper.hourDiff(tmlist.get(i).getBeginTime(), tmlist.get(i).getEndTime());
			if (String.valueOf(dhour).replace(".", "").length() >= 3) {// 如果小时数的长度大于等于3
				dhour = MathHelper.round(dhour, 1, BigDecimal.ROUND_HALF_UP);
			} else {
				dhour = MathHelper.round(dhour, 1, BigDecimal.ROUND_HALF_UP);

			}
			map.put("totaltime", beginTime + " - " + endTime + " (" + dhour + getString(R.string.erp_immain_hour));// [1]
			map.put("title", isConfirmedString + tmlist.get(i).getTitle());// [2] affairName
			map.put("affairCode", tmlist.get(i).getAffairCode());// [3]
			map.put("beginTime", beginTime);
			map.put("endTime", endTime + getString(R.string.erp_immain_end));
			map.put("hour", MathHelper.subZeroAndDot(String.valueOf(dhour)) + "h");
			adpData.add(map);
		}
		return adpData;
	}

	/**
	 * 异步获取MainList的Data
	 * 
	 */
	protected void getAffairData() {
		// Loading goes to the shared thread pool because loadAffair may query storage or the
		// network; the results return to the UI thread in doLoadAffair.
		NDApp.threadPool.submit(new AsyncRunner(null) {
			public void run() {
				loadAffair();
			};
		});
	}

	/**
	 * Scrolls today's list to center the first affair that has not yet ended; other days are left
	 * as they are.
	 */
	private void locationView() {
		// 定位显示
		NDApp.threadPool.submit(new AsyncRunner(null) {
			public void run() {
				// The begin-hour config is read off the UI thread, and the scroll itself runs on
				// the UI thread.
				final EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig.getUserKeyPairConfig(
						ErpUserConfig.getInstance().getUserCode(), "beginHour");
				Activity act = getActivity();
				if (act != null) {
					act.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Date currentTime = new Date();
							if (null != enUserKeyPairConfig) {
								String beginHourString = enUserKeyPairConfig.getValue().trim();
								// Shifting now back by the begin hour maps times before it to the
								// previous logical day: with begin hour 6 at 03:00, currentTime
								// lands on yesterday and matches a viewDate of yesterday 06:00.
								currentTime.setHours(currentTime.getHours() - Integer.parseInt(beginHourString));
							}
							// 与当前天一样才需要处理
							if (DateHelper.dateDiff(viewDate, currentTime) == 0) {
								Date date = new Date();
								int index = 0;
								for (int i = 0; i < tmlist.size(); i++) {
									EnAffairLayout affair = tmlist.get(i);
									// Stops at the first affair whose shown end is now or later.
									if (affair.getShowEndTime().compareTo(date) >= 0) {
										index = i;
										break;
									}
								}
								// Index 0 covers both the first row qualifying and no row
								// qualifying; in either case no scroll is done.
								if (index == 0) {
									return;
								}
								// Measures a detached row at the switcher width once; the result
								// is cached in mItemHeight.
								if (mItemHeight == 0) {
									// 取一个item然后计算高度
									View itemView = LayoutInflater.from(getActivity()).inflate(
											R.layout.erp_main_item_tm_eventlist, null);
									itemView.measure(
											View.MeasureSpec.makeMeasureSpec(switcher.getWidth(),
													View.MeasureSpec.EXACTLY), 0);
									mItemHeight = itemView.getMeasuredHeight();
								}
								int itemHeight = mItemHeight;
								int height = switcher.getHeight();
								// The offset puts the row in the middle: a 900 px list with 100 px
								// rows gives 400 px from the top.
								int offsetHeight = (height - itemHeight) / 2;
								// 滚动到中间位置
								switcher.getView().setSelectionFromTop(index, offsetHeight);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * 先从本地配置文件取时间，看这个时间段是不是需要更新，如果需要更新再调用接口获取日程，然后取出日程显示出来。
	 */
	private void getAffairBackground() {
		// comDates holds the time range that getTimes returns for the user; with no start date
		// nothing is loaded and the list is shown empty.
		Date[] comDates = BzLoginUser.getTimes(ErpUserConfig.getInstance().getUserCode());
		if (comDates[0] != null) {
			boolean isHasInternet = BaseHelper.hasInternet(getActivity());
			boolean getERP = true;// 要不要从服务端获取
			// The server is asked only when online and viewDate lies outside comDates[0] to
			// comDates[1]; otherwise the fetch is skipped and loadAffair reads what BzAffair
			// returns.
			if (!isHasInternet || !(viewDate.before(comDates[0]) || viewDate.after(comDates[1]))) {
				getERP = false;
			}
			if (getERP) {
				// 获取接口的数据，并存到本地
				BzAffair.addERPTwoWeekAffairs(ErpUserConfig.getInstance().getUserCode(), viewDate, false);
			}
			if (!isHasInternet) {
				displayNetworkError(true);
			}
			loadAffair();// load data to listview
		} else {
			displayLoading(false);
			displayListEmpty(true);
		}
	}

	/**
	 * With no user code yet, user info is initialized first and the load runs only if that
	 * succeeds; on failure nothing is loaded and no message is shown.
	 */
	void loadAffair() {
		if (!TextUtils.isEmpty(ErpUserConfig.getInstance().getUserCode())) {
			doLoadAffair();
		} else {
			CloudPersonInfoBz.initUserInfo(AppFactory.instance().getApplicationContext(),
					new CloudPersonInfoBz.OnUserExternalInfoGetListener() {
						@Override
						public void onUserExternalInfoGetted(boolean isSuccess) {
							if (isSuccess) {
								doLoadAffair();
							}
						}

						@Override
						public void onUidAndOidGetted(boolean isSuccess) {
						}
					});
		}
	}

	void doLoadAffair() {
		displayLoading(true);
		// Queries from viewDate to one day later, which covers exactly one logical day.
		Date endTime = DateHelper.Add(viewDate, Calendar.DAY_OF_MONTH, 1);
		// 首次加载不强制网络，之后每次都从网络获取
		boolean fromNetwork = mForceNetwork.getAndSet(true);
		// A blocking call; getAffairData and the day navigation reach it from pool threads.
		final List<EnAffairLayout> list = BzAffair.getAffairLayoutList(ErpUserConfig.getInstance().getUserCode(),
				viewDate, endTime, fromNetwork);

		final Activity act = getActivity();
		if (act == null) {
			displayLoading(false);
			return;
		}
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// A result that arrives after the fragment paused is dropped, and the list stays
				// as it was.
				if (!isResumed()) {
					displayLoading(false);
					return;
				}
				// A null list means the load failed; the previous rows stay on screen.
				if (list == null) {
					displayLoading(false);
					ToastHelper.displayToastLong(act, "从网络获取数据失败，请重试");
				} else {
					// tmlist is replaced here on the UI thread, before mapping, so that tapped
					// rows resolve against the same list the adapter shows.
					tmlist = list;
					List<Map<String, Object>> adpData = AffairList2MapList(fromNetwork, viewDate);
					displayLoading(false);
					switcher.setViewData(adpData);
					if (null == adpData || adpData.size() == 0) {
						displayListEmpty(true);
						mListDataEmpty = true;
					} else {
						displayListEmpty(false);
						mListDataEmpty = false;
					}
					// Centering runs only after the new rows are set.
					locationView();
				}
			}
		});

	}

	/**
	 * 设置标题
	 * 
	 * @param date
	 */
	public void setTitleBarText(Date date) {
		String str;
		// Compares the date parts only, so any time on today's calendar date uses the today
		// format.
		if (DateHelper.DateFormat(date).equals(DateHelper.DateFormat(new Date()))) {
			str = DateHelper.format(getString(R.string.erp_time_format_dotay), date);
		} else {
			str = DateHelper.format(getString(R.string.erp_time_format_not_dotay), date);
		}
		txtTimeTitle.setText(str);
	}

	/**
	 * 显示下一天
	 */
	public void showNextView() {
		if (null != viewDate) {
			displayNetworkError(false);
			// viewDate is changed in place and setDate is lenient, so day 31 plus one rolls into
			// the next month.
			viewDate.setDate(viewDate.getDate() + 1);
			setTitleBarText(viewDate);
			switcher.setViewData(null);// 避免闪
			switcher.showNextScreen();
			displayListEmpty(false);// 避免闪
			// getAffairBackground runs on a pool thread; the finally block clears the loading
			// indicator even if it throws.
			NDApp.threadPool.submit(new AsyncRunner(null) {
				public void run() {
					try {
						displayLoading(true);
						getAffairBackground();
					} finally {
						displayLoading(false);
					}
				};
			});
		}
	}

	/**
	 * 回到今天
	 */
	public void showTodayView() {
		if (null != viewDate) {
			displayListEmpty(false);
			// Returns the switcher to its first screen before recomputing the day.
			switcher.showScreenByIndex(0);

			EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig.getUserKeyPairConfig(ErpUserConfig
					.getInstance().getUserCode(), "beginHour");
			setTitleBarText(viewDate);

			String beginHourString;
			if (null != enUserKeyPairConfig) {
				beginHourString = enUserKeyPairConfig.getValue().trim();
			} else {
				// Without a begin-hour config, the day starts at midnight.
				beginHourString = "0";
			}
			// 以当前时间为viewDate默认值
			viewDate = DateHelper.getDate(new Date());
			viewDate.setHours(Integer.valueOf(beginHourString));
			if (new Date().getTime() < viewDate.getTime()) {
				viewDate.setDate(viewDate.getDate() - 1);
			}
			setTitleBarText(viewDate);
			getAffairData();
		}
	}

	/**
	 * 显示上一天
	 */
	public void showPreviousView() {
		if (viewDate != null) {
			displayNetworkError(false);
			// Same flow as showNextView, one day back.
			viewDate.setDate(viewDate.getDate() - 1);
			setTitleBarText(viewDate);
			switcher.setViewData(null);// 避免闪
			switcher.showPreviousScreen();
			displayListEmpty(false);
			NDApp.threadPool.submit(new AsyncRunner(null) {
				public void run() {
					displayLoading(true);
					getAffairBackground();
					displayLoading(false);
				};
			});
		}
	}

	// 时间-下一个时间段按钮
	private View.OnClickListener btnNext_OnClick = new View.OnClickListener() {
		public void onClick(View v) {
			showNextView();
		}
	};

	// 时间-上个时间段按钮
	private View.OnClickListener btnPre_OnClick = new View.OnClickListener() {
		public void onClick(View v) {
			showPreviousView();

		}
	};

	View.OnTouchListener TmListonTouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Feeds touches to the detector shared with the list pages; its return value decides
			// whether the touch is consumed.
			return listener.getDetector().onTouchEvent(event);
		}
	};

	protected View.OnCreateContextMenuListener contextMenuListener = new View.OnCreateContextMenuListener() {
		public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
			// The long-pressed row comes from the position the gesture listener last recorded, not
			// from menuInfo.
			Map<String, Object> clickItem = (Map<String, Object>) switcher.getView().getAdapter()
					.getItem(listener.getPosition());
			if (clickItem != null) {// 防止用户点击到分割线
				int acode = (Integer) clickItem.get("affairCode");
				// Rows with affairCode -1 or -2 get no menu.
				if (acode == -1 || acode == -2) {
					return;
				}
				getEnAffairByMapData(clickItem);
				menu.setHeaderTitle(getString(R.string.erp_time_operational));
				String typecode = curAffair.getTypeCode();
				// The menu appears only for affairs whose type code is empty or contains one of
				// these codes and which are not type 8. Item ids are 0 modify, 1 delete, 2 accept
				// and 3 refuse, handled in onContextItemSelected.
				if ((typecode == null || typecode.equals("") || typecode.contains("0") || typecode.contains("5")
						|| typecode.contains("6") || typecode.contains("12") || typecode.contains("13"))
						&& !BzAffair.checkIsType(curAffair.getTypeCode(), 8)) {

					// When the affair's user differs from its memo user and it is type 6 or 13,
					// reservation replies are offered: accept and refuse while memo availability
					// is 0, and only refuse after that.
					if (!curAffair.getUserID().equals(curAffair.getMemoUserID())
							&& (BzAffair.checkIsType(curAffair.getTypeCode(), 6)
							|| BzAffair.checkIsType(curAffair.getTypeCode(), 13))) {
						if (curAffair.getIsMemoAvailability() == 0) {
							menu.add(0, 2, 0, getString(R.string.erp_time_accept_reservation));
							menu.add(0, 3, 0, getString(R.string.erp_time_refuse_reservation));
						} else {
							menu.add(0, 3, 0, getString(R.string.erp_time_refuse_reservation));
						}
					} else if (!BzAffair.checkIsType(curAffair.getTypeCode(), 2)
							&& !BzAffair.checkIsType(curAffair.getTypeCode(), 4)
							&& !BzAffair.checkIsType(curAffair.getTypeCode(), 8)) {
						// Modify needs a nonzero getIsCanEdit; delete is offered either way.
						if (curAffair.getIsCanEdit() != 0) {
							menu.add(0, 0, 0, getString(R.string.erp_time_modify_activity));
						}
						menu.add(0, 1, 0, getString(R.string.erp_time_delete_activity));
					}
				}
			}

		}
	};

	/* Context Menu被选中时触发该方法 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);
		switch (item.getItemId()) {
			case 0:
				// 修改活动操作-跳转到修改活动界面
				Intent intent = new Intent(getActivity(), AddEvent.class);
				// The affair travels as JSON together with the displayed date, so AddEvent opens
				// in edit mode for that day.
				intent.putExtra("EnAffair", JSONHelper.serialize(curAffair));
				intent.putExtra("viewDate", DateHelper.DateFormat(viewDate));

				startActivityForResult(intent, 0);
				break;
			case 1:
				// 删除活动操作
				// 如果查询到对应的时间表中的数据是重复的，则要提示用户进行选择
				if (curAffair.getIsRepeat() == 1
						&& curAffair.getParentCode() == 0) {

					// A repeating affair with parentCode 0 asks which occurrences to delete;
					// RepeatEditConfirm_onclick acts on the chosen index.
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(R.string.erp_immain_timedlg_title);
					builder.setPositiveButton(R.string.erp_library_confirm, RepeatEditConfirm_onclick);
					builder.setNegativeButton(R.string.erp_library_cancel, null);
					// Reset to 0 to match the item checked by default, since the field keeps its
					// value from an earlier dialog.
					mRepeatEditSwitchIndex = 0;
					builder.setSingleChoiceItems(getResources().getStringArray(R.array.delete_repeat_affair_list), 0,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									mRepeatEditSwitchIndex = which;
								}
							});

					AlertDialog dialog = builder.create();
					dialog.show();
				}
				else {
					// Other affairs are deleted directly; on success the change is synced to the
					// server in the background and the day is reloaded.
					EnComplexAffair complexAffair = new EnComplexAffair();
					complexAffair.setAffair(curAffair);
					boolean result = BzAffair.deleteAffair(complexAffair);

					if (result) {
						SyncBiz.AsyncSyncToServer();
						getAffairData();
					} else {
						ToastHelper.displayToastLong(getActivity(), getString(R.string.erp_immain_timedlg_del_fail));
					}
				}

				break;
			case 2:

				// Accept and refuse follow the same pattern: local change, background sync and
				// reload, with a short toast on failure.
				if (BzAffair.acceptBespeak(curAffair)) {
					SyncBiz.AsyncSyncToServer();
					getAffairData();
				} else {
					ToastHelper.displayToastShort(getActivity(), getString(R.string.erp_immain_timedlg_accept_fail));
				}
				break;
			case 3:

				if (BzAffair.denyBespeak(curAffair)) {
					SyncBiz.AsyncSyncToServer();
					getAffairData();
				} else {
					ToastHelper.displayToastShort(getActivity(), getString(R.string.erp_immain_timedlg_deny_fail));
				}
				break;
		}
		return true;
	}

	/**
	 * 处理时间事件回调
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// Messages that arrive while the fragment is not resumed are consumed and ignored.
		if (!this.isResumed())
			return true;
		switch (msg.what) {
			// 单击显示事件详细内容
			case 200:
				Map<String, Object> itemData = (Map<String, Object>) msg.getData().getSerializable("data");
				if (itemData != null) {
					// If no affair in tmlist matches, curAffair keeps its earlier value;
					// AffairCode stays 0 only while curAffair is null.
					getEnAffairByMapData(itemData);
					Intent intent = new Intent(getActivity(), EventView.class);
					int AffairCode = 0;
					if (curAffair != null) {
						AffairCode = curAffair.getAffairCode();
					}
					intent.putExtra("affairCode", AffairCode);
					int isIm = 1;
					try {
						// isIM comes from the row's network flag; a missing or unparsable value
						// leaves it at 1.
						isIm = Integer.valueOf((String) itemData.get(TM_DATA_FROM_NETWORK));
					} catch (Exception e) {
						e.printStackTrace();
					}
					intent.putExtra("isIM", isIm);
					intent.putExtra("viewDate", DateHelper.DateFormat(viewDate));
					intent.putExtra("currentCode", ErpUserConfig.getInstance().getUserCode());
					startActivity(intent);
				}
				break;
			// 下一个时间段
			case 201:
				showNextView();
				break;
			// 上一个时间段
			case 202:
				showPreviousView();
				break;
			// 右键弹出菜单
			case 207:
				if (ErpUserConfig.getInstance().getUserCode().equals(ErpUserConfig.getInstance().getUserCode())) {
					// Opens the context menu that contextMenuListener builds for the current list
					// page.
					switcher.getView().showContextMenu();
				}
				break;
		}
		return true;
	}

	/**
	 * 根据传入的mapCode 获取到对应的Affair
	 * 
	 * @param item
	 */
	public EnAffairLayout getEnAffairByMapData(Map<String, Object> item) {
		// Linear search of tmlist by affairCode; with no match curAffair is left unchanged and
		// returned as it is.
		int code = (Integer) item.get("affairCode");
		for (int i = 0; i < tmlist.size(); i++) {
			if (tmlist.get(i).getAffairCode() == code) {
				curAffair = tmlist.get(i);
				break;
			}
		}

		return curAffair;
	}

	@Override
	public void onSelectedChange() {
		Log.i("ErpMainWorkBench", "---------时间表refreshData----------");
		refreshTmList();
	}

	private DialogInterface.OnClickListener RepeatEditConfirm_onclick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig.getUserKeyPairConfig(
					ErpUserConfig.getInstance().getUserCode(), "beginHour");

			String beginHourString;
			if (null != enUserKeyPairConfig) {
				beginHourString = enUserKeyPairConfig.getValue().trim();
			} else {
				beginHourString = "0";
			}
			EnComplexAffair complexAffair;

			// Index 0 deletes one day, 1 ends the repeat before this day, and 2 deletes the whole
			// affair.
			switch (mRepeatEditSwitchIndex) {
				case 0:
					// 删除本日操作

					Date viewDateTemp0 = (Date) viewDate.clone();
					// An affair that starts before the begin hour falls on the next calendar date
					// of the logical day: with begin hour 6 and viewDate the 2nd at 06:00, an
					// affair at 02:00 is removed on the 3rd.
					if (curAffair.getBeginTime().getHours() < Integer.parseInt(beginHourString)) {
						viewDateTemp0.setDate(viewDateTemp0.getDate() + 1);
					}

					boolean isMeeting = false;
					// Type 12 marks the complex affair as a meeting for the one-day delete.
					if (BzAffair.checkIsType(curAffair.getTypeCode(), 12)) {
						isMeeting = true;
					}

					complexAffair = new EnComplexAffair();
					complexAffair.setMeeting(isMeeting);
					complexAffair.setAffair(curAffair);
					if (BzAffair.delRepeatAffairOneDay(complexAffair, viewDateTemp0)) {
						SyncBiz.AsyncSyncToServer();
						getAffairData();
					}

					break;
				case 1:
					// 向前操作
					EnComplexAffair updateAffair = new EnComplexAffair();

					// Fetches the stored repeat rule so that only its end date changes.
					EnAffairRepeat oldRepeat = BzAffairRepeat.getRepeatInfo(ErpUserConfig.getInstance().getUserCode(),
							curAffair.getAffairCode());
					updateAffair.setAffair(curAffair);

					Date viewDateTemp1 = (Date) viewDate.clone();
					// Case 1 ends the repeat on the day before the view date, so this and later
					// occurrences stop. An affair before the begin hour lies on the next date, so
					// the end date then stays at the view date.
					if (curAffair.getBeginTime().getHours() >= Integer.parseInt(beginHourString)) {
						viewDateTemp1.setDate(viewDateTemp1.getDate() - 1);
					}
					oldRepeat.setEndDate(viewDateTemp1);
					updateAffair.setRepeat(oldRepeat);

					if (BzAffair.updateAffairRepeatEndTime(updateAffair)) {
						SyncBiz.AsyncSyncToServer();
						getAffairData();
					} else {
						ToastHelper.displayToastLong(getActivity(),
								getString(R.string.erp_immain_timedlg_del_fail));
					}
					break;
				case 2:
					// 删除并包含

					complexAffair = new EnComplexAffair();
					complexAffair.setAffair(curAffair);
					// Deletes through deleteAffair, the same call used for a non-repeating affair.
					boolean result = BzAffair.deleteAffair(complexAffair);

					if (result) {
						SyncBiz.AsyncSyncToServer();
						getAffairData();
					} else {
						ToastHelper.displayToastLong(getActivity(),
								getString(R.string.erp_immain_timedlg_del_fail));
					}

					break;
				default:
					break;
			}
			// The dialog is dismissed after every choice, including when the operation failed.
			dialog.dismiss();
		}
	};

	/**
	 * Selection from the repeat-delete dialog; it is set by the list's click listener and read on
	 * confirm.
	 */
	private int mRepeatEditSwitchIndex;
}
