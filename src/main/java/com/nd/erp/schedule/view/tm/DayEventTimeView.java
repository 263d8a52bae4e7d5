/*
 * Shows one day of calendar affairs as coloured blocks on a vertically scrolling hour timeline.
 * The user can zoom it, page between days, tap or drag out a quarter-hour range to create an
 * affair, and long-press an affair to move, resize, edit, delete, accept or refuse it. Affair
 * lists are read through BzAffair, mostly on the thread pool, and given pixel coordinates by
 * getCoordinate; they are stored in datas on the main thread and drawn when MainHandler receives
 * SETVIEWDATA and calls setViewData. viewDate holds the start of the shown day at the user's
 * beginHour setting, and every hour-to-pixel conversion measures from it using HOURHEIGHT scaled
 * by scalePercent. A long press sets mScrollAddLayout and currentMoveAffairID and adds a
 * translucent copy that dispatchTouchEvent moves in quarter-hour steps, writing
 * shour/smin/ehour/emin, which checkIsAffairMove later saves.
 */
package com.nd.erp.schedule.view.tm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.R;
import com.nd.erp.schedule.bz.BzAffair;
import com.nd.erp.schedule.bz.BzAffairRepeat;
import com.nd.erp.schedule.bz.BzCalendar;
import com.nd.erp.schedule.bz.SyncBiz;
import com.nd.erp.schedule.common.NDViewFactory;
import com.nd.erp.schedule.common.SysContext;
import com.nd.erp.schedule.common.TMMasonry;
import com.nd.erp.schedule.common.TimeViewListener;
import com.nd.erp.schedule.entity.EnAffair;
import com.nd.erp.schedule.entity.EnAffairLayout;
import com.nd.erp.schedule.entity.EnAffairRepeat;
import com.nd.erp.schedule.entity.EnAlarmClock;
import com.nd.erp.schedule.entity.EnCalendar;
import com.nd.erp.schedule.entity.EnComplexAffair;
import com.nd.erp.schedule.entity.EnTodoEvent;
import com.nd.smartcan.appfactory.AppFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import nd.erp.android.app.NDApp;
import nd.erp.android.app.NDLog;
import nd.erp.android.bz.BzLoginUser;
import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.common.AsyncRunner;
import nd.erp.android.control.NDScollView;
import nd.erp.android.control.NDViewSwitcher;
import nd.erp.android.control.OnSizeChangedListener;
import nd.erp.android.entity.EnUserConfig;
import nd.erp.android.entity.EnUserKeyPairConfig;
import nd.erp.sdk.ui.TMBackgroundView;
import nd.erp.sdk.util.BaseHelper;
import nd.erp.sdk.util.DateHelper;
import nd.erp.sdk.util.JSONHelper;
import nd.erp.sdk.util.ToastHelper;

/**
 * The OnGestureListener methods declared on the fragment itself return fixed values; taps, flings,
 * pinches and long presses on the timeline are handled by the TimeViewListener built in
 * onCreateView and handed to the view factory in initUIControls.
 */
public class DayEventTimeView extends BaseFragment implements
		GestureDetector.OnGestureListener {
	private static final String TAG = "DayEventTimeView";

	/**
	 * Reassigned in setHourViewHeightScale to the scroll view inside switcher.getView(), so it
	 * follows whichever page the switcher currently shows; it stays null until the first call.
	 */
	public NDScollView scroller;
	/**
	 * The layout child tagged "bg"; setViewData, weekFresh and updateBackgroundView find it by
	 * that tag and keep it while removing the other children, and zooming works by changing its
	 * height.
	 */
	protected TMBackgroundView curBGView;
	/**
	 * 控件切换器
	 */
	protected NDViewSwitcher switcher;
	/**
	 * EnAffair 集合，需要画的就是这些
	 */
	protected List<EnAffairLayout> datas;

	/**
	 * Panel with the delete, edit and cancel buttons, shown while a long-pressed affair is being
	 * moved.
	 */
	private LinearLayout lytAffairOperation;
	/**
	 * Panel with the accept and refuse buttons, shown by a long press on affairs of type 6 or 13
	 * that belong to another memo user; taps and new long presses close it first.
	 */
	private LinearLayout lytOrderAffairOperation;
	private LinearLayout tmAffairDel;
	private LinearLayout tmAffairEdit;
	private LinearLayout tmAffairCancel;
	private LinearLayout tmAffairAccess;
	private LinearLayout tmAffairRefuse;

	/**
	 * 有效控件高度
	 */
	protected int currentLayoutHigh = 0;

	// 当前显示的是哪一天
	protected Date viewDate;

	/**
	 * The user whose day is shown; it can differ from the logged-in user when the fragment
	 * arguments name someone else, and several features (long press, local icon, sync polling)
	 * only run when the two match.
	 */
	protected String userID;
	protected String userName;

	/**
	 * comViewDate is the day being moved to by showNextView and showPreviousView; comDates holds
	 * the pair of dates from BzLoginUser.getTimes, later replaced by addERPTwoWeekAffairs, and the
	 * target day is compared with both ends to decide whether more affairs are fetched.
	 */
	protected Date comViewDate;
	public Date[] comDates;

	/**
	 * The affair view last tapped or long-pressed; the accept handler changes its icon and alpha
	 * directly.
	 */
	public LinearLayout curView;

	/**
	 * Set as a side effect of getEnAffairByMapData; the edit, delete, accept and refuse handlers
	 * all act on it, so a tap or long press must have set it first. curAffairTop and
	 * curAffairHeight keep the pressed view's place so longPressCancle can restore it.
	 */
	public EnAffairLayout	curAffair= null;
	public int curAffairTop = 0;
	public int curAffairHeight =0;

	/**
	 * The timeline layout of the current page, refreshed in setViewData; setHourViewHeightScale
	 * finds affair views in it and dispatchTouchEvent uses its height as the lower limit of a
	 * drag.
	 */
	protected RelativeLayout currentLayout;

	/**
	 * The red current-time line, recreated on every render and positioned in
	 * setHourViewHeightScale.
	 */
	protected View currentTimeView;

	private LayoutInflater inflater;

	/**
	 * Application context, not the activity, set in onBeforeCreate; used for resources, toasts and
	 * the current-time view.
	 */
	protected Context context;

	/**
	 * Created in onBaseCreate and holding the fragment only weakly; background work reaches the
	 * main thread through it.
	 */
	private MainHandler mainHandler;

	/**
	 * 一小时高度(dp)
	 */
	public static final int HOURHEIGHT = 55;

	/**
	 * Left margin in dp where affair blocks, the drag copy and the selection rectangles start;
	 * getCoordinate and TMMasonry are both given it.
	 */
	public static final int INITLEFT = 40;

	/**
	 * 最大缩放百分比
	 */
	public static final int MAXSCALEPERCENT = 800;

	/**
	 * 默认缩放比例
	 */
	public float scalePercent = SysContext.getDefaultScalePercent();

	/**
	 * Seek bar found in setViewData; its progress is a zoom percent from 100 to MAXSCALEPERCENT.
	 */
	protected SeekBar scaleSeekBar;

	/**
	 * Last progress applied while the seek bar is dragged; onProgressChanged rescales only after
	 * the progress moves more than 50 away from it, e.g. from 100 to 151.
	 */
	public int oldSeekPos = 100;

	/**
	 * Message code that makes MainHandler call setViewData; loaders and handlers send it after
	 * changing datas.
	 */
	public static final int SETVIEWDATA = 1544;

	/**
	 * Main-thread handler that runs the sync-icon polling.
	 */
	protected Handler refreshSyncStateHandler = new Handler();

	/**
	 * Interval in ms between runs of refreshSyncStateCallback: 10 × 1000 is 10 seconds.
	 */
	protected static final int REFRESH_TIME = 10 * 1000;
	/**
	 * Message code that makes MainHandler hide the activity's mode selector; every touch on the
	 * timeline or an affair sends it.
	 */
	public static final int HIDEMODESELECT = 1537;

	/**
	 * -1 means no pending scroll; setHourViewHeightScale stores a new position when the scale
	 * changes and the background's size-changed listener scrolls there.
	 */
	protected int scrollPos = -1;

	/**
	 * Timeline height in dp at 100% scale: 24 hours times HOURHEIGHT 55 dp is 1320.
	 */
	protected static final int DEFAULT_LAYOUT_HEIGHT = 1320;

	/**
	 * Set during a pinch or fling and cleared 500 ms after the last such event by the listener's
	 * runnables; while either is set, tapping an affair does not open it.
	 */
	public boolean isZooming = false;
	public boolean isOnFling = false;

	protected TimeViewListener listener;
	/**
	 * Once removeCall() sets it, refreshSyncStateCallback stops both its work and its
	 * rescheduling.
	 */
	boolean removeCall =false;


	/**
	 * Drag handles inside the copy; touching one switches dispatchTouchEvent from moving the copy
	 * to changing its begin or end.
	 */
	private ImageView topDragPoint;
	private ImageView bottomDragPoint;
	/**
	 * Comma-separated alarm offsets in ms before the begin time of the long-pressed affair, one
	 * per alarm, e.g. "600000," for one alarm 10 minutes before; checkIsAffairMove uses them to
	 * keep each alarm's offset after a move.
	 */
	private String strClockCurAffair;
	/**
	 * Affair code, which is also the view id, of the affair being moved; 0 means none. While it is
	 * set, setHourViewHeightScale keeps that affair's view at height 0 so only the copy shows.
	 */
	private int currentMoveAffairID;
	/**
	 * Holds old and new versions of a moved affair while checkIsAffairMove saves it on the pool.
	 */
	EnComplexAffair affairInfo;
	private EnComplexAffair affairInfoTemp;
	/**
	 * View id given to the translucent drag copy so setHourViewHeightScale and dispatchTouchEvent
	 * can find it under the switcher page.
	 */
	private static final int TEMPAFFARILAYOUT = 1848;
	/**
	 * Top margin used when the top drag handle would leave the copy a quarter hour or less: the
	 * copy's bottom minus one quarter-hour height, captured on ACTION_DOWN.
	 */
	private int minTopMargin;

	// rect--矩形选择框
	public static boolean mIsScroll = true;
	/**
	 * Selection rectangles created once the calendar colour has been read on the pool, so they are
	 * null until then; dispatchTouchEvent picks one by the tag, 1 or 2, of the affariRectLyt in
	 * the switcher's current view.
	 */
	private Rectangle mRectangleView = null;
	private Rectangle mRectangleViewAnother = null;
	/**
	 * Label inside the drag copy that dispatchTouchEvent rewrites with the snapped time range on
	 * every move.
	 */
	TextView timeTextView;
	private LinearLayout affairRectLyt = null;
	private LinearLayout affairRectLytAnother = null;
	/**
	 * Screen width in px, read in initUIControls; the copy and the rectangles reach from INITLEFT
	 * to near this edge.
	 */
	int deviceWidth ;

	/**
	 * The user's "beginHour" setting, reread in onCreateView and onActivityResult; when null,
	 * every reader falls back to hour 0.
	 */
	EnUserKeyPairConfig enUserKeyPairConfig;
	/**
	 * Which rectangle the current drag uses, taken on ACTION_DOWN from the page's rectangle layout
	 * tag.
	 */
	private int tagOfLayout = 0; //1:第一个Layout；
	/**
	 * True while a long-pressed affair is being moved; taps, page changes, clicks and new long
	 * presses then call checkIsAffairMove to commit the move instead of doing their normal action.
	 */
	public boolean mScrollAddLayout = false;
	/**
	 * These three flags say which part of the drag copy holds the finger; dispatchTouchEvent only
	 * edits the copy while one is set and clears them on ACTION_UP.
	 */
	private boolean isTempLayoutOnTouch = false;
	private boolean isBottomDragPointOnTouch = false;
	private boolean isTopDragPointOnTouch = false;
	/**
	 * The translucent copy of the long-pressed affair; removed again by checkIsAffairMove,
	 * longPressCancle or deleteAffairUI.
	 */
	private RelativeLayout tempAffaireLayout;
	/**
	 * Distance from the copy's top to the finger; 0 means not yet measured, and the first move of
	 * a drag measures it so the copy keeps its offset instead of jumping to the finger.
	 */
	private int eventYTOTopMargin =0;
	/**
	 * User config holding the default project string that insertAffairIntoTM splits.
	 */
	private EnUserConfig userConfig;
	/**
	 * Reschedules itself every REFRESH_TIME ms from onBeforeCreate until onDestroy or removeCall;
	 * the finally block reposts even when refreshSyncState throws, so one failure does not end the
	 * polling.
	 */
	protected Runnable refreshSyncStateCallback = new Runnable() {

		@Override
		public void run() {
			try{
				if(!removeCall){
					refreshSyncState();}
			}catch(Exception ex){
				ex.printStackTrace();
			}finally {
				if(!removeCall){
					refreshSyncStateHandler.postDelayed(refreshSyncStateCallback,
							REFRESH_TIME);}
			}
		}
	};

	/**
	 * Posted 500 ms after a touch on an affair ends; until it runs, isAffairEventOnClick stays
	 * true and MainHandler ignores the tap message 2007, so tapping an affair does not also open
	 * the add screen for that hour.
	 */
	public Runnable handlerCancelActiveFlagTask = new Runnable() {
		@Override
		public void run() {
			isAffairEventOnClick = false;
		}
	};

	/**
	 * Set when message 2007 opens the add screen and cleared 1 s later, so a quick second tap
	 * cannot open another.
	 */
	private boolean isAddClicking = false;
	public boolean isAffairEventOnClick = false;

	public void  removeCall(){
		removeCall =true;
	}

	/**
	 * Runs only for the logged-in user's own day. It collects codes of drawn affairs whose
	 * getsAffairCode() is 0, which setViewData marks with the local icon, reloads the day on the
	 * pool, and on the UI thread hides that icon on each view whose reloaded affair now has a
	 * nonzero code. datas itself is left unchanged.
	 */
	protected void refreshSyncState() {
		if (userID.equals(ErpUserConfig.getInstance().getUserCode())) {
			final List<Integer> notSyncAffairCodeList = new ArrayList<Integer>();
			if (datas != null) {
				for (int i = 0; i < datas.size(); i++) {
					EnAffairLayout affair = datas.get(i);
					if (affair.getsAffairCode() == 0) {
						notSyncAffairCodeList.add(affair.getAffairCode());
					}
				}
				// 如果有没有同步的事件
				if (notSyncAffairCodeList.size() > 0) {
					// The layout is looked up before submitting, so the pool thread only runs the
					// query and all view access happens in runOnUiThread.
					final RelativeLayout layout = (RelativeLayout) scroller
							.findViewById(R.id.tmDayTimeView_layout);

					NDApp.threadPool.submit(new Runnable() {
						@Override
						public void run() {
							final List<EnAffairLayout> list = BzAffair.getAffairLayoutList(userID,
									viewDate);

							// The activity can be gone when the query returns; the result is then
							// dropped.
							Activity activity = getSupportActivity();
							if (activity != null) {
								activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (list != null) {
												for (int i = 0; i < list.size(); i++) {
													EnAffairLayout affair = list.get(i);

													// Affair views carry the affair code as their view
													// id (set in setViewData), which is how a reloaded
													// record finds its view.
													View time_tag_layout = layout.findViewById(affair.getAffairCode());
													if (time_tag_layout != null && list.get(i).getsAffairCode() != 0
															&& notSyncAffairCodeList.contains(affair.getAffairCode())) {
														time_tag_layout.findViewById(R.id.time_booking_local_icon).setVisibility(View.GONE);
														time_tag_layout.invalidate();
													}
												}
											}
										}
									});
							}

						}
					});

				}

			}
		}

	}

	@Override
	protected void onBeforeCreate(Bundle savedInstanceState) {
		// Starts the sync-icon polling; the first run comes REFRESH_TIME after creation.
		context = AppFactory.instance().getApplicationContext();
		refreshSyncStateHandler.postDelayed(refreshSyncStateCallback,
				REFRESH_TIME);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the polling; the callback is an inner class, so a pending post would otherwise
		// keep the fragment reachable through the handler.
		refreshSyncStateHandler.removeCallbacks(refreshSyncStateCallback);
	}

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		mainHandler = new MainHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Wraps TimeViewListener to maintain the isZooming, isOnFling and isAffairEventOnClick
		// flags and to turn a single tap on empty timeline into message 2007 carrying the tapped
		// hour.
		listener = new TimeViewListener(getSupportActivity(), mainHandler) {
			private Runnable handlerCancelZoomFlagTask = new Runnable() {
				public void run() {
					isZooming = false;
				}
			};

			private Runnable handlerCancelFlingTask = new Runnable() {
				public void run() {
					isOnFling = false;
				}
			};

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_POINTER_UP:
						// Re-arms the delayed reset on each finger lift, so the affair flag stays
						// set for 500 ms after the last one.
						if (isAffairEventOnClick) {
							try {
								mainHandler.removeCallbacks(handlerCancelActiveFlagTask);
								mainHandler.postDelayed(handlerCancelActiveFlagTask,
										500);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
						break;
					default:
						break;
				}

				return super.onTouch(v, event);
			}

			@Override
			public boolean onTouchScale(MotionEvent e, float newDist, float oldDist) {
				isZooming = true;
				return super.onTouchScale(e, newDist, oldDist);
			}

			// Each completed pinch step doubles or halves the zoom through
			// setHourViewHeightScale(boolean), then keeps isZooming set until 500 ms after the
			// last step.
			@Override
			public boolean onTouchScaled(MotionEvent e, float newDist, float oldDist) {
				NDLog.d(TAG, "start scaled:" + new Date().toString());
				boolean isZoomIn = false;
				if (newDist > oldDist) {
					isZoomIn = true;
				}
				setHourViewHeightScale(isZoomIn);

				try {
						mainHandler.removeCallbacks(handlerCancelZoomFlagTask);
						mainHandler.postDelayed(handlerCancelZoomFlagTask,500);
				} catch (Exception ex) {
						ex.printStackTrace();
				}
				return false;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// A tap first closes the accept/refuse panel or commits a pending move; only
				// otherwise can it start an add.
				if (lytOrderAffairOperation.getVisibility() == View.VISIBLE) {
					lytOrderAffairOperation.setVisibility(View.GONE);
					return true;
				}

				if (mScrollAddLayout) {
					checkIsAffairMove();
					return true;
				}

				if (!isZooming) {
					// Hours from the top of the day: content Y divided by one hour's pixel height
					// at the current scale. E.g. one hour of 110 px at 100%, a tap at y 300 with
					// scrollY 250 gives 550 / 110 = 5.0 hours.
					double hour = (e.getY() + scroller.getScrollY())
							/ (BaseHelper.dip2px(getSupportActivity(), HOURHEIGHT)
							* scalePercent / 100);
					Message msg = mainHandler.obtainMessage(2007);
					Bundle data = new Bundle();
					data.putDouble("hour", hour);
					msg.setData(data);
					mainHandler.sendMessage(msg);
				}
				return isZooming;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				NDLog.d(TAG,"TimeViewListener onSingleTapConfirmed");
				return super.onSingleTapConfirmed(e);
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				isOnFling = true;
				try {
					mainHandler.removeCallbacks(handlerCancelFlingTask);
					mainHandler.postDelayed(handlerCancelFlingTask,500);
				} catch (Exception ex) {
					ex.printStackTrace();

				}
				return super.onFling(e1, e2, velocityX, velocityY);
			}

			@Override
			public void onLongPress(MotionEvent e) {
				// A long press on empty space clears mIsScroll, which switches dispatchTouchEvent
				// into rectangle-drawing mode; it is ignored while an affair long press, a move or
				// a data load is under way.
				if (isLongPressAffair || mScrollAddLayout || isLoadingTmData) {
					return ;
				}

				if (lytOrderAffairOperation.getVisibility() == View.VISIBLE) {
					lytOrderAffairOperation.setVisibility(View.GONE);
					return ;
				}

				mIsScroll = false;
				mRectangleView.postInvalidate();
				// Copies the current scalePercent into each rectangle before it redraws;
				// mRectangleViewAnother exists only once setViewData has created it.
				mRectangleView.scalePercent = scalePercent;
				if (mRectangleViewAnother != null) {
					mRectangleViewAnother.scalePercent = scalePercent;
					mRectangleViewAnother.postInvalidate();
				}
				switch (e.getAction()) {
					case MotionEvent.ACTION_UP:
						mIsScroll = true;
						break;
					default:
						break;
				}
			}
		};

		// Arguments choose whose day is shown; without them the logged-in user is shown.
		Bundle extras = getArguments();
		if (extras != null) {
			userID = extras.getString("userID");
			userName = extras.getString("userName");
		} else {
			userID = ErpUserConfig.getInstance().getUserCode();
			userName = ErpUserConfig.getInstance().getUserName();
		}

		// viewDate is the chosen date at the user's beginHour, default "0", so the timeline starts
		// at that hour.
		String beginHourString = "0";
		enUserKeyPairConfig = BzUserKeyPairConfig.getUserKeyPairConfig(
			ErpUserConfig.getInstance().getUserCode(), "beginHour");
		if (enUserKeyPairConfig != null) {
			beginHourString = enUserKeyPairConfig.getValue().trim();
		}
		if (extras != null && extras.getString("viewDate") != null) {
			viewDate = DateHelper.buildDate(extras.getString("viewDate"));
			viewDate.setHours(Integer.valueOf(beginHourString));
		} else {
			viewDate = DateHelper.getDate(new Date());
			viewDate.setHours(Integer.valueOf(beginHourString));
			// Before today's begin hour the current time still belongs to the previous view day:
			// with beginHour 6 at 03:00, the view shows yesterday from 06:00.
			if (new Date().getTime() < viewDate.getTime()){
				viewDate.setDate(viewDate.getDate() - 1);
			}
		}

		// The host activity must be a TMFrameActivity; the title and mode selector are set through
		// it.
		TMFrameActivity act = (TMFrameActivity) getSupportActivity();

		act.setTitleBarText(viewDate);

		mRootView = inflater.inflate(R.layout.erp_tm_activity_dayeventtimeview,null);
		// findUIControls must run first, since initUIControls wires the switcher and buttons it
		// looks up.
		findUIControls();
		initUIControls();
		return mRootView;
	}

	@Override
	public void onSyncFinished() {
		String beginHourString = "0";
		if (enUserKeyPairConfig != null) {
			beginHourString = enUserKeyPairConfig.getValue().trim();
		}
		viewDate.setHours(Integer.valueOf(beginHourString));
		if (DateHelper.getDate(viewDate).getTime() < viewDate.getTime()){
			viewDate.setDate(viewDate.getDate());
		}

		getAffairData();
		TMFrameActivity act = (TMFrameActivity) getSupportActivity();
		act.setTitleBarText(viewDate);
		updateBackgroundView();
	}

	private void checkIsAffairMove() {
		// Commits a move. With a view for currentMoveAffairID, begin and end are rebuilt from
		// viewDate and shour/smin/ehour/emin; if they differ from the affair's stored times they
		// are saved on the pool. Afterwards the drag flags are reset, the copy is removed, and the
		// original view takes the copy's place and label.
		LinearLayout tempLayout = (LinearLayout) switcher.getView().findViewById(currentMoveAffairID);
		// Restores the accept button, which timeTagLayoutClick hides for bookings already
		// accepted, and closes both operation panels.
		tmAffairAccess.setVisibility(View.VISIBLE);
		lytAffairOperation.setVisibility(View.GONE);
		lytOrderAffairOperation.setVisibility(View.GONE);
			if (tempLayout != null) {
				final Date beginTime = (Date)viewDate.clone();
				beginTime.setHours(shour);
				beginTime.setMinutes(smin);

				final Date endTime = (Date)viewDate.clone();
				endTime.setHours(ehour);
				endTime.setMinutes(emin);
				final EnAffair enAffair = getEnAffairByMapData(currentMoveAffairID);
				// An unknown affair or unchanged times need no save; the empty branch falls
				// through to the cleanup below.
				if(enAffair == null || (enAffair.getBeginTime().compareTo(beginTime)== 0 &&
						enAffair.getEndTime().compareTo(endTime) == 0)){

				}else{
				affairInfo = null;
				affairInfo =new EnComplexAffair();
				// A zero-length range is not saved: the edit panel is shown again and the method
				// returns before cleanup, so the move stays active.
				if(beginTime.compareTo(endTime) == 0){
					lytAffairOperation.setVisibility(View.VISIBLE);
					return;
				}
				// The old values are copied first, because enAffair is the live entry in datas and
				// gets the new times next.
				affairInfo.setOldAffair(enAffair.copy());

				enAffair.setBeginTime(beginTime);
				enAffair.setEndTime(endTime);
				// One offset per alarm, in the order getList returned the alarms when the long
				// press started.
				String[] arrClock = strClockCurAffair.split(",");
				NDApp.threadPool.submit(new AsyncRunner(null) {
						@Override
						public void run() {
							boolean isMeeting = false;
							if (BzAffair.checkIsType(enAffair.getTypeCode(), 12)) {
								isMeeting = true;
							}

						affairInfo.setAffair(enAffair.copy());
						affairInfo.setMeeting(isMeeting);
						// For a repeating master (isRepeat 1, parentCode 0) the moved occurrence
						// goes through addModelAndAddNewAffairSync with one new alarm 10 minutes
						// before the new begin, e.g. begin 14:30 gives 14:20, and the day is then
						// reloaded on the UI thread.
						if (enAffair.getIsRepeat() == 1 && enAffair.getParentCode() == 0) {
							int i = currentMoveAffairID;

							EnAlarmClock alarm = new EnAlarmClock();
							alarm.setTitle(affairInfo.getAffair().getTitle());
							alarm.setUserID(affairInfo.getAffair().getUserID());
							Date tmp = (Date)affairInfo.getAffair().getBeginTime().clone();
							tmp.setMinutes(tmp.getMinutes() - 10);
							alarm.setClockTime(tmp);
							affairInfo.addAlarm(alarm);
							affairInfo.getAffair().setIsRemind(1);

								String beginHourString = "0";
								if (enUserKeyPairConfig != null) {
										beginHourString = enUserKeyPairConfig.getValue().trim();
								}
								// An affair beginning before the begin hour lies on the next
								// calendar date of this view, so that date is passed: with
								// beginHour 6, an affair at 02:00 uses the day after viewDate.
								Date viewDateTemp0 = (Date)viewDate.clone();
								if (curAffair.getBeginTime().getHours() < Integer.parseInt(beginHourString)) {
										viewDateTemp0.setDate(viewDateTemp0.getDate() + 1);
								}
							if(BzAffair.addModelAndAddNewAffairSync(affairInfo, viewDateTemp0)){
								SyncBiz.AsyncSyncToServer();
							}
							runOnUiThread(new Runnable(){
								@Override
								public void run() {
									getAffairDataNotScroll();
								}
							});
						}
						else{
							List<EnAlarmClock> newlist = BzAffair.getList(enAffair);
							if(newlist != null && newlist.size() > 0) {
								int len = newlist.size();
								for (int i = 0; i < len; i++) {

									Date newDate = new Date();

									// Each alarm keeps its old offset before the new begin; a
									// negative offset becomes 600000 ms, i.e. 10 minutes. E.g.
									// offset 1800000 with a new begin of 15:00 puts the alarm at
									// 14:30.
									long interval = Integer.parseInt(arrClock[i]);
									if (interval < 0) {
											interval = 600000;
									}
									newDate.setTime(enAffair.getBeginTime().getTime() - interval);
									newlist.get(i).setClockTime(newDate);
								}
							}
							else{
								// Without alarms the affair is saved as not reminding.
								enAffair.setIsRemind(0);
							}
							affairInfo.setAlarmList(newlist);

						if(BzAffair.updateAffairTime(affairInfo)){
									SyncBiz.AsyncSyncToServer();
							}

						}
					}
				});}
			}

			// Cleanup runs whether or not anything was saved; only the zero-length case above
			// skips it.
			mScrollAddLayout = false;
			if (isTempLayoutOnTouch) {
				isTempLayoutOnTouch = false;
			}
			if (isBottomDragPointOnTouch) {
				isBottomDragPointOnTouch = false;
			}
			if (isTopDragPointOnTouch) {
				isTopDragPointOnTouch = false;
			}
			eventYTOTopMargin = 0;
			RelativeLayout layout = (RelativeLayout) scroller
					.findViewById(R.id.tmDayTimeView_layout);
			// The copy is removed, then the original view takes over the copy's layout params and
			// time label so it shows at the dropped place until the next render.
			layout.removeView(tempAffaireLayout);
			if (tempLayout != null) {
				RelativeLayout.LayoutParams tempParams = (RelativeLayout.LayoutParams) tempAffaireLayout
						.getLayoutParams();
				tempParams.topMargin = tempParams.topMargin;
				tempParams.height = tempParams.height;
				tempLayout.setLayoutParams(tempParams);
				TextView timeView = (TextView) tempLayout
						.findViewById(R.id.time);
				TextView timeViewTemp = (TextView) tempAffaireLayout
						.findViewById(R.id.time_temp);
				timeView.setText(timeViewTemp.getText().toString());
				// Writes the dropped times into the datas entry and requests a re-render.
				getAffairDataNoScroll();
			}

	}



	/**
	 * Reloads the day on a background thread. datas is swapped through mainHandler.post before
	 * SETVIEWDATA is sent; both go to the same main-thread queue in that order, so setViewData
	 * draws the new list.
	 */
	public void onWifiSyncFinished() {
		ThreadUtil.runBackground(new Runnable() {

			@Override
			public void run() {
				final List<EnAffairLayout> data = BzAffair.getAffairLayoutList(userID, viewDate);
				if(data != null){
					for(int i=0; i < data.size(); i++){
							EnAffairLayout affair =  data.get(i);
							int c[] = getCoordinate(affair.getShowBeginTime(), affair.getShowEndTime());
							affair.setCoordinate(c[1], c[0], c[2], c[3]);
					}
				}
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					datas = data;
				}
			});
			mainHandler.sendEmptyMessage(DayEventTimeView.SETVIEWDATA);

			}
		});

	}

	/**
	 * Accepts every down event so the later gesture callbacks of this listener can follow.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return true;
	}

	/**
	 * Looks up the switcher and the two operation panels in the root view; the timeline views
	 * inside the switcher pages are looked up later through switcher.getView(), since they belong
	 * to the current page.
	 */
	protected void findUIControls() {
		switcher = (NDViewSwitcher) findViewById(R.id.tmTimeView_switcher);

		lytAffairOperation = (LinearLayout) findViewById(R.id.lyt_affair_operation);
		tmAffairDel = (LinearLayout) findViewById(R.id.tmAffair_del);
		tmAffairEdit = (LinearLayout) findViewById(R.id.tmAffair_edit);
		tmAffairCancel = (LinearLayout) findViewById(R.id.tmAffair_cancel);

		lytOrderAffairOperation = (LinearLayout) findViewById(R.id.lyt_order_affair_operation);
		tmAffairAccess = (LinearLayout) findViewById(R.id.tmAffair_access);
		tmAffairRefuse = (LinearLayout) findViewById(R.id.tmAffair_refuse);

		inflater = getSupportActivity().getLayoutInflater();
	}

	/**
	 * 设置时间视图高度按比例放大
	 *
	 * @param isZoomIn
	 *            是否放大
	 */
	public void setHourViewHeightScale(boolean isZoomIn) {

		// Zoom in doubles the current percent and zoom out halves it, as a factor of the base
		// height: 200% in gives 4.0, 200% out gives 1.0. From MAXSCALEPERCENT upward zooming in
		// gives 8, and at 100% or below zooming out stays at 1.
		float scale = 1.0f;
		if (isZoomIn){
			if (scalePercent < MAXSCALEPERCENT){
				scale = scalePercent * 2 / 100;
			}else{
				scale = MAXSCALEPERCENT / 100;
			}
		}
		else{
			if (scalePercent > 100){
				scale = (scalePercent / 2) / 100;
			}else{
				scale = 1;
			}
		}

		setHourViewHeightScale(scale, true);
	}

	/**
	 * 设置时间视图高度按比例放大
	 *
	 * @param scale
	 *            缩放倍数
	 */
	public void setHourViewHeightScale(float scale, boolean isAbsolutely) {
		// With isAbsolutely the factor applies to the base height DEFAULT_LAYOUT_HEIGHT, otherwise
		// to the current height. scalePercent is then derived from the new height, and the drag
		// copy, each affair view and the current-time line are resized. Finally a scroll position
		// is computed that keeps the viewport centre on the same time.
		scroller = (NDScollView) switcher.getView().findViewById(
                R.id.tmDayTimeView_scroll);

		float oldScalePercent = scalePercent;
		RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) curBGView.getLayoutParams();
		if (isAbsolutely) {
			laParams.height = (int) (BaseHelper.dip2px(getSupportActivity(),
							DEFAULT_LAYOUT_HEIGHT) * scale);
		} else {
			laParams.height = (int) (laParams.height * scale);
		}

		float layoutHeight = laParams.height;
		// scalePercent comes back from the pixel height: twice the base height gives 200. Values
		// over MAXSCALEPERCENT are capped and the height recomputed; heights below the base are
		// raised to it.
		scalePercent = (laParams.height * 100 / BaseHelper.dip2px(
				getSupportActivity(), DEFAULT_LAYOUT_HEIGHT));
		if (scalePercent > MAXSCALEPERCENT) {
			scalePercent = MAXSCALEPERCENT;
			laParams.height = (int) (BaseHelper.dip2px(getSupportActivity(),
					DEFAULT_LAYOUT_HEIGHT) * scalePercent / 100);
		}
		if (laParams.height < BaseHelper.dip2px(getSupportActivity(),
				DEFAULT_LAYOUT_HEIGHT)) {
			laParams.height = (int) BaseHelper.dip2px(getSupportActivity(),
					DEFAULT_LAYOUT_HEIGHT);
		}

		curBGView.setLayoutParams(laParams);

		RelativeLayout tempLayout = (RelativeLayout) switcher.getView().findViewById(TEMPAFFARILAYOUT);
		if(tempLayout != null){
				// The copy has no entry in datas, so it is scaled by the ratio of new to old
				// percent: going from 100 to 200 doubles its top margin and height.
				float i = scalePercent / oldScalePercent;
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tempLayout.getLayoutParams();
				params.topMargin = (int)(params.topMargin * i);
				params.height = (int)(params.height * i);
				tempLayout.setLayoutParams(params);
		}

		List<EnAffairLayout> list = datas != null ? datas : new ArrayList<EnAffairLayout>();
		for (int i = 0; i < list.size(); i++) {
			EnAffairLayout affair = list.get(i);
			View affairView = currentLayout.findViewById(affair.getAffairCode());
			if (affairView != null) {
				RelativeLayout.LayoutParams lpView = (RelativeLayout.LayoutParams) affairView.getLayoutParams();
				// getCoordinate computes tops and heights without scalePercent, so the factor
				// applies to the stored values directly; a result smaller than the stored height
				// falls back to the stored top and height.
				lpView.height = (int) (affair.getHeight() * scale);
				lpView.topMargin = (int) (affair.getTop() * scale);
				if(lpView.height < affair.getHeight()){
					lpView.height = affair.getHeight();
					lpView.topMargin = affair.getTop();
				}
				// 正在拖动的事件保持隐藏
				if (affair.getAffairCode() == currentMoveAffairID) {
					lpView.height = 0;
				}

				affairView.setLayoutParams(lpView);
				TextView timeTextView = (TextView) affairView.findViewById(R.id.time);
				TextView txtTitle = (TextView) affairView.findViewById(R.id.title);
				TextView view1 = (TextView) affairView.findViewById(R.id.content);

				// Below 200%, affairs shorter than 45 minutes on one date show the title instead
				// of the time, and under 30 minutes the top strip also shrinks to 14 dp. E.g.
				// 10:00-10:40 gives 0.67 hours, so the title shows at normal strip height.
				double diffHours = (affair.getEndTime().getHours() + (double) affair.getEndTime().getMinutes() / 60)
						- (affair.getBeginTime().getHours() + (double) affair.getBeginTime().getMinutes() / 60);
				if (diffHours < 0.75 && affair.getEndTime().getDate() - affair.getBeginTime().getDate() < 1 && scalePercent < 200) {
					if (diffHours < 0.5) {
						// height:14dp
						LinearLayout affairTopLyt = (LinearLayout) affairView.findViewById(R.id.affair_view_top);
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)affairTopLyt.getLayoutParams();
						params.height = (int)BaseHelper.dip2px(getSupportActivity(),14);
						txtTitle.setPadding(0, -4, 0, 0);
					}

					timeTextView.setVisibility(View.GONE);
					txtTitle.setVisibility(View.VISIBLE);
				} else {
					timeTextView.setVisibility(View.VISIBLE);
					txtTitle.setVisibility(View.GONE);
				}
			}
		}

		// 画当前时间标识线
		if (currentTimeView != null) {
			// The red line goes at hours since viewDate, only when now is within 24 hours after
			// it; e.g. 3.5 hours puts it 3.5 × 55 dp times the factor down.
			double hour = DateHelper.hourDiff(viewDate, new Date());
			if (hour >= 0 && hour <= 24) {
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) currentTimeView.getLayoutParams();
				p.setMargins(0, (int) (BaseHelper.dip2px(getSupportActivity(),(float) hour * HOURHEIGHT) * scale), 0, 0);
				p.height = (int) BaseHelper.dip2px(getSupportActivity(), 2);
				currentTimeView.setLayoutParams(p);
				currentTimeView.setVisibility(View.VISIBLE);
			} else {
				currentTimeView.setVisibility(View.GONE);
			}
		}

		final int scrollerHeight = scroller.getHeight();
		NDLog.d(TAG, "layoutHeight:" + layoutHeight);
		NDLog.d(TAG, "scrollHeight" + scrollerHeight);
		NDLog.d(TAG, "ScrollY" + scroller.getScrollY());
		NDLog.d(TAG, "scrollPosOld" + scroller.getScrollY());
		// Keeps the viewport centre on the same time: scrollY plus half the height is scaled by
		// new/old percent, then half the height is removed. E.g. scrollY 400, height 600, 100% to
		// 200% gives (700 × 2) − 300 = 1100.
		if (oldScalePercent != scalePercent) {
			scrollPos = (int) ((scroller.getScrollY() + scrollerHeight / 2.0f)
					* scalePercent / oldScalePercent - scrollerHeight / 2.0f);
		}
		NDLog.d(TAG, "set scrollPos" + scrollPos);

		// The scroll waits until the background has really changed size, because a scroll view
		// limits scrollTo to its current content height.
		curBGView.setOnSizeChangedListener(new OnSizeChangedListener() {

			@Override
			public void OnSizeChanged(int w, int h, int oldw, int oldh) {
				if (scroller != null && scrollPos != -1) {
					scroller.scrollTo(0, scrollPos);
				}
				NDLog.d(TAG, "end scrollPos"  + scrollPos);
			}
		});

	}

	protected void initUIControls() {
		// Converts the corner radius to px, sets up the switcher's view factory and page
		// animations and wires the operation buttons. It then starts three pool tasks: the first
		// selection rectangle in the calendar colour, loading the day and scrolling to now, and
		// importing calendars when the user has none.
		affairRadius = (int) BaseHelper.dip2px(getSupportActivity(), AFFAIR_RADIUS);
		DisplayMetrics dm2 = getResources().getDisplayMetrics();
		deviceWidth = dm2.widthPixels;
		NDViewFactory factory = new NDViewFactory(getSupportActivity(), listener);
		switcher.initSwitcher(factory, new int[] { R.anim.erp_main_push_left_in,
				R.anim.erp_main_push_left_out, R.anim.erp_main_push_right_in,
				R.anim.erp_main_push_right_out });

		tmAffairDel.setOnClickListener(onTmAffairDelClick);
		tmAffairEdit.setOnClickListener(onTmAffairEditClick);
		tmAffairCancel.setOnClickListener(onTmAffairCancelClick);

		tmAffairAccess.setOnClickListener(onTmAffairAccessClick);
		tmAffairRefuse.setOnClickListener(onTmAffairRefuseClick);

		affairRectLyt = (LinearLayout)switcher.getView().findViewById(R.id.affariRectLyt);
		// Tag 1 marks the first page's rectangle layout; setViewData tags an empty one found later
		// with 2, and dispatchTouchEvent chooses the rectangle by this tag.
		affairRectLyt.setTag(1);
		NDApp.threadPool.submit(new AsyncRunner(null) {
			@Override
			public void run() {
				EnCalendar calendar= BzCalendar.GetModelByCode(0, ErpUserConfig.getInstance().getUserCode());
				// Calendar code 0 supplies the colour code; the pair comes back with the _middle
				// colour at index 0 and the _fleet colour at index 1.
				final int []arrColor = choseColorByColorCode(calendar.getColorType());
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						mRectangleView = new Rectangle(getSupportActivity(),arrColor[0],arrColor[1]) ;
						RelativeLayout.LayoutParams m_layoutParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
						affairRectLyt.addView(mRectangleView, m_layoutParams);
					}
				});
			}
		});

		NDApp.threadPool.submit(new AsyncRunner(null) {
			@Override
			public void run() {
				// getAffairData only submits the load; scrollToCurrentTime then waits for
				// isLoadingTmData to clear before scrolling.
				getAffairData();
				scrollToCurrentTime();
			}
		});

		NDApp.threadPool.submit(new AsyncRunner(null) {
			@Override
			public void run() {
				if (BzCalendar.getCalendarCount(ErpUserConfig.getInstance().getUserCode()) == 0) {
					BzCalendar.importCalendarDateIntoLocal();
				}
			}
		});
	}

	private void scrollToCurrentTime() {
		NDApp.threadPool.submit(new ScrollToCurrentTime(this));
	}

	/**
	 * Polls every 50 ms on a pool thread until isLoadingTmData is false, which happens at the end
	 * of setViewData, or the fragment is gone, then posts the scroll to the UI thread. The weak
	 * reference keeps the waiting task from holding the fragment.
	 */
	private static class ScrollToCurrentTime implements Runnable {
		private WeakReference<DayEventTimeView> mFragment;

		private ScrollToCurrentTime(DayEventTimeView fragment) {
			mFragment = new WeakReference<DayEventTimeView>(fragment);
		}

		@Override
		public void run() {
			boolean isLoadingTmData = true;
			while(isLoadingTmData) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					DayEventTimeView fragment = mFragment.get();
					// Read in finally so an interrupted sleep still rechecks the flag; a collected
					// fragment also ends the loop.
					isLoadingTmData = (fragment != null && fragment.isLoadingTmData);
				}
			}

			DayEventTimeView fragment = mFragment.get();
			if (fragment != null) {
				fragment.switcher.post(new DoScrollToCurrentTime(fragment));
			}
		}
	}

	/**
	 * Centres the current time when the page shows the current view day, otherwise scrolls to the
	 * top.
	 */
	private static class DoScrollToCurrentTime implements Runnable {
		private WeakReference<DayEventTimeView> mFragment;

		private DoScrollToCurrentTime(DayEventTimeView fragment) {
			mFragment = new WeakReference<DayEventTimeView>(fragment);
		}

		@Override
		public void run() {
			DayEventTimeView fragment = mFragment.get();
			if (fragment != null) {
				final ScrollView scroller = (ScrollView) fragment.switcher.getView().findViewById(R.id.tmDayTimeView_scroll);

				Date currentTime = new Date();
				String beginHourString = "0";
				if (fragment.enUserKeyPairConfig != null) {
					beginHourString = fragment.enUserKeyPairConfig.getValue().trim();
					// Moving now back by the begin hour makes the date compare match the view day:
					// with beginHour 6 at 02:00, now becomes 20:00 of the previous date, which is
					// the view that starts yesterday at 06:00.
					currentTime.setHours(currentTime.getHours() - Integer.parseInt(beginHourString));
				}
				if (DateHelper.dateDiff(fragment.viewDate, currentTime) == 0){
					// Whole hours since midnight, wrapped past the view's end before the begin
					// hour. With beginHour 6, 14:xx gives 8 hours and 02:xx gives 24 − 6 + 2 = 20;
					// each hour is HOURHEIGHT × scale dp, half the viewport height in dp is
					// subtracted and 200 dp added.
					int hour = (int) DateHelper.hourDiff(DateHelper.getDate(new Date()), new Date());
					int beginHour = Integer.valueOf(beginHourString);
					int tmpHeight = (int) (HOURHEIGHT * fragment.scalePercent / 100);
					int top;
					if (hour >= beginHour) {
						top = (int) ((hour - beginHour) * tmpHeight - BaseHelper.px2dip(fragment.getSupportActivity(), scroller.getHeight()) / 2.0f + 200);
					} else {
						top = (int) ((24 - beginHour + hour) * tmpHeight - BaseHelper.px2dip(fragment.getSupportActivity(), scroller.getHeight()) / 2.0f + 200);

					}
					scroller.scrollTo(0, (int) BaseHelper.dip2px(fragment.getSupportActivity(), top));
				} else {
					scroller.scrollTo(0, 0);
				}
			}
		}
	}

	/**
	 * Loads on the calling thread, sets coordinates, replaces datas directly and sends
	 * SETVIEWDATA; checkIsAffairMove calls it from runOnUiThread.
	 */
	protected void getAffairDataNotScroll() {
		datas = BzAffair.getAffairLayoutList(userID, viewDate);
		if(datas != null){
			for(int i=0; i < datas.size(); i++){
				EnAffairLayout affair =  datas.get(i);
				int c[] = getCoordinate(affair.getShowBeginTime(), affair.getShowEndTime());
				affair.setCoordinate(c[1], c[0], c[2], c[3]);
			}
		}
		mainHandler.sendEmptyMessage(DayEventTimeView.SETVIEWDATA);
	}

	/**
	 * True from getAffairData until setViewData has finished drawing; it blocks the empty-space
	 * long press and keeps ScrollToCurrentTime waiting.
	 */
	private boolean isLoadingTmData = false;
	protected void getAffairData() {
		isLoadingTmData = true;
		NDApp.threadPool.submit(new GetAffairData(this));
	}

	/**
	 * 用拖动后的时间更新正在移动的事件并重新布局
	 */
	protected void getAffairDataNoScroll() {
		// Sets both the stored and the shown times of the entry matching currentMoveAffairID,
		// recomputes all coordinates and sorts datas by begin time. currentMoveAffairID is then
		// moved into lastMoveAffairID and cleared, which also lets setHourViewHeightScale show
		// that view again, and a render is requested.
		int i;
		for (i = 0; i < datas.size(); i++) {
			EnAffairLayout affair = datas.get(i);
			if (affair.getAffairCode() == currentMoveAffairID) {
				Date beginTime = (Date) viewDate.clone();
				beginTime.setHours(shour);
				beginTime.setMinutes(smin);
				Date endTime = (Date) viewDate.clone();
				endTime.setHours(ehour);
				endTime.setMinutes(emin);
				datas.get(i).setBeginTime(beginTime);
				datas.get(i).setEndTime(endTime);
				datas.get(i).setShowBeginTime(beginTime);
				datas.get(i).setShowEndTime(endTime);
			}
		}
		if (datas != null) {
			for (i = 0; i < datas.size(); i++) {
				EnAffairLayout affair = datas.get(i);
				int c[] = getCoordinate(affair.getShowBeginTime(), affair.getShowEndTime());
				affair.setCoordinate(c[1], c[0], c[2], c[3]);
			}

			class AffairSortByBeginTime implements Comparator<EnAffair> {
				@Override
				public int compare(EnAffair a1, EnAffair a2) {
					return a1.getBeginTime().compareTo(a2.getBeginTime());
				}
			}

			Comparator<EnAffair> cmp = new AffairSortByBeginTime();
			// Leaves the list in begin-time order when setViewData passes it to TMMasonry.
			Collections.sort(datas, cmp);
		}
		// A later long press on the same affair keeps strClockCurAffair as collected on the first
		// press instead of rereading the alarms.
		lastMoveAffairID = currentMoveAffairID;
		currentMoveAffairID = 0;
		mainHandler.sendEmptyMessage(SETVIEWDATA);
	}

	/**
	 * The same scroll-to-now logic as DoScrollToCurrentTime, posted by GetAffairData after each
	 * load, so every reload returns to the current time on today's view or to the top otherwise.
	 */
	private static class PostGetAffairData implements Runnable {
		private WeakReference<DayEventTimeView> mFragment;

		private PostGetAffairData(DayEventTimeView fragment) {
			mFragment = new WeakReference<DayEventTimeView>(fragment);
		}

		@Override
		public void run() {
			DayEventTimeView fragment = mFragment.get();
			if (fragment != null) {
				final ScrollView scroller = (ScrollView) fragment.switcher.getView().findViewById(R.id.tmDayTimeView_scroll);

				Date currentTime = new Date();
				String beginHourString ="0";
				if (fragment.enUserKeyPairConfig != null) {
					beginHourString = fragment.enUserKeyPairConfig.getValue().trim();
					currentTime.setHours(currentTime.getHours() - Integer.parseInt(beginHourString));
				}
				if (DateHelper.dateDiff(fragment.viewDate, currentTime) == 0){
					int hour = (int) DateHelper.hourDiff(DateHelper.getDate(new Date()), new Date());
					int beginHour = Integer.valueOf(beginHourString);
					int tmpHeight = (int) (HOURHEIGHT * fragment.scalePercent / 100);
					int top;
					if (hour >= beginHour) {
						top = (int) ((hour - beginHour) * tmpHeight - BaseHelper.px2dip(fragment.getSupportActivity(), scroller.getHeight()) / 2.0f + 200);
					} else {
						top = (int) ((24 - beginHour + hour) * tmpHeight - BaseHelper.px2dip(fragment.getSupportActivity(), scroller.getHeight()) / 2.0f + 200);
					}
					scroller.scrollTo(0, (int) BaseHelper.dip2px(fragment.getSupportActivity(), top));
				} else {
					scroller.scrollTo(0, 0);
				}
			}
		}
	}

	/**
	 * Pool-thread loader: queries the day, computes coordinates with the fragment's getCoordinate,
	 * posts the datas swap, sends SETVIEWDATA and posts the scroll. The weak reference is checked
	 * before and after the query, since the fragment can be collected in between.
	 */
	private static class GetAffairData implements Runnable {
		private WeakReference<DayEventTimeView> mFragment;

		private GetAffairData(DayEventTimeView fragment) {
			mFragment = new WeakReference<DayEventTimeView>(fragment);
		}

		@Override
		public void run() {
			DayEventTimeView fragment = mFragment.get();
			if (fragment != null) {
				String userID = fragment.userID;
				Date viewDate = fragment.viewDate;
				final List<EnAffairLayout> data = BzAffair.getAffairLayoutList(userID, viewDate);

				final DayEventTimeView fragment1 = mFragment.get();
				if (fragment1 != null) {
					if (data != null) {
						for (int i = 0; i < data.size(); i++) {
							EnAffairLayout affair =  data.get(i);
							int c[] = fragment1.getCoordinate(affair.getShowBeginTime(), affair.getShowEndTime());
							affair.setCoordinate(c[1], c[0], c[2], c[3]);
						}
					}
					fragment1.mainHandler.post(new Runnable() {
						@Override
						public void run() {
							fragment1.datas = data;
						}
					});
					fragment1.mainHandler.sendEmptyMessage(DayEventTimeView.SETVIEWDATA);
					fragment1.switcher.post(new PostGetAffairData(fragment1));
				}
			}
		}
	}
	/**
	 * 获取事件在时间轴上的坐标
	 */
	protected int[] getCoordinate(Date beginTime, Date endTime) {
		// Returns {top, left, 0, height} in px at 100% scale: top from the hours between viewDate
		// and the begin, left from INITLEFT, height from the duration. E.g. viewDate at 06:00, an
		// affair 08:30-09:30 and one hour of 110 px give top 275 and height 110.
		int[] result = new int[] { 0, 0, 0, 0 };
		Date viewBegin = (Date)viewDate.clone();
		double hour = DateHelper.hourDiff(viewBegin, beginTime);

		result[0] = (int) Math.round(BaseHelper.dip2px(getSupportActivity(), HOURHEIGHT) * hour);
		result[1] = Math.round(BaseHelper.dip2px(getSupportActivity(), INITLEFT));
		hour = DateHelper.hourDiff(beginTime, endTime);
		result[3] = (int) Math.round(BaseHelper.dip2px(getSupportActivity(), HOURHEIGHT)* hour);
		return result;
	}

	public void hideModeSelect() {
		TMFrameActivity act = (TMFrameActivity) getSupportActivity();
		act.hideModeSelect();
    }

	/**
	 * 设置显示的事件
	 *
	 */
	protected void setViewData() {
		// Rebuilds the current page: removes every child but the background, lets TMMasonry place
		// datas, inflates one view per affair with colours, time label and icons, and positions
		// it. It then adds the red current-time line, reapplies scalePercent and clears
		// isLoadingTmData. A pending move is committed instead of drawing.
		TMFrameActivity act = (TMFrameActivity) getSupportActivity();
		if (lytOrderAffairOperation != null &&
			lytOrderAffairOperation.getVisibility() == View.VISIBLE) {
			lytOrderAffairOperation.setVisibility(View.GONE);
		}
		if(mScrollAddLayout ){
			checkIsAffairMove();
			return;
		}

		View scroller = switcher.getView().findViewById(R.id.tmDayTimeView_scroll);
		RelativeLayout layout = (RelativeLayout)scroller.findViewById(R.id.tmDayTimeView_layout);
		// The page's screen top is measured once and kept; imgYPosListener uses it to auto-scroll
		// near the edges.
		if (wholeViewToDeviceTop == 0) {
			Rect r = new Rect();
			scroller.getGlobalVisibleRect(r);
			wholeViewToDeviceTop = r.top;
		}
		currentLayout = (RelativeLayout) switcher.getView().findViewById(R.id.tmDayTimeView_layout);
		currentLayoutHigh = currentLayout.getHeight();

		scaleSeekBar = (SeekBar) switcher.getView().findViewById(R.id.scaleSeekBar);

		// Progress runs 0 to MAXSCALEPERCENT and is read as a zoom percent.
		scaleSeekBar.setMax(MAXSCALEPERCENT);
		scaleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Progress below 100 is raised to 100 so the timeline never gets shorter than its
				// base height.
				if (seekBar.getProgress() < 100) {
					seekBar.setProgress(100);
				}
				setHourViewHeightScale(seekBar.getProgress() / 100.0f, true);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar,
					int progress, boolean fromUser) {
				if (fromUser) {
					if (progress < 100) {
						seekBar.setProgress(100);
					}
					// Rescales only after a jump of more than 50 points to limit relayouts while
					// dragging; the final value is applied on release.
					if (Math.abs(progress - oldSeekPos) > 50) {
						oldSeekPos = progress;
						setHourViewHeightScale(progress / 100.0f, true);
					}
				}
			}
		});

		// Every touch on the scroll view hides the mode selector and is fed to the shared
		// listener; while zooming the event is consumed so the page does not scroll.
		scroller.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mainHandler.sendEmptyMessage(HIDEMODESELECT);
				listener.onTouch(v, event);

				if (isZooming) {
					return true;
				}

				return false;
			}
		});

		// Walks backwards so removing a child does not shift the indices still to visit.
		for (int i = layout.getChildCount() - 1; i >= 0; i--) {
			View v = layout.getChildAt(i);
			if(v.getTag() != null && v.getTag().equals("bg")){
				v = (TMBackgroundView) v;
				curBGView = (TMBackgroundView) v;
			}else{
				layout.removeView(v);
			}
		}
		NDLog.v("开始渲染",String.valueOf( new Date().getTime()));
		int layoutWidth = this.getSupportActivity().getWindowManager().getDefaultDisplay().getWidth();

		// TMMasonry gets the screen width and INITLEFT in px and returns the list that is drawn;
		// its left and width values place each view below.
		TMMasonry mason = new TMMasonry(viewDate,layoutWidth, (int) BaseHelper.dip2px(getSupportActivity(),INITLEFT) ,datas);
		datas = mason.layout();

		for (int i = 0; i < datas.size(); i++) {
			EnAffairLayout affair = datas.get(i);
			Date beginTime = affair.getBeginTime();
			Date endTime = affair.getEndTime();
			int isRemind = affair.getIsRemind();
			if (inflater == null) inflater = act.getLayoutInflater();
			LinearLayout time_tag_layout = (LinearLayout) inflater
					.inflate(R.layout.erp_tm_item_dayeventtimeview, null);

			GradientDrawable gradientTop = new GradientDrawable();
			LinearLayout affairTopLyt = (LinearLayout) time_tag_layout.findViewById(R.id.affair_view_top);
			ColorDrawable gradientBottom = new ColorDrawable();
			LinearLayout affairBottomLyt = (LinearLayout) time_tag_layout.findViewById(R.id.affair_view_bottom);

			// Colour codes 1 to 21 each have their own pair; any other code uses pair 6.
			choseColorByColorCode(getSupportActivity(),gradientTop,gradientBottom,affair.getColorType());
			// 四组值顺序：左上，右上，右下，左下。  每组值前一个是x轴半径，后一个是y轴半径。共八个值。

			gradientTop.setCornerRadii(new float[] { affairRadius, affairRadius, affairRadius, affairRadius, 0, 0,0, 0});
			affairBottomLyt.setBackgroundDrawable(gradientBottom);
			affairTopLyt.setBackgroundDrawable(gradientTop);

			TextView timeTextView = (TextView) time_tag_layout
					.findViewById(R.id.time);
			TextView txtTitle =	(TextView) time_tag_layout.findViewById(R.id.title);
			TextView txtContent =	(TextView) time_tag_layout.findViewById(R.id.content);
			ImageView imgClock = (ImageView)time_tag_layout.findViewById(R.id.time_clock_icon);

			time_tag_layout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mainHandler.sendEmptyMessage(HIDEMODESELECT);
					return listener.onTouch(v, event);
				}
			});

			// Type 6 or 13 affairs whose getIsMemoAvailability() is 0 are drawn faded, top alpha
			// 100 and bottom 50, and get the extra icon below; accepting sets both back to 255.
			if ((BzAffair.checkIsType(affair.getTypeCode(), 6)
					|| BzAffair.checkIsType(affair.getTypeCode(),13))
					&& affair.getIsMemoAvailability() == 0) {
				time_tag_layout.getChildAt(0).getBackground().setAlpha(100);
				time_tag_layout.getChildAt(1).getBackground().setAlpha(50);
				time_tag_layout.invalidate();
			}

			String timeStr = "";
			Date comBeginDate = DateHelper.getDate(affair.getBeginTime());
			Date comEndDate = DateHelper.getDate(affair.getEndTime());
			Date comDate = DateHelper.getDate(viewDate);

			// Dates appear only where a day boundary is crossed: a begin on another date shows
			// "MM-dd HH:mm", and the end shows a date only when it lies on neither the view date
			// nor the begin date.
			if (comBeginDate.compareTo(comDate) != 0) {
				timeStr += DateHelper.format("MM-dd HH:mm",
						affair.getBeginTime());
			} else {
				timeStr += DateHelper
						.format("HH:mm", affair.getBeginTime());
			}
			timeStr += " - ";
			if (comEndDate.compareTo(comDate) == 0
					|| comBeginDate.compareTo(comEndDate) == 0) {
				timeStr += DateHelper.format("HH:mm",
						affair.getEndTime());
			} else {
				timeStr += DateHelper.format("MM-dd HH:mm",
						affair.getEndTime());
			}
			timeTextView.setText(timeStr);

			if (BzAffair.checkIsType(affair.getTypeCode(), 6) || BzAffair.checkIsType(affair.getTypeCode(),13)) {
				if (affair.getIsMemoAvailability() == 0) {
					time_tag_layout.findViewById(
							R.id.time_booking_dunno_icon).setVisibility(View.VISIBLE);
				}
				time_tag_layout.findViewById(R.id.time_booking_confirmed_icon)
						.setVisibility(View.VISIBLE);
			}
			if (BzAffair.checkIsType(affair.getTypeCode(), 5)
					|| BzAffair.checkIsType(affair.getTypeCode(),12)) {
				time_tag_layout.findViewById(
								R.id.time_booking_launch_icon)
						.setVisibility(View.VISIBLE);
			}

			if(isRemind == 1) {
				imgClock.setVisibility(View.VISIBLE);
			}

			//标识为未提交事件
			if(affair.getsAffairCode()==0&&userID.equals(ErpUserConfig.getInstance().getUserCode())) {

				time_tag_layout.findViewById(R.id.time_booking_local_icon).setVisibility(
								View.VISIBLE);
			}

			String affairTypeCode = affair.getTypeCode();
			if (BzAffair.checkIsType(affairTypeCode,2)
					|| BzAffair.checkIsType(affairTypeCode,4)
					|| BzAffair.checkIsType(affairTypeCode,3)
					|| BzAffair.checkIsType(affairTypeCode,1)) {

				// For types 1 to 4, the incoming icon marks affairs whose user differs from the
				// memo user and the sending icon marks the rest.
				if(!affair.getUserID().equals(affair.getMemoUserID())){
					time_tag_layout.findViewById(R.id.time_incept_deadline_local_icon).setVisibility(View.VISIBLE);
				}
				else{
					time_tag_layout.findViewById(R.id.time_send_deadline_local_icon).setVisibility(View.VISIBLE);
				}
			}

			// The same short-affair rule as in setHourViewHeightScale, applied once while building
			// the view.
			double diffHours = (endTime.getHours() + (double) endTime.getMinutes() / 60)
					- (beginTime.getHours() + (double) beginTime.getMinutes() / 60);
			if (diffHours < 0.75 && endTime.getDate() - beginTime.getDate() < 1 && scalePercent < 200) {
				if (diffHours < 0.5) {
					// height:14dp
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)affairTopLyt.getLayoutParams();
					params.height = (int)BaseHelper.dip2px(getSupportActivity(), 14);
					txtTitle.setPadding(0, -4, 0, 0);
				}

				timeTextView.setVisibility(View.GONE);
				txtTitle.setVisibility(View.VISIBLE);
			}
			String strStartHour = "0";
			if (this.enUserKeyPairConfig != null) {
				strStartHour = this.enUserKeyPairConfig.getValue().trim();
			}
			int startHour = Integer.parseInt(strStartHour);
			// An affair ending exactly 15 minutes after the begin hour and starting before it, or
			// any such affair when the begin hour is 0, gets the compact 14 dp header with only
			// the title.
			if (endTime.getHours() == startHour
					&& (beginTime.getHours() < startHour ||
					startHour == 0) && endTime.getMinutes() == 15) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)affairTopLyt.getLayoutParams();
				params.height = (int)BaseHelper.dip2px(getSupportActivity(), 14);
				txtTitle.setPadding(0, -4, 0, 0);
				timeTextView.setVisibility(View.GONE);
				txtTitle.setVisibility(View.VISIBLE);
			}

			txtTitle.setText(affair.getTitle());
			// The content line renders the title as HTML, while the title line shows it as plain
			// text.
			txtContent.setText(Html.fromHtml(affair.getTitle()));

			time_tag_layout.setOnClickListener(affairEvent_OnClick);
			// Replaces the touch listener set above, adding the isAffairEventOnClick bookkeeping
			// that keeps a tap on the affair from also starting an add.
			time_tag_layout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mainHandler.sendEmptyMessage(HIDEMODESELECT);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_DOWN:
							isAffairEventOnClick = true;
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_POINTER_UP:
							NDLog.d(TAG, "onTouch time_tag_layout up");
							try {
								mainHandler.removeCallbacks(handlerCancelActiveFlagTask);
								mainHandler.postDelayed(handlerCancelActiveFlagTask, 500);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							break;
						default:
							break;
					}
					return listener.onTouch(v, event);
				}
			});
			// Only the logged-in user's own affairs can be long-pressed to move, edit or delete.
			if (userID.equals(ErpUserConfig.getInstance().getUserCode())) {
				time_tag_layout.setOnLongClickListener(timeTagLayoutClick);
			}
			// The view id is the affair code; every lookup by code in this class relies on it.
			time_tag_layout.setId(affair.getAffairCode());
			layout.addView(time_tag_layout);

			RelativeLayout.LayoutParams LlayoutParams = (RelativeLayout.LayoutParams) time_tag_layout.getLayoutParams();
			// Margins and size come from TMMasonry and getCoordinate at 100% scale;
			// setHourViewHeightScale below scales them to the current zoom.
			LlayoutParams.setMargins(affair.getLeft(), affair.getTop(), 20, 0);
			LlayoutParams.width = affair.getWidth();
			LlayoutParams.height = affair.getHeight();
		}

		NDLog.v("结束渲染",String.valueOf( new Date().getTime()));

		currentTimeView = new View(context) {
			@Override
			protected void onDraw(Canvas canvas) {
				super.onDraw(canvas);
			}
		};

		currentTimeView.setMinimumHeight((int) BaseHelper.dip2px(getSupportActivity(), 2));
		currentTimeView.setBackgroundColor(Color.RED);
		layout.addView(currentTimeView);
		// Reapplies the stored zoom so the freshly built views match it.
		setHourViewHeightScale(scalePercent / 100.0f, true);

		// A page whose rectangle layout is still empty gets a second rectangle, tagged 2, created
		// after the colour is read on the pool.
		if (((LinearLayout)switcher.getView().findViewById(R.id.affariRectLyt)).getChildCount() == 0) {
			affairRectLytAnother = (LinearLayout)switcher.getView().findViewById(R.id.affariRectLyt);
			affairRectLytAnother.setTag(2);
			RelativeLayout.LayoutParams m_layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

			NDApp.threadPool.submit(new AsyncRunner(null) {
				@Override
				public void run() {
					EnCalendar calendar = BzCalendar.GetModelByCode(0, ErpUserConfig.getInstance().getUserCode());
					final int []arrColor = choseColorByColorCode(calendar.getColorType());
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							mRectangleViewAnother = new Rectangle(getSupportActivity(),arrColor[0],arrColor[1]) ;
							affairRectLytAnother.addView(mRectangleViewAnother, m_layoutParams);
						}
					});
				}
			});

		}

		// Releases ScrollToCurrentTime and the empty-space long press.
		isLoadingTmData = false;
	}

	/**
	 * 按颜色编号设置事件顶部与底部的背景色
	 * @param context
	 * @param gradientTop
	 * @param gradientBottom
	 * @param colorCode
	 * 事件颜色编号
	 */
	public static void choseColorByColorCode(
			Context context,GradientDrawable gradientTop,ColorDrawable gradientBottom,int colorCode){
		// Colour codes 1 to 21 set the matching _middle colour on the top drawable and _fleet
		// colour on the bottom; any other code, 0 included, falls back to pair 6.
		switch(colorCode){
			case 1:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color1_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color1_fleet));
				break;
			case 2:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color2_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color2_fleet));
				break;
			case 3:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color3_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color3_fleet));
				break;
			case 4:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color4_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color4_fleet));
				break;
			case 5:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color5_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color5_fleet));
				break;
			case 6:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color6_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color6_fleet));
				break;
			case 7:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color7_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color7_fleet));
				break;
			case 8:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color8_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color8_fleet));
				break;
			case 9:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color9_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color9_fleet));
				break;
			case 10:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color10_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color10_fleet));
				break;
			case 11:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color11_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color11_fleet));
				break;
			case 12:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color12_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color12_fleet));
				break;
			case 13:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color13_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color13_fleet));
				break;
			case 14:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color14_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color14_fleet));
				break;
			case 15:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color15_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color15_fleet));
				break;
			case 16:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color16_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color16_fleet));
				break;
			case 17:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color17_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color17_fleet));
				break;
			case 18:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color18_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color18_fleet));
				break;
			case 19:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color19_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color19_fleet));
				break;
			case 20:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color20_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color20_fleet));
				break;
			case 21:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color21_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color21_fleet));
				break;
			default:
				gradientTop.setColor(context.getResources().getColor(R.color.affair_color6_middle));
				gradientBottom.setColor(context.getResources().getColor(R.color.affair_color6_fleet));
				break;
		}
	}

	public int[] choseColorByColorCode(int colorCode){
		// The same mapping and fallback to pair 6 as the static overload, returned as {middle,
		// fleet} and read through the fragment's context field.
		int[] arrColor = new int[2];
		switch(colorCode){
			case 1:
				arrColor[0] = context.getResources().getColor(R.color.affair_color1_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color1_fleet);
				break;
			case 2:
				arrColor[0] = context.getResources().getColor(R.color.affair_color2_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color2_fleet);
				break;
			case 3:
				arrColor[0] = context.getResources().getColor(R.color.affair_color3_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color3_fleet);
				break;
			case 4:
				arrColor[0] = context.getResources().getColor(R.color.affair_color4_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color4_fleet);
				break;
			case 5:
				arrColor[0] = context.getResources().getColor(R.color.affair_color5_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color5_fleet);
				break;
			case 6:
				arrColor[0] = context.getResources().getColor(R.color.affair_color6_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color6_fleet);
				break;
			case 7:
				arrColor[0] = context.getResources().getColor(R.color.affair_color7_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color7_fleet);
				break;
			case 8:
				arrColor[0] = context.getResources().getColor(R.color.affair_color8_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color8_fleet);
				break;
			case 9:
				arrColor[0] = context.getResources().getColor(R.color.affair_color9_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color9_fleet);
				break;
			case 10:
				arrColor[0] = context.getResources().getColor(R.color.affair_color10_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color10_fleet);
				break;
			case 11:
				arrColor[0] = context.getResources().getColor(R.color.affair_color11_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color11_fleet);
				break;
			case 12:
				arrColor[0] = context.getResources().getColor(R.color.affair_color12_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color12_fleet);
				break;
			case 13:
				arrColor[0] = context.getResources().getColor(R.color.affair_color13_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color13_fleet);
				break;
			case 14:
				arrColor[0] = context.getResources().getColor(R.color.affair_color14_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color14_fleet);
				break;
			case 15:
				arrColor[0] = context.getResources().getColor(R.color.affair_color15_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color15_fleet);
				break;
			case 16:
				arrColor[0] = context.getResources().getColor(R.color.affair_color16_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color16_fleet);
				break;
			case 17:
				arrColor[0] = context.getResources().getColor(R.color.affair_color17_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color17_fleet);
				break;
			case 18:
				arrColor[0] = context.getResources().getColor(R.color.affair_color18_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color18_fleet);
				break;
			case 19:
				arrColor[0] = context.getResources().getColor(R.color.affair_color19_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color19_fleet);
				break;
			case 20:
				arrColor[0] = context.getResources().getColor(R.color.affair_color20_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color20_fleet);
				break;
			case 21:
				arrColor[0] = context.getResources().getColor(R.color.affair_color21_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color21_fleet);
				break;
			default:
				arrColor[0] = context.getResources().getColor(R.color.affair_color6_middle);
				arrColor[1] = context.getResources().getColor(R.color.affair_color6_fleet);
				break;
		}
		return arrColor;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful add or edit screen the move state is dropped, the begin-hour setting
		// is reread and the day reloads through onSyncFinished. An extra render is sent when the
		// result carries "EnAffair"; a missing intent or extras ends in the empty catch.
		if (resultCode == Activity.RESULT_OK) {
			currentMoveAffairID = 0;
			enUserKeyPairConfig = BzUserKeyPairConfig.getUserKeyPairConfig(
				ErpUserConfig.getInstance().getUserCode(), "beginHour");
			onSyncFinished();
			try {
				if (data.getExtras().getString("EnAffair") != null) {
					mainHandler.sendEmptyMessage(SETVIEWDATA);
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Clears the affair views, starts a reload and draws the current datas at once; the reload
	 * sends its own SETVIEWDATA when it finishes.
	 */
	public void weekFresh() {
		View scroller = switcher.getView().findViewById(R.id.tmDayTimeView_scroll);
		RelativeLayout layout = (RelativeLayout) scroller.findViewById(R.id.tmDayTimeView_layout);

		for (int i = layout.getChildCount() - 1; i >= 0; i--) {
			View v = layout.getChildAt(i);
			if (v.getTag() != null && v.getTag().equals("bg")) {
				curBGView = (TMBackgroundView) v;
			} else {
				layout.removeView(v);
			}
		}

		getAffairData();
		setViewData();
	}

	/**
	 * 刷新界面
	 *
	 */
	public void onRefresh() {
		// Fetches ERP affairs for the shown user from viewDate to DateHelper.Add(viewDate, 5, 1).
		BzAffair.addERPAffairs(userID, viewDate, DateHelper.Add(viewDate, 5, 1));
	}

	/**
	 * 跳转到今天
	 */
	public void showTodayView() {
		// Returns the switcher to screen 0 and viewDate to today's begin hour, with the same
		// before-begin-hour rule as onCreateView.
		switcher.showScreenByIndex(0);

		String beginHourString = "0";
		if (enUserKeyPairConfig != null) {
			beginHourString = enUserKeyPairConfig.getValue().trim();
		}
		this.viewDate = DateHelper.getDate(new Date());
		this.viewDate.setHours(Integer.valueOf(beginHourString));
		if(new Date().getTime() < viewDate.getTime()){
			this.viewDate.setDate(this.viewDate.getDate() - 1);
		}

		getAffairData();
		setViewData();

		TMFrameActivity act = (TMFrameActivity) getSupportActivity();
		act.setTitleBarText(this.viewDate);
		updateBackgroundView();
	}

	public void showNextView() {
		// A pending move is committed instead of paging.
		if(mScrollAddLayout ){
			checkIsAffairMove();
			return;
		}

		// Pages one day forward. For the logged-in user with internet, a day outside the comDates
		// range, or an empty range, makes addERPTwoWeekAffairs fetch more on the pool before the
		// day is drawn; otherwise the day is loaded and drawn at once.
		TMFrameActivity act = (TMFrameActivity) getSupportActivity();
		String loginUserID = ErpUserConfig.getInstance().getUserCode();
		comViewDate = (Date) viewDate.clone();
		comViewDate.setDate(comViewDate.getDate() + 1);
		comDates = BzLoginUser.getTimes(loginUserID);

		// With no stored range both ends become the target day, which the reference check below
		// treats as empty, so a fetch follows.
		if (comDates[0] == null) {
			comDates[0] = comDates[1] = comViewDate;
		}

		// == compares references, so only the shared object set just above counts as an empty
		// range.
		if (userID.equals(loginUserID)
				&& (comDates[0] == comDates[1]
				|| comViewDate.compareTo(comDates[0]) < 0
				|| comViewDate.compareTo(comDates[1]) > 0)) {
			if (BaseHelper.hasInternet(getSupportActivity())) {
				// The last argument to addERPTwoWeekAffairs is true only when the new day lies
				// after comDates[1].
				if (comViewDate.compareTo(comDates[1]) > 0) {
					switcher.showNextScreen();
					this.viewDate =  (Date) comViewDate.clone();
					act.setTitleBarText(this.viewDate);

					NDApp.threadPool.submit(new AsyncRunner(null) {
						@Override
						public void run() {
							comDates = BzAffair.addERPTwoWeekAffairs(
								ErpUserConfig.getInstance().getUserCode(),
								comViewDate, true);

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									getAffairData();
									setViewData();
								}
							});
						}
					});
				} else {
					switcher.showNextScreen();
					this.viewDate = (Date) comViewDate.clone();
					act.setTitleBarText(this.viewDate);

					NDApp.threadPool.submit(new AsyncRunner(null) {
						@Override
						public void run() {
							comDates = BzAffair.addERPTwoWeekAffairs(
								ErpUserConfig.getInstance().getUserCode(),
								comViewDate, false);

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									getAffairData();
									setViewData();
								}
							});
						}
					});
				}
			} else {
				switcher.showNextScreen();
				this.viewDate = (Date) comViewDate.clone();
				getAffairData();
				setViewData();
				act.setTitleBarText(this.viewDate);
			}
		} else {
			switcher.showNextScreen();
			this.viewDate = (Date) comViewDate.clone();
			getAffairData();
			setViewData();
			act.setTitleBarText(this.viewDate);
		}

		updateBackgroundView();
	}

	public String userId() {
		// Falls back to the logged-in user when no user was given.
		return TextUtils.isEmpty(userID) ? ErpUserConfig.getInstance().getUserCode() : userID;
	}

	public void showPreviousView() {
		// A pending move is committed instead of paging.
		if(mScrollAddLayout ){
			checkIsAffairMove();
			return;
		}

		// Pages one day back like showNextView, except that when the day lies after comDates[1]
		// the screen change and new viewDate wait until the fetch has finished.
		TMFrameActivity act = (TMFrameActivity) getSupportActivity();
		final String loginUserID = ErpUserConfig.getInstance().getUserCode();
		comViewDate = (Date) viewDate.clone();
		comViewDate.setDate(comViewDate.getDate() - 1);
		comDates = BzLoginUser.getTimes(loginUserID);
		if (comDates[0] == null) {
			comDates[0] = comDates[1] = comViewDate;
		}
		if (userID.equals(loginUserID)
				&& (comDates[0] == comDates[1]
				|| comViewDate.compareTo(comDates[0]) < 0
				|| comViewDate.compareTo(comDates[1]) > 0)) {
			if (BaseHelper.hasInternet(getSupportActivity())) {
				if (comViewDate.compareTo(comDates[1]) > 0) {
					NDApp.threadPool.submit(new AsyncRunner(new HashMap<String,Object>()) {
						@Override
						public void run() {
							comDates = BzAffair.addERPTwoWeekAffairs(
								ErpUserConfig.getInstance().getUserCode(),
								comViewDate, true);

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									switcher.showPreviousScreen();
									viewDate = (Date) comViewDate.clone();
									act.setTitleBarText(viewDate);
									getAffairData();
									setViewData();
								}
							});
						}
					});
				} else {
					switcher.showPreviousScreen();
					this.viewDate = (Date) comViewDate.clone();
					act.setTitleBarText(this.viewDate);
					NDApp.threadPool.submit(new AsyncRunner(new HashMap<String,Object>()) {
						@Override
						public void run() {
							comDates = BzAffair.addERPTwoWeekAffairs(
								ErpUserConfig.getInstance().getUserCode(),
								comViewDate, false);

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									getAffairData();
									setViewData();
								}
							});
						}
					});
				}
			} else {
				switcher.showPreviousScreen();
				this.viewDate = (Date) comViewDate.clone();
				getAffairData();
				setViewData();
				act.setTitleBarText(this.viewDate);
			}
		} else {
			switcher.showPreviousScreen();
			this.viewDate = (Date) comViewDate.clone();
			getAffairData();
			setViewData();
			act.setTitleBarText(viewDate);
		}

		updateBackgroundView();
	}

	/**
	 * Linear search of datas by affair code; a match is also stored in curAffair, and no match
	 * returns null and leaves curAffair unchanged.
	 */
	public EnAffairLayout getEnAffairByMapData(int id) {
		EnAffairLayout affair = null;
		for (int i = 0; i < datas.size(); i++) {
			if (datas.get(i).getAffairCode() == id) {
				affair = datas.get(i);
				curAffair = affair;
				break;
			}
		}
		return affair;
	}

	/**
	 * Renames every entry carrying oldId, not only the first.
	 */
	public void setEnAffairByMapData(int oldId, int newId) {
		for (int i = 0; i < datas.size(); i++) {
			if (datas.get(i).getAffairCode() == oldId) {
				datas.get(i).setAffairCode(newId);
			}
		}
	}

	/**
	 * Creates an affair for a to-do dropped at relY: the drop point becomes hours from the view
	 * start, rounded to a quarter, and the affair gets a 10-minute alarm and the default project
	 * from the user config. It is saved on the pool; the UI thread then toasts the result and
	 * reloads and redraws the day.
	 */
	public void insertAffairIntoTM(final int relY , final EnTodoEvent todoEvent) {
		final String userID = ErpUserConfig.getInstance().getUserCode();
		double hour = (scroller.getScrollY() + relY)
				/ (BaseHelper.dip2px(getSupportActivity(), HOURHEIGHT) * scalePercent / 100);
		// E.g. 5.3 hours rounds to 5.25, giving minute 15.
		hour = roundToQuarter(hour);
		int minute = (int) (60 * Double.valueOf(hour - Math.floor(hour)));
		EnComplexAffair affairInfoTemp = new EnComplexAffair();
		affairInfoTemp.setOrderToTM(true);

		Date sDate = (Date) viewDate.clone();
		// Hours are added to viewDate, which already sits at the begin hour: 5.25 hours with
		// beginHour 6 starts at 11:15, and the end gets the same minute.
		sDate.setHours(sDate.getHours() + (int) hour);
		final Date eDate = DateHelper.Add(sDate, 10, 1);
		sDate.setMinutes(minute);
		eDate.setMinutes(minute);

		EnAffair affair = new EnAffair();
		affair.setTitle(todoEvent.getTitle());
		affair.setUserID(userID);
		affair.setIsRepeat(0);
		affair.setMemoUserID(userID);
		affair.setBeginTime(sDate);
		affair.setEndTime(eDate);
		affair.setShareType(1);
		affair.setIsAffairType(0);
		affair.setIsRemind(1);
		affair.setIsCanEdit(1);

		// Creates the user config when none exists; if it is still missing nothing is inserted.
		userConfig = BzCalendar.getUserConfig();
		if (userConfig == null) {
			BzCalendar.setUserConfig();
			userConfig = BzCalendar.getUserConfig();
		}
		if (userConfig != null) {
			String xmString = userConfig.getDefaultXm();
			if (!TextUtils.isEmpty(xmString)) {
				// DefaultXm is split on "_"; fewer than three parts stops the insert, otherwise
				// part 2 becomes the XM code and part 1 the XMF code.
				String[] xmStrings = xmString.split("_");
				if (xmStrings.length < 3) {
					return;
				}
				affair.setXMCode(xmStrings[2]);
				affair.setXMFCode(xmStrings[1]);
			}
		} else {
			return;
		}
		affairInfoTemp.setAffair(affair);
		EnAlarmClock alarm = new EnAlarmClock();
		alarm.setTitle(affair.getTitle());
		alarm.setUserID(userID);
		Date clockTime = (Date)affair.getBeginTime().clone();
		clockTime.setMinutes(clockTime.getMinutes() - 10);
		alarm.setClockTime(clockTime);
		affairInfoTemp.addAlarm(alarm);
		final EnComplexAffair affairInfo = affairInfoTemp;

		NDApp.threadPool.submit(new AsyncRunner(null) {

			@Override
			public void run() {
				final boolean result = BzAffair.AddAffair(affairInfo);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						String showText = "安排成功";
						if (!result) {
							showText = "安排失败";
						} else {
							SyncBiz.AsyncSyncToServer();
						}
						ToastHelper.displayToastWithQuickClose(context, showText);
						// userID here is the local copy with the logged-in user's code, which
						// hides the field of the same name.
						datas = BzAffair.getAffairLayoutList(userID, viewDate);

						if(datas != null){
							for(int i=0; i < datas.size(); i++){
								EnAffairLayout affair =  datas.get(i);
								int c[] = getCoordinate(affair.getShowBeginTime(), affair.getShowEndTime());
								affair.setCoordinate(c[1], c[0], c[2], c[3]);
							}
						}
						mainHandler.sendEmptyMessage(SETVIEWDATA);

					}
				});
			}
		});

	}

	// OnClick 事件区域
	protected View.OnClickListener affairEvent_OnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A tap on an affair opens EventView with its code, the view date and the shown user;
			// a pending move is committed instead, and taps right after a zoom or fling are
			// ignored.
			if(mScrollAddLayout ){
				checkIsAffairMove();
				return;
			}

			if (!isZooming && !isOnFling) {
				curView = (LinearLayout) v;
				getEnAffairByMapData(v.getId());
				if(curAffair == null ){
					NDLog.v(TAG,"curAffair is null");
					return;
				}

				Intent intent = new Intent(getSupportActivity(), EventView.class);
				intent.putExtra("affairCode", curAffair.getAffairCode());
				intent.putExtra("viewDate", DateHelper.DateFormat(viewDate));
				intent.putExtra("currentCode", userID);
				startActivityForResult(intent, 0);
			}

		}
	};

	private View.OnLongClickListener timeTagLayoutClick = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			// Long press on an affair. A pending move is committed first. Otherwise
			// isLongPressAffair is set for 2 s so the empty-space long press does not also fire,
			// the alarm offsets and current times are recorded, and by type the press either does
			// nothing, shows the accept/refuse panel, or starts a move with a translucent copy.
			if (mScrollAddLayout) {
				checkIsAffairMove();
				return true;
			}
			isLongPressAffair = true;
			NDApp.threadPool.submit(new AsyncRunner(null) {
					@Override
					public void run() {
					try {
						Thread.sleep(2000);
						isLongPressAffair = false;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					}
			});
			if (lytOrderAffairOperation.getVisibility() == View.VISIBLE ) {
				lytOrderAffairOperation.setVisibility(View.GONE);
				return true;
			}
			curView = (LinearLayout) view;
			getEnAffairByMapData(curView.getId());
			// Alarm offsets are recollected only when a different affair than the last moved one
			// is pressed; one alarm 15 minutes before gives "900000,".
			if (lastMoveAffairID != view.getId()){
				List<EnAlarmClock> newlist = BzAffair.getList(curAffair);
				strClockCurAffair = "";
				if(newlist != null && newlist.size()>0){
					int len = newlist.size();
					for(int i = 0; i < len; i++){
						strClockCurAffair +=	(curAffair.getBeginTime().getTime() - newlist.get(i).getClockTime().getTime()) + ",";
					}
				}
			}

			// Starting from the affair's own times lets a commit without any drag see no change
			// and skip the save.
			shour = curAffair.getBeginTime().getHours();
			smin = curAffair.getBeginTime().getMinutes();
			ehour = curAffair.getEndTime().getHours();
			emin = curAffair.getEndTime().getMinutes();
			// Type 8 affairs cannot be moved or edited from here.
			if(BzAffair.checkIsType(curAffair.getTypeCode(),8)){
				return true;
			}
			//是转发日程;
			if(!curAffair.getUserID().equals(curAffair.getMemoUserID())) {
				if((BzAffair.checkIsType(curAffair.getTypeCode(),6)
					||  BzAffair.checkIsType(curAffair.getTypeCode(),13))) {
					if(curAffair.getIsMemoAvailability() == 0){
						tmAffairAccess.setVisibility(View.VISIBLE);
						lytOrderAffairOperation.setVisibility(View.VISIBLE);
						return true;
					}else{
						lytOrderAffairOperation.setVisibility(View.VISIBLE);
						tmAffairAccess.setVisibility(View.GONE);
						return true;
					}
				}else{
					if(curAffair.getUserID().equals(curAffair.getMemoUserID())
						|| (BzAffair.checkIsType(curAffair.getTypeCode(),2)
						|| BzAffair.checkIsType(curAffair.getTypeCode(),4)
						|| BzAffair.checkIsType(curAffair.getTypeCode(),8))) {
						return true;
					}
				}
			}

			mScrollAddLayout = true;

			isTempLayoutOnTouch = true;
			View scroller = switcher.getView().findViewById(R.id.tmDayTimeView_scroll);
			RelativeLayout layout1 = (RelativeLayout) scroller.findViewById(R.id.tmDayTimeView_layout);
			if (userID.equals(ErpUserConfig.getInstance().getUserCode())) {
				tempAffaireLayout = (RelativeLayout) getSupportActivity().getLayoutInflater().inflate(
						R.layout.erp_tm_item_dayeventtimeview_item_self, null);

				currentMoveAffairID = curView.getId();
				curAffairTop = curView.getTop();
				curAffairHeight = curView.getHeight();
				//当前长按的事件
				RelativeLayout.LayoutParams curViewParams = (RelativeLayout.LayoutParams) curView.getLayoutParams();
				layout1.addView(tempAffaireLayout);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tempAffaireLayout.getLayoutParams();
				// The copy spans from INITLEFT to the screen edge at the original's top, whatever
				// column TMMasonry gave the original.
				params.setMargins((int)BaseHelper.dip2px(getSupportActivity(),(float)INITLEFT), curView.getTop(),20,0);
				params.height = curViewParams.height ;
				params.width = deviceWidth - (int)BaseHelper.dip2px(getSupportActivity(), INITLEFT) ;
				tempAffaireLayout.setLayoutParams(params);
				GradientDrawable topDrawable = (GradientDrawable)((LinearLayout) curView.findViewById(R.id.affair_view_top)).getBackground();
				ColorDrawable bottomDrawable = (ColorDrawable)((LinearLayout) curView.findViewById(R.id.affair_view_bottom)).getBackground();

				LinearLayout lytTop = (LinearLayout)tempAffaireLayout.findViewById(R.id.top_title);
				LinearLayout lytBottom = (LinearLayout)tempAffaireLayout.findViewById(R.id.bottom_content);

				// The copy shares the original's background drawable objects, so setting alpha 125
				// fades the original's drawables too until longPressCancle or a redraw sets full
				// alpha again.
				lytTop.setBackgroundDrawable(topDrawable);
				lytBottom.setBackgroundDrawable(bottomDrawable);

				lytTop.getBackground().setAlpha(125);
				lytBottom.getBackground().setAlpha(125);

				//隐藏原来的
				curViewParams.height = 0;
				curView.setLayoutParams(curViewParams);
				timeTextView = (TextView) tempAffaireLayout.findViewById(R.id.time_temp);
				TextView txtContent = (TextView) tempAffaireLayout
						.findViewById(R.id.content_temp);
				topDragPoint =(ImageView) tempAffaireLayout.findViewById(R.id.tm_drag_point_top);
				bottomDragPoint = (ImageView) tempAffaireLayout.findViewById(R.id.tm_drag_point_bottom);
				tempAffaireLayout.setId(TEMPAFFARILAYOUT);
				timeTextView.setText(((TextView) curView.findViewById(R.id.time))
					.getText().toString());
				txtContent.setText(((TextView) curView
						.findViewById(R.id.content)).getText().toString());

				lytAffairOperation.setVisibility(View.VISIBLE);

				topDragPoint.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View arg0, MotionEvent event) {
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								// Captured here so the top handle has a floor while the bottom
								// stays fixed during the drag.
								minTopMargin = (int)(tempAffaireLayout.getBottom() -
									BaseHelper.dip2px(getSupportActivity(),(float)HOURHEIGHT * scalePercent / 100)/4);
								isTopDragPointOnTouch = true;
								break;
							case MotionEvent.ACTION_UP:
								isTopDragPointOnTouch = true;
								break;
						}
						return true;
					}
				});
				bottomDragPoint.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View arg0, MotionEvent event) {
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								isBottomDragPointOnTouch = true;
								break;
							case MotionEvent.ACTION_UP:
								isBottomDragPointOnTouch = false;
								break;
						}
						return true;
					}
				});
				// 编辑日程界面监听事件
				tempAffaireLayout.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						// The finger's Y inside the copy is stored on each event; a stored 0 makes
						// dispatchTouchEvent measure the offset itself on the next move.
						eventYTOTopMargin = (int) event.getY();

						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								isTempLayoutOnTouch= true;
								break;
							case MotionEvent.ACTION_UP:
								isTempLayoutOnTouch = false;
								break;

						}
						return true;
					}
				});
		}
			return true;
		}
	};

	@Override
	public Date getViewDate() {
		return viewDate;
	}
	/**
	 * 长按以后响应事件；
	 */
	private View.OnClickListener onTmAffairDelClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 周期事件的真身
			if (curAffair.getIsRepeat() == 1 && curAffair.getParentCode() == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getSupportActivity());
				builder.setTitle("删除重复事件");
				builder.setPositiveButton("确定", RepeatEditConfirm_onclick);
				builder.setNegativeButton("取消",new  DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						longPressCancle();
					}
				});
				repeateEditswitchIndex = 0;
				builder.setSingleChoiceItems(
					getResources().getStringArray(R.array.delete_repeat_affair_list), 0,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							repeateEditswitchIndex = which;
						}
					});
				builder.create().show();
			} else {
				deleteAffairUI();
				NDApp.threadPool.submit(new AsyncRunner(null) {
					@Override
					public void run() {
						EnComplexAffair complexAffair = new EnComplexAffair();
						complexAffair.setAffair(curAffair);
						final boolean result = BzAffair.deleteAffair(complexAffair);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

										if(result) {
											SyncBiz.AsyncSyncToServer();
										}
										else{
											ToastHelper.displayToastLong(
												getSupportActivity(), "活动删除失败");
										}
						}
						});
					}});

				// The render is requested right away, without waiting for the background delete.
				mainHandler.sendEmptyMessage(SETVIEWDATA);
			}
		}

	};
	/**
	 * Begin and end hour and minute of the affair being moved, set from the affair on long press
	 * and from the copy's position during a drag; hours can pass 23 when the view's begin hour
	 * carries the range into the next date.
	 */
	private int shour =0;
	private int smin =0;
	private int ehour =0;
	private int emin =0;
	/**
	 * Index chosen in the repeat-delete dialog; reset to 0 each time the dialog opens.
	 */
	private int repeateEditswitchIndex;
	private DialogInterface.OnClickListener RepeatEditConfirm_onclick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Runs the chosen delete on the UI thread: 0 calls delRepeatAffairOneDay for the
			// affair, 1 sets the repeat's end date and calls updateAffairRepeatEndTime, 2 calls
			// deleteAffair. On success cases 0 and 1 drop the moved entry from datas, recompute
			// and sort the rest, sync and redraw.
			String beginHourString ="0";
			if (enUserKeyPairConfig != null) {
				beginHourString = enUserKeyPairConfig.getValue().trim();
			}
			switch (repeateEditswitchIndex) {
				case 0: {
					EnComplexAffair complexAffair = new EnComplexAffair();
					Date viewDateTemp0 = (Date) viewDate.clone();
					// Occurrences before the begin hour lie on the next date, so that date is
					// passed.
					if (curAffair.getBeginTime().getHours() < Integer.parseInt(beginHourString)) {
						viewDateTemp0.setDate(viewDateTemp0.getDate() + 1);
					}
					boolean isMeeting = false;
					if (BzAffair.checkIsType(curAffair.getTypeCode(), 12)) {
						isMeeting = true;
					}
					complexAffair.setMeeting(isMeeting);
					complexAffair.setAffair(curAffair);

					if (BzAffair.delRepeatAffairOneDay(complexAffair, viewDateTemp0)) {
						int i = 0;
						// Entries are matched on currentMoveAffairID, which the long press set to
						// the pressed affair's code.
						final int len = datas.size();
						for (; i < len; i++) {
							if (datas.get(i).getAffairCode() == currentMoveAffairID) {
								datas.remove(i);
								break;
							}
						}
						if(datas != null){
							for(i=0; i < datas.size(); i++){
								EnAffairLayout affair =  datas.get(i);
								int c[] = getCoordinate(affair.getShowBeginTime(), affair.getShowEndTime());
								affair.setCoordinate(c[1], c[0], c[2], c[3]);
							}
						}

						class AffairSortByBeginTime implements Comparator<EnAffair> {
							@Override
							public int compare(EnAffair a1, EnAffair a2) {
								return a1.getBeginTime().compareTo(a2.getBeginTime());
							}
						}

						Comparator<EnAffair> cmp = new AffairSortByBeginTime();
						Collections.sort(datas, cmp);
						SyncBiz.AsyncSyncToServer();
						mainHandler.sendEmptyMessage(SETVIEWDATA);
					}
					break;
				}
				case 1: {
					EnComplexAffair updateAffair = new EnComplexAffair();
					EnAffairRepeat oldRepeat = BzAffairRepeat.getRepeatInfo(
						ErpUserConfig.getInstance().getUserCode(), curAffair.getAffairCode());
					updateAffair.setAffair(curAffair);
					Date viewDateTemp = (Date)viewDate.clone();
					// The repeat ends the day before viewDate for occurrences at or after the
					// begin hour, and on viewDate itself for earlier ones, which lie on the next
					// date. With beginHour 6, an occurrence at 09:00 ends the repeat on the date
					// before the view.
					if (curAffair.getBeginTime().getHours() >= Integer.parseInt(beginHourString)){
						viewDateTemp.setDate(viewDateTemp.getDate() - 1);
					}
					oldRepeat.setEndDate(viewDateTemp);
					updateAffair.setRepeat(oldRepeat);
					if (BzAffair.updateAffairRepeatEndTime(updateAffair)) {
						int i = 0;
						final int len = datas.size();
						for (; i < len; i++) {
							if (datas.get(i).getAffairCode() == currentMoveAffairID) {
								datas.remove(i);
								break;
							}
						}
						if(datas != null){
							for(i=0; i < datas.size(); i++){
								EnAffairLayout affair =  datas.get(i);
								int c[] = getCoordinate(affair.getShowBeginTime(), affair.getShowEndTime());
								affair.setCoordinate(c[1], c[0], c[2], c[3]);
							}
						}

						class AffairSortByBeginTime implements Comparator<EnAffair> {
							@Override
							public int compare(EnAffair a1, EnAffair a2) {
								return a1.getBeginTime().compareTo(a2.getBeginTime());
							}
						}

						Comparator<EnAffair> cmp = new AffairSortByBeginTime();
						Collections.sort(datas, cmp);
						SyncBiz.AsyncSyncToServer();
						mainHandler.sendEmptyMessage(SETVIEWDATA);
					}else {
						ToastHelper.displayToastLong(getSupportActivity(), "活动删除失败");
					}
					break;
				}
				case 2: {

					EnComplexAffair complexAffair = new EnComplexAffair();
					complexAffair.setAffair(curAffair);
					final boolean result =BzAffair.deleteAffair(complexAffair);
					if (result) {

					deleteAffairUI();
						SyncBiz.AsyncSyncToServer();
						mainHandler.sendEmptyMessage(SETVIEWDATA);
					} else {
						ToastHelper.displayToastLong(getSupportActivity(),
							"活动删除失败");
					}
					break;
				}
				default:
					break;
			}

			dialog.dismiss();
		}
	};

	private View.OnClickListener onTmAffairEditClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getSupportActivity(), AddEvent.class);
			// isModel is 0 when the stored and shown times match and 1 otherwise; the affair
			// itself travels as JSON.
			if (curAffair.getBeginTime().getTime() == curAffair.getShowBeginTime().getTime()
				&& curAffair.getEndTime().getTime() == curAffair.getShowEndTime().getTime()) {
				intent.putExtra("isModel", 0);
			} else {

				intent.putExtra("isModel", 1);
			}

			intent.putExtra("EnAffair",
				JSONHelper.serialize(curAffair));
			intent.putExtra("viewDate",DateHelper.DateFormat(viewDate));
			startActivityForResult(intent, 0);
		}
	};

	private View.OnClickListener onTmAffairCancelClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			longPressCancle();
		}
	};

	// 确认预约
	private View.OnClickListener onTmAffairAccessClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The view is updated at once, icon hidden and full alpha, and acceptBespeak runs on
			// the pool afterwards, marking curAffair available; a failed call only shows a toast
			// and the view stays updated.
			curView.findViewById(R.id.time_booking_dunno_icon).setVisibility(View.GONE);
			curView.getChildAt(0).getBackground().setAlpha(255);
			curView.getChildAt(1).getBackground().setAlpha(255);
			curView.invalidate();
			lytOrderAffairOperation.setVisibility(View.GONE);

			NDApp.threadPool.submit(new AsyncRunner(null) {
				@Override
				public void run() {
					final boolean result = BzAffair.acceptBespeak(curAffair);
					if (curAffair != null) {
						curAffair.setIsMemoAvailability(1);
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (result) {
								SyncBiz.AsyncSyncToServer();
							} else {
								ToastHelper.displayToastShort(context, "预约接受失败,请重新接受");
							}
						}
					});
				}
			});
		}
	};

	private View.OnClickListener onTmAffairRefuseClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The view and the datas entry are removed at once and the rest recomputed and sorted;
			// denyBespeak then runs on the pool, and a failure only shows a toast.
			lytOrderAffairOperation.setVisibility(View.GONE);
			View scroller = switcher.getView().findViewById(R.id.tmDayTimeView_scroll);
			RelativeLayout layout = (RelativeLayout) scroller.findViewById(R.id.tmDayTimeView_layout);

			View view = layout.findViewById(curAffair.getAffairCode());
			layout.removeView(view);
			int i = 0;
			final int len = datas.size();
			for (; i < len; i++) {
				if (datas.get(i).getAffairCode() == curAffair.getAffairCode()) {
					datas.remove(i);
					break;
				}
			}
			if(datas != null){
				for(i=0; i < datas.size(); i++){
					EnAffairLayout affair =  datas.get(i);
					int c[] = getCoordinate(affair.getShowBeginTime(), affair.getShowEndTime());
					affair.setCoordinate(c[1], c[0], c[2], c[3]);
				}
			}

			class AffairSortByBeginTime implements Comparator<EnAffair> {
				@Override
				public int compare(EnAffair a1, EnAffair a2) {
					return a1.getBeginTime().compareTo(a2.getBeginTime());
				}
			}

			Comparator<EnAffair> cmp = new AffairSortByBeginTime();
			Collections.sort(datas, cmp);
			NDApp.threadPool.submit(new AsyncRunner(null) {
				@Override
				public void run() {
					final boolean result = BzAffair.denyBespeak(curAffair);

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (result) {
								SyncBiz.AsyncSyncToServer();
							} else {
								ToastHelper.displayToastShort(context, "预约拒绝失败");
							}
						}
					});
				}
			});
			mainHandler.sendEmptyMessage(SETVIEWDATA);
		}
	};

	private ListViewDrag.ImgYPosListener imgYPosListener = new ListViewDrag.ImgYPosListener() {
		@Override
		public void imgYPos(int y) {
			// Scrolls by 20 px when a dragged item's screen Y comes within 50 px of the scroll
			// view's bottom or of its measured screen top.
			int scrollerBottom = scroller.getBottom();
			if (y > scrollerBottom - 50 + wholeViewToDeviceTop) {
				scroller.scrollTo(scroller.getScrollX(), scroller.getScrollY() + 20);
			} else if (y < wholeViewToDeviceTop + 50) {
				scroller.scrollTo(scroller.getScrollX(), scroller.getScrollY() - 20);
			}
		}
	};

	private Double roundToQuarter(Double num) {
		// Rounds to the nearest quarter, halfway points rounding up: 2.1 gives 2.0, 2.2 gives
		// 2.25, 2.125 gives 2.25 and 2.9 gives 3.0; an exact whole number matches no branch and is
		// returned as it is.
		Double intPart = Math.floor(num);
		Double fractionaPart = num - Math.floor(num);
		if(fractionaPart > 0.0 && fractionaPart < 0.125)
			intPart = intPart+0.0;
		else if(fractionaPart>=0.125&&fractionaPart<=0.25)
			intPart = intPart+0.25;
		else if(fractionaPart>0.25&&fractionaPart<0.375)
			intPart = intPart+0.25;
		else if(fractionaPart>=0.375&&fractionaPart<=0.5)
			intPart = intPart+0.5;
		else if(fractionaPart>0.5&&fractionaPart<0.625)
			intPart = intPart+0.5;
		else if(fractionaPart>=0.625&&fractionaPart<=0.75)
			intPart = intPart+0.75;
		else if(fractionaPart>0.75&&fractionaPart<0.875)
			intPart = intPart+0.75;
		else if(fractionaPart>=0.875)
			intPart = intPart+1;
		return intPart;
	}

	private int getCutMargin(int oldMargin) {
		// Snaps a pixel offset to a quarter-hour line at the current scale. cutY is the remainder
		// after dividing by one quarter, so it is always below one quarter and the result is
		// oldMargin − cutY: with a 27.5 px quarter, 60 becomes 55.
		int cutY = (int) (oldMargin % (BaseHelper.dip2px(getSupportActivity(),HOURHEIGHT * scalePercent/100) / 4));
		int newMargin;
		if (cutY > BaseHelper.dip2px(getSupportActivity(),HOURHEIGHT * scalePercent/100) / 4) {
			newMargin = oldMargin + cutY;
		} else {
			newMargin = oldMargin - cutY;
		}
		return newMargin;
	}

	/**
	 * 全屏滑动
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// While the copy or one of its handles is held, events move or resize the copy in
		// quarter-hour steps, update its times and label, and are consumed. Otherwise, while
		// mIsScroll is set or a move is pending, ACTION_DOWN seeds the selection rectangle and
		// events dispatch normally. After an empty-space long press cleared mIsScroll, moves
		// stretch the rectangle and ACTION_UP opens AddEvent.
		NDScollView scroller = (NDScollView) switcher.getView().findViewById(R.id.tmDayTimeView_scroll);
		if (isTempLayoutOnTouch || isBottomDragPointOnTouch || isTopDragPointOnTouch) {
			RelativeLayout tempLayout = (RelativeLayout) switcher.getView().findViewById(TEMPAFFARILAYOUT);
			if (tempLayout == null) {
				return false;
			}
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tempLayout.getLayoutParams();
			switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					float eventY = event.getY();
					if (isBottomDragPointOnTouch == true) {
						// 按15分钟间隔修改结束点
						int oldHigh =
							(int) (scroller.getScrollY() + eventY - params.topMargin);
						// The new height is the finger's content Y minus the copy's top, snapped,
						// and never less than one quarter hour.
						int newHigh = getCutMargin(oldHigh);
						params.height = newHigh;
						if (params.height <= BaseHelper.dip2px(getSupportActivity(),
							HOURHEIGHT * scalePercent / 100) / 4) {
							params.height = (int) (BaseHelper.dip2px(getSupportActivity(),
								HOURHEIGHT * scalePercent / 100) / 4);
						}
					}

					if (isTempLayoutOnTouch) {
						// 按15分钟间隔移动
						if (eventYTOTopMargin == 0) {
							// Measured once per drag from the original view's top, so the copy
							// keeps the finger at the same place inside it.
							LinearLayout layout = (LinearLayout) switcher.getView().findViewById(
							currentMoveAffairID);
							eventYTOTopMargin =(int) (scroller.getScrollY() + eventY - layout.getTop());
						}
							int topMarginOld = (int) eventY+ scroller.getScrollY() - eventYTOTopMargin;
							int topMarginNew = getCutMargin(topMarginOld);
							params.topMargin = topMarginNew;
							params.height = params.height;
					}

					if (isTopDragPointOnTouch == true) {
						// 按15分钟间隔修改开始点
						int topMarginOld = (int) (scroller.getScrollY() + eventY);
						// The top follows the finger while the bottom stays; when that leaves a
						// quarter hour or less, the top goes to minTopMargin and the height to one
						// quarter.
						int topMarginNew = getCutMargin(topMarginOld);
						params.topMargin = topMarginNew;
						params.height = tempLayout.getBottom() - params.topMargin;

						if (params.height <= BaseHelper.dip2px(getSupportActivity(),
							HOURHEIGHT * scalePercent / 100) / 4) {
							params.topMargin = minTopMargin;
							params.height = (int) (BaseHelper.dip2px(getSupportActivity(),
								HOURHEIGHT * scalePercent / 100) / 4);
						}
					}

					// Within 100 px of the bottom or top of the scroll view, scrolls 20 px in
					// single-pixel steps.
					if (eventY > scroller.getBottom() - 100) {
						for (int i = 0; i < 20; i++) {
							scroller.scrollTo(scroller.getScrollX(), scroller.getScrollY() + 1);
						}
					} else if (eventY < 100) {
						for (int i = 0; i < 20; i++) {
							scroller.scrollTo(scroller.getScrollX(), scroller.getScrollY() - 1);
						}
					}

						// Keeps the copy inside the layout: the top is at least 0 and the bottom
						// at most the layout height.
						if (params.topMargin < 0) {
							params.topMargin = 0;
						}
						if (params.topMargin + params.height > currentLayout.getHeight()) {
							params.topMargin = currentLayout.getHeight() - params.height;
						}

						tempLayout.setLayoutParams(params);
						// Handle padding depends on whether the copy is taller than half an hour
						// at 100% scale.
						if (params.height > BaseHelper.dip2px(getSupportActivity(),HOURHEIGHT) / 2) {
						bottomDragPoint.setPadding((int) BaseHelper.dip2px(
							getSupportActivity(), 20), (int) BaseHelper.dip2px(
							getSupportActivity(), 20), 0, 0);
						if (bottomDragPoint.getHeight() != (int) BaseHelper.dip2px(
							getSupportActivity(), 40)) {
								bottomDragPoint.setPadding((int) BaseHelper.dip2px(
										getSupportActivity(), 20), 0, 0, 0);
							}
						}
						else if (params.height <= BaseHelper.dip2px(getSupportActivity(), HOURHEIGHT) / 2
								+ 10) {
								bottomDragPoint.setPadding((int) BaseHelper
										.dip2px(getSupportActivity(), 20), 0, 0, 0);
						}

						int beginHour = 0;
						if (enUserKeyPairConfig != null) {
								beginHour = Integer.parseInt(enUserKeyPairConfig.getValue().trim());
						}
						// The snapped top and bottom become quarter counts from the view start,
						// then hours and minutes past the begin hour. E.g. a 27.5 px quarter,
						// beginHour 6 and top 302 give floor(10.98 + 0.5) = 11 quarters: hour 6 +
						// 2 = 8, minute 45.
						int realTempTop = (int) (Math.floor(params.topMargin) + 0.5);
						int topNum =
								(int) Math
										.floor(realTempTop
												/ (BaseHelper.dip2px(getSupportActivity(), HOURHEIGHT
														* scalePercent / 100) / 4) + 0.5f);
						shour = (int) ((topNum - (topNum % 4)) * 0.25) + beginHour;
						String shourStr;
						if (shour >= 0 && shour <= 9) {
								shourStr = "0" + shour;
						} else {
								shourStr = shour + "";
						}

						smin = (topNum % 4) * 15;
						String sminStr = smin + "";
						// A zero minute is padded to "00"; 15, 30 and 45 already have two digits.
						if (sminStr.equals("0")) {
								sminStr = sminStr + "0";
						}
						int realBottom = (int) (Math.floor(params.topMargin + params.height) + 0.5);
						int bottomNum =
								(int) Math
										.floor(realBottom
												/ (BaseHelper.dip2px(getSupportActivity(), HOURHEIGHT
														* scalePercent / 100) / 4) + 0.5f);
						ehour = (int) ((bottomNum - (bottomNum % 4)) * 0.25) + beginHour;
						String ehourStr;
						if (ehour >= 0 && ehour <= 9) {
								ehourStr = "0" + ehour;
						} else {
								ehourStr = ehour + "";
						}
						emin = (bottomNum % 4) * 15;
						String eminStr = emin + "";
						if (eminStr.equals("0")) {
								eminStr = eminStr + "0";
						}
						// Hours past 23 lie on the next date, so that part of the label gets the
						// next date as "MM-dd" and hour − 24: an end hour of 25 shows as the date
						// followed by "01".
						if (shour > 23) {
								Date tempDate = (Date) viewDate.clone();
								tempDate.setDate(tempDate.getDate() + 1);
								int shourTemp = shour - 24;
								int ehourTemp = ehour - 24;
								if (shourTemp < 10) {
										shourStr = DateHelper.format("MM-dd", tempDate) + " 0"
												+ shourTemp;
								} else {
										shourStr = DateHelper.format("MM-dd", tempDate) + " "
												+ shourTemp;
								}
								if (ehourTemp < 10) {
										ehourStr = "0" + ehourTemp + "";
								} else {
										ehourStr = "" + ehourTemp;
								}
						} else if (ehour > 23) {
								Date tempDate = (Date) viewDate.clone();
								tempDate.setDate(tempDate.getDate() + 1);
								int shourTemp = shour;
								int ehourTemp = ehour - 24;
								if (shourTemp < 10) {
										shourStr = "0" + shourTemp + "";
								} else {
										shourStr = "" + shourTemp;
								}
								if (ehourTemp < 10) {
										ehourStr = DateHelper.format("MM-dd", tempDate) + " 0"
												+ ehourTemp;
								} else {
										ehourStr = DateHelper.format("MM-dd", tempDate) + " "
												+ ehourTemp;
								}
						}
						timeTextView.setText(shourStr + ":" + sminStr + " - " + ehourStr + ":"
								+ eminStr);
						break;
				case MotionEvent.ACTION_UP:
					// Lifting the finger ends the drag, but the move stays pending until it is
					// committed or cancelled.
					mIsScroll = true;
					if (isTempLayoutOnTouch) {
						isTempLayoutOnTouch = false;
					}
					if (isBottomDragPointOnTouch) {
						isBottomDragPointOnTouch = false;
					}
					if (isTopDragPointOnTouch) {
						isTopDragPointOnTouch = false;
					}
					break;
			}
			return true;
		}

		// Subclasses get the base dispatch for everything except the drag copy.
		if (getClass() != DayEventTimeView.class) {
			return super.dispatchTouchEvent(event);
		}

		// The remainder of the content Y over one quarter is subtracted from the screen Y,
		// snapping the touch up to a quarter line, and ey is one scaled hour below it.
		int toLayoutTop = (int) event.getY() + scroller.getScrollY();
		int cutY = (int) (toLayoutTop % (BaseHelper.dip2px(getSupportActivity(),HOURHEIGHT * scalePercent/100) / 4));
		int eventY;
		if (cutY > BaseHelper.dip2px(getSupportActivity(),HOURHEIGHT * scalePercent/100) / 4) {
			eventY = (int) (event.getY() + cutY);
		} else {
			eventY = (int) (event.getY() - cutY);
		}
		int ey = (int) (eventY + BaseHelper.dip2px(getSupportActivity(),HOURHEIGHT * scalePercent/100));

		if (mIsScroll == true || mScrollAddLayout) {
			if (event.getAction() == MotionEvent.ACTION_DOWN && !mScrollAddLayout) {
				try {
					tagOfLayout = 1;
					// The page's rectangle layout tag chooses the rectangle; a missing layout or
					// tag throws into the empty catch and leaves the 1 set just before.
					tagOfLayout = (Integer)((LinearLayout)switcher.getView().findViewById(R.id.affariRectLyt)).getTag();
				} catch (Exception ex) {
				}
				if (tagOfLayout == 1) {
					mRectangleView.sx = (int) BaseHelper.dip2px(getSupportActivity(),INITLEFT);
					mRectangleView.ex = deviceWidth - (int) BaseHelper.dip2px(getSupportActivity(), 10);
					mRectangleView.sy = eventY;
					mRectangleView.firstSY = eventY;
					mRectangleView.ey = (int) (eventY + BaseHelper.dip2px(	getSupportActivity(), HOURHEIGHT * scalePercent / 100));
				} else if (this.mRectangleViewAnother != null) {
					mRectangleViewAnother.sx  = (int) BaseHelper.dip2px(getSupportActivity(),INITLEFT);
					mRectangleViewAnother.ex = deviceWidth - (int)BaseHelper.dip2px(getSupportActivity(), 10);
					mRectangleViewAnother.sy = eventY;
					mRectangleViewAnother.firstSY = eventY;
					mRectangleViewAnother.ey = (int) (eventY + BaseHelper.dip2px(getSupportActivity(), HOURHEIGHT * scalePercent / 100));
				}
				drawAffaitRect(ey, mRectangleView, scroller);
			}

			try {

				// Exceptions from normal dispatch are printed and the event reported as not
				// handled.
				return super.dispatchTouchEvent(event);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

		} else {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					if (tagOfLayout == 1) {
						drawAffaitRect(ey, mRectangleView, scroller);
					} else if (this.mRectangleViewAnother != null) {
						drawAffaitRect(ey ,mRectangleViewAnother, scroller);
					}

					// 靠近边缘时滚动屏幕
					if (event.getY() > scroller.getBottom() - 50) {
						int m_startScrollY = scroller.getScrollY();
						scroller.scrollTo(scroller.getScrollX(),scroller.getScrollY()+10);
						int m_endScrollY = scroller.getScrollY();
						if (m_endScrollY > m_startScrollY) {
							if (tagOfLayout == 1) {
							mRectangleView.sy -= 10;
					} else if (this.mRectangleViewAnother != null) {
							mRectangleViewAnother.sy -= 10;
					}
						}
					} else if (event.getY() < 50) {
						int m_startScrollY = scroller.getScrollY();
						scroller.scrollTo(scroller.getScrollX(),scroller.getScrollY() - 10);
						int m_endScrollY = scroller.getScrollY();
						if (m_endScrollY < m_startScrollY) {
							if (tagOfLayout == 1) {
							mRectangleView.sy += 10;
					} else if (this.mRectangleViewAnother != null) {
							mRectangleViewAnother.sy += 10;
					}
						}
					}
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					Date sTmpDate = (Date)viewDate.clone();
					Date eTmpDate = (Date)viewDate.clone();

					// AddEvent opens only when the start and end times differ, i.e. at least one
					// quarter was selected; the times are taken only from the rectangle chosen by
					// tagOfLayout.
					boolean jumpToAddEvent = false;
						if (tagOfLayout == 1) {
							if (mRectangleView.shour != mRectangleView.ehour
								|| mRectangleView.smin != mRectangleView.emin) {
							jumpToAddEvent = true;
						}

							mRectangleView.ex = (int) event.getX();
							mRectangleView.ey = eventY;
							mRectangleView.sx =  0;
							mRectangleView.sy =  0;
							sTmpDate.setHours(mRectangleView.shour);
							sTmpDate.setMinutes(mRectangleView.smin);
							eTmpDate.setHours(mRectangleView.ehour);
							eTmpDate.setMinutes(mRectangleView.emin);
					} else if (this.mRectangleViewAnother != null) {
							if (mRectangleViewAnother.shour != mRectangleViewAnother.ehour
								|| mRectangleViewAnother.smin != mRectangleViewAnother.emin) {
							jumpToAddEvent = true;
						}

							mRectangleViewAnother.ex = (int) event.getX();
							mRectangleViewAnother.ey = eventY;
							mRectangleViewAnother.sx =  0;
							mRectangleViewAnother.sy =  0;
							sTmpDate.setHours(mRectangleViewAnother.shour);
							sTmpDate.setMinutes(mRectangleViewAnother.smin);
							eTmpDate.setHours(mRectangleViewAnother.ehour);
							eTmpDate.setMinutes(mRectangleViewAnother.emin);
					}

						if (jumpToAddEvent) {
							Intent intent = new Intent(getSupportActivity(), AddEvent.class);
							intent.putExtra("beginTime",
									DateHelper.format("yyyy-MM-dd HH:mm", sTmpDate));
							intent.putExtra("endTime",
									DateHelper.format("yyyy-MM-dd HH:mm", eTmpDate));

							// Adding for another user passes that user's name and code.
							if (!userID.equals(ErpUserConfig.getInstance().getUserCode())) {
									intent.putExtra("currentName", userName);
									intent.putExtra("currentCode", userID);
							}
							// Restores scroll mode so the next touch dispatches normally.
							startActivityForResult(intent, 1);
					}
						mRectangleView.postInvalidate();
						if (mRectangleViewAnother != null) {
							mRectangleViewAnother.postInvalidate();
					}
						mIsScroll = true;

					break;

				default:
					break;
			}
		}

		return true;
	}

	private void drawAffaitRect(int ey , Rectangle mRectangleView ,NDScollView scroller) {
		// Sets ey, turns sy and ey plus scrollY into rounded quarter counts, swaps them when the
		// drag went upward, and sets shour/smin and ehour/emin to the begin hour plus those
		// quarters. With a 27.5 px quarter and beginHour 8, counts 6 and 10 give 09:30 to 10:30.
		mRectangleView.ey = ey;
		//根据时间轴转换为时间轴坐标;
		int sToLayoutTop = mRectangleView.sy + scroller.getScrollY();
		int sNum = (int) Math.floor(sToLayoutTop
				/ (BaseHelper.dip2px(getSupportActivity(),HOURHEIGHT * scalePercent/100) / 4) + 0.5f);
		int eToLayoutTop = mRectangleView.ey + scroller.getScrollY();
		int eNum = (int) Math.floor(eToLayoutTop
				/ (BaseHelper.dip2px(getSupportActivity(),HOURHEIGHT * scalePercent/100) / 4) + 0.5f);

		if (sNum > eNum) {
			int temp = sNum;
			sNum = eNum;
			eNum = temp;
		}
		int beginHour = 0;
		if (enUserKeyPairConfig != null) {
			beginHour = Integer.parseInt(enUserKeyPairConfig.getValue().trim());
		}
		switch (sNum % 4) {
			case 0:
				mRectangleView.shour = (int) (sNum * 0.25) + beginHour;
				mRectangleView.smin = 0;
				break;
			case 1:
				mRectangleView.shour = (int) ((sNum - 1) * 0.25) + beginHour;
				mRectangleView.smin = 15;
				break;
			case 2:
				mRectangleView.shour = (int) ((sNum - 2) * 0.25) + beginHour;
				mRectangleView.smin = 30;
				break;
			case 3:
				mRectangleView.shour = (int) ((sNum - 3) * 0.25) + beginHour;
				mRectangleView.smin = 45;
				break;
		}

		switch (eNum % 4) {
			case 0:
				mRectangleView.ehour = (int) (eNum * 0.25) + beginHour;
				mRectangleView.emin = 0;
				break;
			case 1:
				mRectangleView.ehour = (int) ((eNum - 1) * 0.25) + beginHour;
				mRectangleView.emin = 15;
				break;
			case 2:
				mRectangleView.ehour = (int) ((eNum - 2) * 0.25) + beginHour;
				mRectangleView.emin = 30;
				break;
			case 3:
				mRectangleView.ehour = (int) ((eNum - 3) * 0.25) + beginHour;
				mRectangleView.emin = 45;
				break;
		}

		mRectangleView.postInvalidate();
	}

	/**
	 * Main-thread message hub holding the fragment weakly: 201 and 202 page forward and back,
	 * SETVIEWDATA draws, HIDEMODESELECT hides the mode selector, and 2007 opens AddEvent for a
	 * tapped hour; each message hides the mode selector first.
	 */
	private static final class MainHandler extends Handler {
		private WeakReference<DayEventTimeView> mDayEventTimeView;

		MainHandler(DayEventTimeView dayEventTimeView) {
			mDayEventTimeView = new WeakReference<DayEventTimeView>(dayEventTimeView);
		}

		@Override
		public void handleMessage(Message msg) {
			final DayEventTimeView dayEventTimeView = mDayEventTimeView.get();
			if (dayEventTimeView != null) {
				dayEventTimeView.hideModeSelect();
				switch (msg.what) {
					case 201:
						dayEventTimeView.showNextView();
						break;
					case 202:
						dayEventTimeView.showPreviousView();
						break;
					case SETVIEWDATA:
						dayEventTimeView.setViewData();
						break;
					case HIDEMODESELECT:
						dayEventTimeView.hideModeSelect();
						break;
					case 2007:
						if (!dayEventTimeView.isAffairEventOnClick
							&& !dayEventTimeView.isAddClicking) {
						dayEventTimeView.isAddClicking = true;
						String minuteString = "00";
						double hour = msg.getData().getDouble("hour");
						// Minutes are 00 or 30: more than half an hour past the whole hour gives
						// 30, so 5.6 gives hour offset 5 and minute 30 while 5.5 gives 00.
						if (hour - (int) hour > 0.5) {
							minuteString = "30";
						}
						Date tmpDate = (Date) dayEventTimeView.viewDate.clone();
						// Added to viewDate, which sits at the begin hour: offset 5 with beginHour
						// 6 starts at 11.
						tmpDate.setHours(tmpDate.getHours() + (int) hour);

						Intent intent = new Intent(dayEventTimeView.getSupportActivity(),
							AddEvent.class);
						intent.putExtra("beginTime",
							DateHelper.format("yyyy-MM-dd HH:" + minuteString + ":00", tmpDate));
						if (!dayEventTimeView.userID.equals(ErpUserConfig.getInstance().getUserCode())) {
							intent.putExtra("currentName", dayEventTimeView.userName);
							intent.putExtra("currentCode", dayEventTimeView.userID);
						}

						dayEventTimeView.startActivityForResult(intent, 1);
						// Re-enables adding after 1 s.
						new android.os.Handler().postDelayed(
							new Runnable() {
								@Override
								public void run() {
									dayEventTimeView.isAddClicking = false;
								}
							}, 1000);
					}

						break;

					default:
						break;
				}
			}
		}
	}

	private void updateBackgroundView() {
		// Calls update() on the first child tagged "bg", searching from the last child backwards.
		View scroller = switcher.getView().findViewById(R.id.tmDayTimeView_scroll);
		RelativeLayout layout = (RelativeLayout) scroller.findViewById(R.id.tmDayTimeView_layout);

		for (int i = layout.getChildCount() - 1; i >= 0; i--) {
			View v = layout.getChildAt(i);

			if (v.getTag() != null && v.getTag().equals("bg")) {
				curBGView = (TMBackgroundView) v;
				curBGView.update();
				break;
			}
		}
	}

	private void deleteAffairUI() {
		// Removes curAffair's view and the copy, then calls checkIsAffairMove; with the affair's
		// view gone it finds nothing to save and only clears the move state, keeping
		// currentMoveAffairID. That id then removes the entry from datas, and the rest are
		// recomputed and sorted; callers request the redraw.
		View scroller = switcher.getView().findViewById(R.id.tmDayTimeView_scroll);
		RelativeLayout layout = (RelativeLayout) scroller.findViewById(R.id.tmDayTimeView_layout);
		View affairLayout = layout.findViewById(curAffair.getAffairCode());
		layout.removeView(affairLayout);
		layout.removeView(tempAffaireLayout);
		checkIsAffairMove();
		int i = 0;
		final int len = datas.size();
		for (; i < len; i++) {
			if (datas.get(i).getAffairCode() == currentMoveAffairID) {
				datas.remove(i);
				break;
			}
		}
		if(datas != null){
			for(i=0; i < datas.size(); i++){
				EnAffairLayout affair =  datas.get(i);
				int c[] = getCoordinate(affair.getShowBeginTime(), affair.getShowEndTime());
				affair.setCoordinate(c[1], c[0], c[2], c[3]);
			}
		}

		class AffairSortByBeginTime implements Comparator<EnAffair> {
			@Override
			public int compare(EnAffair a1, EnAffair a2) {
				return a1.getBeginTime().compareTo(a2.getBeginTime());
			}
		}

		Comparator<EnAffair> cmp = new AffairSortByBeginTime();
		Collections.sort(datas, cmp);
	}

	private void longPressCancle() {
		// Abandons a move: clears the drag flags, removes the copy, and puts the original back at
		// the top and height saved on long press with full alpha, then clears currentMoveAffairID
		// into lastMoveAffairID and hides the edit panel.
		LinearLayout currentLayout = (LinearLayout) switcher.getView().findViewById(currentMoveAffairID);
		mScrollAddLayout = false;
		if (isTempLayoutOnTouch) {
			isTempLayoutOnTouch = false;
		}
		if (isBottomDragPointOnTouch) {
			isBottomDragPointOnTouch = false;
		}
		if (isTopDragPointOnTouch) {
			isTopDragPointOnTouch = false;
		}
		eventYTOTopMargin = 0;
		RelativeLayout layout = (RelativeLayout) scroller.findViewById(R.id.tmDayTimeView_layout);
		layout.removeView(tempAffaireLayout);

		if (currentLayout != null) {
			RelativeLayout.LayoutParams tempParams=	(RelativeLayout.LayoutParams) currentLayout.getLayoutParams();
			curAffair.setTop(curAffairTop);
			curAffair.setHeight(curAffairHeight);
			tempParams.topMargin = curAffair.getTop();
			tempParams.height = curAffair.getHeight();
			currentLayout.setLayoutParams(tempParams);
			currentLayout.getChildAt(0).getBackground().setAlpha(255);
			currentLayout.getChildAt(1).getBackground().setAlpha(255);

			lastMoveAffairID = currentMoveAffairID;
			currentMoveAffairID = 0;
			lytAffairOperation.setVisibility(View.GONE);
		}
	}
	/**
	 * Screen Y of the scroll page's top, measured once in setViewData; 0 means not yet measured.
	 */
	private int wholeViewToDeviceTop = 0;
	/**
	 * Starts at -1 so the first long press always collects the alarm offsets.
	 */
	private int lastMoveAffairID = -1;
	/**
	 * Set for 2 s after an affair long press so the empty-space long press in the listener is
	 * skipped.
	 */
	private boolean isLongPressAffair = false;
	/**
	 * Corner radius in px for the top of each affair block, computed from AFFAIR_RADIUS dp in
	 * initUIControls.
	 */
	private int affairRadius = 0;
	protected static final int AFFAIR_RADIUS = 3;
}
