/*
 * Shows one user's calendar affairs as a seven-column week grid, and a double tap enlarges a
 * single day. viewDate (set to the configured begin hour) yields viewWeeks, with Monday first.
 * getWeekAffairs buckets and splits the week's affairs into columns on a worker thread, initData
 * positions them, and the GETWEEK message hands the result to setViewData on the handler's thread
 * to build one block per affair. doubleClick toggles zoom through setWeekViewWideScale: it hides
 * the other columns, then either reloads the chosen day (dataReload, zoomIn) or rebuilds the week
 * (zoomOut). Touch handlers share the flags isAffairEventOnClick, isZooming, isOnFling, waitDouble
 * and doublenottap, and delayed tasks on mainHandler clear them, so onBaseCreate must create
 * mainHandler before onCreateView passes it to the listener.
 */
package com.nd.erp.schedule.view.tm.week;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.R;
import com.nd.erp.schedule.bz.BzAffair;
import com.nd.erp.schedule.bz.BzAffairRepeat;
import com.nd.erp.schedule.bz.SyncBiz;
import com.nd.erp.schedule.common.TMMasonry;
import com.nd.erp.schedule.common.TimeViewListener;
import com.nd.erp.schedule.entity.EnAffairLayout;
import com.nd.erp.schedule.entity.EnAffairRepeat;
import com.nd.erp.schedule.entity.EnComplexAffair;
import com.nd.erp.schedule.view.tm.AddEvent;
import com.nd.erp.schedule.view.tm.DayEventTimeView;
import com.nd.erp.schedule.view.tm.EventView;
import com.nd.erp.schedule.view.tm.TMFrameActivity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
import nd.erp.android.entity.EnUserKeyPairConfig;
import nd.erp.sdk.ui.TMBackgroundView;
import nd.erp.sdk.util.BaseHelper;
import nd.erp.sdk.util.DateHelper;
import nd.erp.sdk.util.JSONHelper;
import nd.erp.sdk.util.ToastHelper;

public class WeekEventTimeView extends DayEventTimeView {

    private static final String TAG = "WeekEventTimeView";

    /**
     * Corner radius in dip for the top edge of each affair block; initUIControls converts it to
     * pixels in affairRadius.
     */
    protected static final int AFFAIR_RADIUS = 3;

    /**
     * Milliseconds a single tap waits before acting; if a second tap arrives in that window,
     * waitDouble flips back and the single-tap action is skipped.
     */
    private static final int DOUBLE_CLICK_TIME = 200;

    /**
     * Static, so every instance shares it; onCreateView overwrites it with the display's pixel
     * width.
     */
    public static int screenwidth;

    /**
     * Pixel width of the time axis on the left; tap x values minus this give the offset into the
     * day columns.
     */
    public static int splitWidth;

    /**
     * Width of one day column, (screenwidth - splitWidth) / 7 with integer division; e.g. 1080 px
     * wide with a 120 px axis gives 960 / 7 = 137 px.
     */
    public static int dayWidth;

    /**
     * Message code whose only effect is hiding the mode selector, which handleMessage already does
     * for every message before its switch.
     */
    public final static int HIDEMODESELECT = 1536 + 1;

    /**
     * Request code that onActivityResult treats like RESULT_OK, so such a result reloads the view
     * whatever its result code.
     */
    private static final int CHANGE_TIMELINE = 1736;

    /**
     * Holds views in the same order as datas: setHourViewHeightScale pairs datas.get(i) with
     * datasViews.get(i), so both lists must be rebuilt together.
     */
    List<View> datasViews;
    /**
     * The seven shown days, index 0 Monday through index 6 Sunday, each carrying viewDate's hour;
     * that hour is read as the begin-hour cut point that separates one column from the next.
     */
    Date[] viewWeeks;
    /**
     * Seven per-day lists filled by getWeekAffairs (index 0 Monday) and read by initData; each
     * load replaces it.
     */
    List<List<EnAffairLayout>> weeklist;
    /**
     * One entry per day column, each a list of lists of positioned affairs; it is replaced only
     * when a GETWEEK message arrives.
     */
    List<List<List<EnAffairLayout>>> weeks;
    /**
     * Columns of the enlarged day.
     */
    List<List<EnAffairLayout>> tmpdatas;
    /**
     * Header container that setWeekLabel clears and rebuilds with the axis block plus the name and
     * date rows.
     */
    LinearLayout headlabel;

    /**
     * Day names shown in the header, Monday to Sunday, in the same order as viewWeeks.
     */
    public static final String[] week = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * When a day is enlarged, labelChange copies that column's texts into slot 3 of both arrays
     * and blanks the others.
     */
    WeekTextView[] weeklabels = new WeekTextView[7];//星期的widget
    WeekTextView[] dayslabels = new WeekTextView[7];//日期的widget
    /**
     * True while a day is enlarged by double tap; doubleClick flips it together with isZoom and
     * uses it to choose between zooming in and out.
     */
    private boolean isExpand = false;
    /**
     * Blocks a second add or detail screen from opening; it is set when one is launched and
     * cleared in onActivityResult or on each early return.
     */
    boolean isOpen = false;
    /**
     * setViewData scrolls to the current hour only while this is true; zoomOut lowers it around
     * its reload call.
     */
    boolean isRoll = true;
    /**
     * True when one day fills the grid: getAffairData then loads a single day, paging steps by one
     * day, and taps add events on viewDate.
     */
    boolean isZoom = false;
    /**
     * Static flag raised for 400 ms after each zoom toggle so that a pending single-tap timer does
     * not also add an event.
     */
    public static boolean doublenottap = false;
    /**
     * One-based column of the enlarged day (1 = Monday), or -1 before any zoom;
     * setWeekViewWideScale indexes weeks and viewWeeks with exindex - 1.
     */
    int exindex = -1;

    /**
     * Latest touch event from the grid listener or a block's touch listener; doubleClick and
     * singleTapToEvent read its x to pick a column.
     */
    private MotionEvent last;

    /**
     * Option picked in the repeat-delete dialog (0 this date, 1 this date onward, 2 all); it is
     * reset to 0 each time the dialog opens, matching the preselected item.
     */
    private int repeateEditswitchIndex;
    /**
     * Creates the switcher's pages; doubleClick hides its lines view while zoomed and shows it
     * again afterwards.
     */
    WeekViewFactory factory;

    /**
     * Request codes for the detail screen and the add screen.
     */
    public static final int EventViewFlag = 10000;
    public static final int AddEventFlag = 10001;

    /**
     * Message code whose obj is the laid-out week built on the worker thread.
     */
    public static final int GETWEEK = 2012001;

    private EnComplexAffair affairInfoTemp;

    /**
     * Pixel form of AFFAIR_RADIUS, computed in initUIControls before any block is drawn.
     */
    private int affairRadius = 0;

    private WeekEventTimeView.MainHandler mainHandler;

    /**
     * True when no tap is pending. The first tap sets it false and starts a timer thread, a second
     * tap inside DOUBLE_CLICK_TIME sets it true and runs doubleClick, and the timer acts only if
     * it is still false.
     */
    private boolean waitDouble = true;

    // 延时清除事件点击标记
    public Runnable handlerCancelActiveFlagTask = new Runnable() {
        @Override
        public void run() {
            isAffairEventOnClick = false;
        }
    };

    public WeekEventTimeView() {
    }

    /**
     * Collects codes of shown affairs that have no server code (sAffairCode 0), reloads the week
     * from the store, and hides the local-only icon on each of those blocks that now has a server
     * code. Blocks are found by id because setViewData gives each one its affair code as id; with
     * weeks null nothing happens.
     */
    @Override
    protected void refreshSyncState() {
        List<Integer> notSyncAffairCodeList = new ArrayList<>();
        if (weeks != null) {
            for (List<List<EnAffairLayout>> dayaff : weeks) {
                for (int j = 0; j < dayaff.size(); j++) {
                    for (int k = 0; k < dayaff.get(j).size(); k++) {
                        EnAffairLayout affair = dayaff.get(j).get(k);
                        if (affair.getsAffairCode() == 0) {
                            notSyncAffairCodeList.add(affair.getAffairCode());
                        }
                    }
                }
            }

            if (notSyncAffairCodeList.size() > 0) {
                RelativeLayout layout = (RelativeLayout) scroller.findViewById(R.id.tmDayTimeView_layout);

                Date begin = (Date) viewWeeks[0].clone();
                Date end = (Date) viewWeeks[6].clone();
                // The end is moved to the day after the last column so that the query covers the
                // whole final day, the same range getWeekAffairs uses.
                end.setDate(end.getDate() + 1);
                List<EnAffairLayout> list = BzAffair.getAffairLayoutList(userID, begin, end);
                for (int i = 0; i < list.size(); i++) {
                    EnAffairLayout affair = list.get(i);
                    View time_tag_layout = layout.findViewById(affair.getAffairCode());

                    if (list.get(i).getsAffairCode() != 0) {
                        if (notSyncAffairCodeList.contains(affair.getAffairCode()) && time_tag_layout != null) {
                            time_tag_layout.findViewById(R.id.time_booking_local_icon).setVisibility(View.GONE);
                            time_tag_layout.invalidate();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The handler holds the fragment only through a WeakReference, so queued or delayed
        // messages do not keep it reachable.
        mainHandler = new WeekEventTimeView.MainHandler(this);
    }

    private static final class MainHandler extends Handler {
        private WeakReference<WeekEventTimeView> mWeekEventTimeView;

        MainHandler(WeekEventTimeView weekEventTimeView) {
            mWeekEventTimeView = new WeakReference<>(weekEventTimeView);
        }

        @Override
        public void handleMessage(Message msg) {
            WeekEventTimeView weekEventTimeView = mWeekEventTimeView.get();
            // Once the fragment is collected, get() returns null and the message is dropped.
            if (weekEventTimeView != null) {
                weekEventTimeView.hideModeSelect();
                switch (msg.what) {
                    // Codes 202 and 201 page back and forward by one week, or by one day when
                    // zoomed.
                    case 202:
                        weekEventTimeView.showPreviousView();
                        break;

                    case 201: {
                        weekEventTimeView.showNextView();
                        break;
                    }

                    case HIDEMODESELECT: {
                        weekEventTimeView.hideModeSelect();
                        break;
                    }

                    // 在点击的时间处新增事件
                    case 2007: {
                        // Message 2007 comes from singleTapAddEvent; it is skipped while a block
                        // tap is still marked so that tapping a block opens it instead of adding
                        // an event.
                        if (!weekEventTimeView.isAffairEventOnClick) {
                            String minuteString = "00";
                            double hour = msg.getData().getDouble("hour");
                            // The fractional hour picks the minutes: above .5 gives :30, otherwise
                            // :00. With begin hour 8 and hour 9.7, the start is the column date
                            // plus 9 hours, so 17:30.
                            if (hour - (int) (hour) > 0.5) {
                                minuteString = "30";
                            }

                            Date tmpDate = null;
                            if (!weekEventTimeView.isZoom) {
                                int week = msg.getData().getInt("week");
                                // Column 0 means the tap landed on the time axis. isOpen is
                                // cleared because singleTapAddEvent set it, and the return skips
                                // the invalidate at the end.
                                if (week <= 0) {
                                    weekEventTimeView.isOpen = false;
                                    return;
                                } else {
                                    tmpDate = (Date) weekEventTimeView.viewWeeks[week - 1].clone();
                                    tmpDate.setHours(tmpDate.getHours() + (int) hour);
                                }

                            } else {
                                // When zoomed, viewDate already is the enlarged day at its begin
                                // hour, so the column index is not needed.
                                tmpDate = (Date) weekEventTimeView.viewDate.clone();
                                tmpDate.setHours(tmpDate.getHours() + (int) hour);
                            }
                            Intent intent = new Intent(weekEventTimeView.getSupportActivity(), AddEvent.class);
                            // Only when showing another user's calendar are that user's name and
                            // code passed, so the new event goes to them.
                            if (!weekEventTimeView.userID.equals(ErpUserConfig.getInstance().getUserCode())) {
                                intent.putExtra("currentName", weekEventTimeView.userName);
                                intent.putExtra("currentCode", weekEventTimeView.userID);
                            }
                            intent.putExtra("beginTime", (DateHelper.format("yyyy-MM-dd HH:" + minuteString + ":00", tmpDate)));
                            weekEventTimeView.startActivityForResult(intent, AddEventFlag);
                        }
                        break;
                    }

                    case GETWEEK: {
                        // The worker's laid-out week becomes weeks only here on the handler's
                        // thread, right before the views are rebuilt from it.
                        weekEventTimeView.weeks = (List<List<List<EnAffairLayout>>>) msg.obj;
                        weekEventTimeView.setViewData();
                        break;
                    }

                    default:
                        break;
                }
                // Runs after every handled message except the early return for column 0.
                weekEventTimeView.scroller.invalidate();

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The static widths are computed before anything is laid out because getCoordinate,
        // initData and the tap handlers divide by them.
        DisplayMetrics metric = new DisplayMetrics();
        getSupportActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenwidth = metric.widthPixels;    //得到屏幕宽度
        splitWidth = Math.round(getResources().getDimension(R.dimen.timescale_timewidth));
        dayWidth = (screenwidth - splitWidth) / 7;
        mRootView = inflater.inflate(R.layout.erp_tm_activity_weekeventtimeview, null);

        // Arguments select whose calendar is shown; without them the logged-in user is shown.
        Bundle extras = getArguments();
        if (extras != null) {
            userID = extras.getString("userID");
            userName = extras.getString("userName");
        } else {
            userID = ErpUserConfig.getInstance().getUserCode();
            userName = ErpUserConfig.getInstance().getUserName();
        }

        // The begin hour comes from the logged-in user's "beginHour" setting, defaulting to "0";
        // Integer.valueOf throws NumberFormatException if the stored text is not an integer.
        EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig.getUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(),
                "beginHour");
        String beginHourString;
        if (enUserKeyPairConfig != null) {
            beginHourString = enUserKeyPairConfig.getValue().trim();
        } else {
            beginHourString = "0";
        }

        // Either today or the passed date is used, and its hour is set to the begin hour, which
        // then becomes the first grid row and the day cut point.
        if ((extras == null) || (extras.getString("viewDate") == null)) {
            viewDate = DateHelper.getDate(new Date());
            viewDate.setHours(Integer.valueOf(beginHourString));
        } else {
            // 外部传入的日期，小时改为用户设置的起始小时
            viewDate = DateHelper.buildDate(extras.getString("viewDate"));
            viewDate.setHours(Integer.valueOf(beginHourString));
        }
        viewDate.setDate(viewDate.getDate());
        TMFrameActivity act = (TMFrameActivity) getSupportActivity();
        // viewWeeks must exist before setWeekText and initUIControls, which both read it.
        viewWeeks = DateHelper.getCurWeekDays(viewDate);

        // (getDay() - 1 + 7) % 7 maps Sunday (0) to 6 and Monday (1) to 0, picking viewDate's own
        // column.
        Date tmpdate = (Date) viewWeeks[(viewDate.getDay() - 1 + 7) % 7].clone();
        act.setWeekText(tmpdate);
        // The listener gets mainHandler, so mainHandler must already exist here; the overrides add
        // the zoom, fling and tap rules on top of the shared listener.
        listener = new TimeViewListener(getSupportActivity(), mainHandler) {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A recognised double tap cancels any pending single tap by setting waitDouble
                // before toggling zoom.
                waitDouble = true;
                doubleClick();
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP: {
                        // A lift that ends a block tap re-arms the 500 ms clear of
                        // isAffairEventOnClick, so the flag outlives this gesture's tap callbacks.
                        if (isAffairEventOnClick) {
                            try {
                                // 事件的handler中增加延时删除runnable
                                WeekEventTimeView.this.mainHandler.removeCallbacks(WeekEventTimeView.this.handlerCancelActiveFlagTask);
                                WeekEventTimeView.this.mainHandler.postDelayed(WeekEventTimeView.this.handlerCancelActiveFlagTask, 500);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        break;
                    }
                    default:
                        break;
                }

                NDLog.v("WeekEventTimeView", Boolean.toString(isAffairEventOnClick));
                return super.onTouch(v, event);
            }

            // Clears isZooming 500 ms after the last scale step, so taps and scroll resume only
            // after the pinch has settled.
            private Runnable handlerCancelZoomFlagTask = new Runnable() {

                @Override
                public void run() {
                    isZooming = false;
                }
            };

            @Override
            public boolean onTouchScale(MotionEvent e, float newDist, float oldDist) {
                // Marks a pinch in progress; the grid touch listeners consume events while it is
                // set.
                isZooming = true;
                return super.onTouchScale(e, newDist, oldDist);
            }

            @Override
            public boolean onTouchScaled(MotionEvent e, float newDist, float oldDist) {
                NDLog.d(TAG, "start scaled:" + (new Date()).toString());
                // Fingers moving apart (newDist > oldDist) zoom in; the inherited
                // setHourViewHeightScale(boolean) changes row height accordingly.
                boolean isZoomIn = false;
                if (newDist > oldDist) {
                    isZoomIn = true;
                }
                setHourViewHeightScale(isZoomIn);

                // 增加延时删除runnable
                try {
                    WeekEventTimeView.this.mainHandler.removeCallbacks(handlerCancelZoomFlagTask);
                    WeekEventTimeView.this.mainHandler.postDelayed(handlerCancelZoomFlagTask, 500);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                last = e;
                if (isZooming || isAffairEventOnClick) {

                    return true;
                } else {
                    if (waitDouble) {
                        waitDouble = false;
                        Thread thread = new Thread() {
                            public void run() {
                                try {
                                    sleep(DOUBLE_CLICK_TIME);
                                    if (!waitDouble) {
                                        waitDouble = true;
                                        // singleTapAddEvent runs on the timer thread, but it only
                                        // posts message 2007, so the add screen is started on the
                                        // handler's thread.
                                        if (!doublenottap)
                                            singleTapAddEvent(e);
                                    }

                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        };
                        thread.start();
                    } else {
                        waitDouble = true;
                        doubleClick();
                    }
                }

                return false;
            }

            // Clears isOnFling 500 ms after the last fling, re-armed by each new fling.
            private Runnable handlerCancelFlingTask = new Runnable() {

                @Override
                public void run() {
                    isOnFling = false;
                }
            };

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                NDLog.d(TAG, "TimeViewListener onSingleTapConfirmed");
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling blocks tap, click and double-tap actions until handlerCancelFlingTask
                // clears the flag.
                isOnFling = true;

                // 增加延时删除runnable
                try {
                    WeekEventTimeView.this.mainHandler.removeCallbacks(handlerCancelFlingTask);
                    WeekEventTimeView.this.mainHandler.postDelayed(handlerCancelFlingTask, 500);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                return super.onFling(e1, e2, velocityX, velocityY);
            }

        };
        // Controls must be found before initUIControls uses headlabel and switcher.
        findUIControls();
        initUIControls();

        return mRootView;
    }

    @Override
    protected void findUIControls() {
        headlabel = (LinearLayout) findViewById(R.id.weekmode);
        switcher = (NDViewSwitcher) findViewById(R.id.tmWeekTimeView_switcher);
    }

    @Override
    protected void initUIControls() {
        setHeadLabel(viewDate);
        affairRadius = (int) BaseHelper.dip2px(getSupportActivity(), AFFAIR_RADIUS);
        factory = new WeekViewFactory(getSupportActivity(), listener);
        switcher.initSwitcher(factory, new int[]{R.anim.erp_main_push_left_in,
                R.anim.erp_main_push_left_out, R.anim.erp_main_push_right_in,
                R.anim.erp_main_push_right_out});

        getAffairData();
    }

    /**
     * When zoomed, the header is rebuilt and the given date's column moved to the middle; Sunday's
     * getDay() of 0 becomes column 7.
     */
    private void setHeadLabel(Date tmp) {
        if (isZoom) {
            int index = tmp.getDay();
            if (index == 0) {
                index = 7;
            }
            setWeekLabel(tmp);//设置widget
            labelChange(index);//设置相应位置居中
        } else
            setWeekLabel(tmp);//更新widget
    }

    /**
     * Zoomed mode loads one day synchronously; week mode loads on a worker and returns before any
     * data arrives.
     */
    @Override
    protected void getAffairData() {//根据isZoom判断更新那种blockview
        if (isZoom) {
            getDayData();
        } else getWeekData();
    }

    /**
     * Buckets the week's affairs into seven day lists. A day runs from its begin hour to the next
     * day's begin hour, so an affair's column is the weekday of its start shifted back by cutPoint
     * hours: with begin hour 6, an affair at Tuesday 03:00 shifts to Monday 21:00 and lands in
     * Monday's column.
     */
    private void getWeekAffairs() {
        Date begin = (Date) viewWeeks[0].clone();
        Date end = (Date) viewWeeks[6].clone();
        end.setDate(end.getDate() + 1);
        // viewWeeks carries the begin hour, so begin's hour is the cut point; with 0 no shift is
        // needed.
        int cutPoint = begin.getHours();
        List<EnAffairLayout> list = BzAffair.getAffairLayoutList(userID, begin, end);//获取一周的事件集合
        weeklist = new ArrayList<List<EnAffairLayout>>();//7个记录集合的集合
        for (int i = 0; i < 7; i++) {
            List<EnAffairLayout> tmplist = new ArrayList<EnAffairLayout>();
            weeklist.add(tmplist);//创建和添加7个list_root
        }
        // An empty result leaves seven empty lists, so initData still produces seven columns.
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                EnAffairLayout affair = list.get(i);
                Date showBegin = affair.getShowBeginTime();
                Date showEnd = affair.getShowEndTime();
                int weekday = showBegin.getDay();
                if (cutPoint != 0) {
                    Date tmpDate = (Date) showBegin.clone();
                    tmpDate.setHours(tmpDate.getHours() - cutPoint);//换算成起始时间
                    weekday = tmpDate.getDay();//根据换算结果记录
                }
                if (weekday == 0) {
                    weekday = 7;
                }
                // Returns the one-based begin and end columns when a column boundary lies strictly
                // inside the affair, otherwise null.
                int[] check = checkNeedCut(affair);//判断事件是否处于一周起点的start上
                if (check != null) {
                    // cutUpDate starts at the begin column's start and moves one day per pass, so
                    // each pass tests the next column boundary.
                    Date cutUpDate = (Date) viewWeeks[check[0] - 1].clone();//对齐周
                    int cutCount = 0;
                    int len = check[1] - check[0] + 1;//算出跨越几个
                    // Worked case, begin hour 8, affair Monday 20:00 to Wednesday 10:00, columns 1
                    // to 3: pass 1 cuts at Tuesday 8:00 and files Monday 20:00–Tuesday 8:00 under
                    // Monday; pass 2 files Tuesday 8:00–Wednesday 8:00 under Tuesday; pass 3 finds
                    // no boundary inside and files the rest, Wednesday 8:00–10:00, under
                    // Wednesday.
                    for (int j = 1; j <= len; j++) {
                        Date changeBeingDate = (Date) affair.getShowBeginTime().clone();//创建起始时间的备份
                        Date changeEndDate = (Date) affair.getShowEndTime().clone();//创建结束时间的备份
                        cutUpDate = (Date) cutUpDate.clone();
                        cutUpDate.setDate(cutUpDate.getDate() + 1);//对齐一周结束时间；
                        weekday = changeBeingDate.getDay();
                        if (cutPoint != 0) {
                            Date tmpDate = (Date) changeBeingDate.clone();
                            tmpDate.setHours(tmpDate.getHours() - cutPoint);
                            weekday = tmpDate.getDay();//同上
                        }
                        if (weekday == 0) {
                            weekday = 7;
                        }
                        // The piece's column is recomputed from the moving begin time, so each
                        // piece goes to its own day.
                        if (changeBeingDate.before(cutUpDate) && cutUpDate.before(changeEndDate)) {//比较备份时间和对齐时间结果是是不是在一周里面,如果在，则这段时间属于这一周
                            EnAffairLayout up = new EnAffairLayout(affair);
                            up.setBeginTime(changeBeingDate);//把事件开始时间改成修改好的
                            up.setShowBeginTime(changeBeingDate);
                            up.setEndTime(cutUpDate);
                            up.setShowEndTime(cutUpDate);
                            weeklist.get(weekday - 1).add(up);//放进当天的记录中
                            // The original entry only acts as a cursor: its begin advances past
                            // each cut and it is never added itself, so every piece comes from the
                            // copy constructor.
                            affair.setBeginTime(cutUpDate);//把没有放的那段时间(一周的事件被那段)当作新的事件来继续计算的时间
                            affair.setShowBeginTime(cutUpDate);
                            cutCount++;
                        } else if (cutCount != 0) {
                            EnAffairLayout up = new EnAffairLayout(affair);
                            up.setBeginTime(changeBeingDate);
                            up.setShowBeginTime(changeBeingDate);
                            up.setEndTime(changeEndDate);
                            up.setShowEndTime(changeEndDate);
                            weeklist.get(weekday - 1).add(up);//把新的事件的最后一段放入当天
                            break;
                        }
                    }
                } else {
                    // Affairs that need no cut go in whole under the column of their shifted
                    // start.
                    weeklist.get(weekday - 1).add(affair);//不需要切割的事件当作一个完整的事件放入当天
                }

            }
        }
    }

    //判断事件是否跨天 是不是要把跨上的时间截去
    private int[] checkNeedCut(EnAffairLayout affair) {
        // Both ends are shifted back by the begin hour to find their columns. A cut is needed when
        // the start of the end column or the start of the begin column lies strictly between the
        // affair's start and end. With begin hour 8, Monday 9:00–11:00 stays in column 1 and
        // Monday 8:00 is not inside, so it returns null; an affair starting exactly at 8:00 is not
        // cut either, because before() is strict.
        int cutPoint = viewWeeks[0].getHours();
        Date judgeBeginDate = (Date) affair.getShowBeginTime().clone();
        judgeBeginDate.setHours(judgeBeginDate.getHours() - cutPoint);//换算起始时间
        Date judgeEndDate = (Date) affair.getShowEndTime().clone();
        judgeEndDate.setHours(judgeEndDate.getHours() - cutPoint);
        int weekbegin = judgeBeginDate.getDay();//新起始时间减去之后所在的周几
        if (weekbegin == 0) {
            weekbegin = 7;
        }
        int weekend = judgeEndDate.getDay();//结束时间
        if (weekend == 0) {
            weekend = 7;
        }
        int[] res = null;
        if ((affair.getShowBeginTime().before(viewWeeks[weekend - 1]) && viewWeeks[weekend - 1].before(affair.getShowEndTime()))
                || (affair.getShowBeginTime().before(viewWeeks[weekbegin - 1]) && viewWeeks[weekbegin - 1].before(affair.getShowEndTime()))) {
            res = new int[]{weekbegin, weekend};
        }
        //如果结束时间点在一周的起点之前但是 开始时间在一周后或则相反
        return res;
    }

    /**
     * Turns each day list into positioned entries and returns them. Each element is a one-element
     * list holding that day's list as laid out by TMMasonry at dayWidth.
     */
    private List<List<List<EnAffairLayout>>> initData() {
        // beginday is Monday's day of month: Sunday (getDay() 0) steps back 6 days, other days
        // step back dayOfWeek - 1; setDate handles values outside the month.
        int dayofweek = DateHelper.dayOfWeek(viewDate);
        int beginday;
        if (viewDate.getDay() == 0) {
            beginday = viewDate.getDate() - 6;
        } else {
            beginday = viewDate.getDate() - dayofweek + 1;//一周的第一天，周一
        }
        List<List<List<EnAffairLayout>>> weeks = new ArrayList<List<List<EnAffairLayout>>>();
        // getWeekAffairs always fills seven lists, so after a load this loop runs for all seven
        // columns.
        if (weeklist.size() != 0) {
            for (int w = 0; w < 7; w++) {
                Date tmpdate = (Date) viewDate.clone();
                tmpdate.setDate(beginday + w);
                List<List<EnAffairLayout>> tmpdatas = new ArrayList<List<EnAffairLayout>>();
                List<EnAffairLayout> list = weeklist.get(w);//取出一天的数据
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        EnAffairLayout affair = list.get(i);
                        // getCoordinate returns {top, left, width, height}; setCoordinate receives
                        // them reordered as left, top, width, height.
                        int[] c = getCoordinate(affair.getShowBeginTime(), affair.getShowEndTime(), w);
                        affair.setCoordinate(c[1], c[0], c[2], c[3]);
                    }
                }
                int layoutWidth = dayWidth;
                // TMMasonry re-lays the day's entries within one column width starting at that
                // column's begin time, and its layout() result, not the input list, is what gets
                // stored.
                TMMasonry masonry = new TMMasonry(viewWeeks[w], layoutWidth, 0, list);
                list = masonry.layout();
                tmpdatas.add(list);
                weeks.add(tmpdatas);
            }
        }
        return weeks;
    }

    /**
     * Loading and layout run on the thread pool, one load at a time, so loads of quick swipes
     * share no weeklist and arrive in the order they ran. The laid-out week goes back to the UI
     * thread in the GETWEEK message, which makes it weeks and calls setViewData.
     */
    private void getWeekData() {
        NDApp.threadPool.submit(new AsyncRunner(null) {
            @Override
            public void run() {
                synchronized (WeekEventTimeView.this) {
                    getWeekAffairs();
                    Message msg = new Message();
                    msg.what = GETWEEK;
                    // initData runs under the same lock because it reads the weeklist that the
                    // next load would replace.
                    msg.obj = initData();
                    mainHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Packs the day's affairs into columns greedily, then draws them with the inherited
     * setViewData. Each affair joins the first column whose last entry ends at or before its
     * start, otherwise it opens a new column. For A 9–11, B 10–12 and C 11–13, A goes to column 0,
     * B opens column 1, and C joins column 0.
     */
    private void getDayData() {
        tmpdatas = new ArrayList<List<EnAffairLayout>>();
        List<EnAffairLayout> list = BzAffair.getAffairLayoutList(userID, viewDate);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                boolean flag = false;
                EnAffairLayout affair = list.get(i);
                int[] c = getCoordinate(affair.getShowBeginTime(), affair.getShowEndTime());
                affair.setCoordinate(c[1], c[0], c[2], c[3]);
                int j = 0;
                int arrLen = tmpdatas.size();
                for (; j < arrLen; j++) {
                    List<EnAffairLayout> tmp = tmpdatas.get(j);
                    if (affair.getShowBeginTime().getTime() >= tmp.get(tmp.size() - 1).getShowEndTime().getTime()) {
                        tmp.add(affair);
                        flag = true;
                        break;
                    }
                }
                // j is the column chosen, or the column count when none fit, so the last entry of
                // the column to the left becomes the horizontal predecessor; column 0 gets none.
                if (j > 0) {
                    List<EnAffairLayout> tmp = tmpdatas.get(j - 1);
                    affair.setHorizontalPreAffair(tmp.get(tmp.size() - 1));
                }
                if (!flag) {
                    List<EnAffairLayout> li = new ArrayList<EnAffairLayout>();
                    li.add(affair);
                    tmpdatas.add(li);
                }
            }

            // Links each entry to every entry in the column to its left whose time overlaps: in
            // the example, B overlaps both A (10 < 11, 12 > 9) and C (10 < 13, 12 > 11), so A and
            // C each gain B as a next neighbour.
            for (int j = 1; j < tmpdatas.size(); j++) {
                for (int k = 0; k < tmpdatas.get(j).size(); k++) {
                    EnAffairLayout affair = tmpdatas.get(j).get(k);
                    List<EnAffairLayout> preList = tmpdatas.get(j - 1);
                    for (int l = 0; l < preList.size(); l++) {
                        if (affair.getShowBeginTime().before(preList.get(l).getShowEndTime())
                                && affair.getShowEndTime().after(preList.get(l).getShowBeginTime())) {
                            tmpdatas.get(j - 1).get(l).addHorizontalNextAffair(affair);
                        }
                    }
                }
            }
        }

        // Drawing happens here before the scroll task below is queued, so the scroll targets the
        // new views.
        super.setViewData();

        // 日视图滚动到当前时间附近
        NDApp.threadPool.submit(new AsyncRunner(null) {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override

                    public void run() {
                        switcher.post(new Runnable() {
                            @Override
                            public void run() {
                                ScrollView scroller = (ScrollView) switcher.getView().findViewById(R.id.tmDayTimeView_scroll);
                                // hour is the whole hours since midnight. The target top puts that
                                // hour, minus the begin hour, in mid-viewport: at 14:20 with begin
                                // hour 8 it is six hour-heights down minus half the scroller
                                // height. This version does not multiply by scalePercent.
                                int hour = (int) DateHelper.hourDiff(DateHelper.getDate(new Date()), new Date());
                                EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig.getUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(),
                                        "beginHour");
                                String beginHourString;
                                if (enUserKeyPairConfig != null) {
                                    beginHourString = enUserKeyPairConfig.getValue().trim();
                                } else {
                                    beginHourString = "0";
                                }

                                int beginHour = Integer.valueOf(beginHourString);
                                int top = (int) (hour * HOURHEIGHT * (getResources().getDisplayMetrics().density) - beginHour * HOURHEIGHT * (getResources().getDisplayMetrics().density) - scroller.getHeight() / 2);
                                scroller.scrollTo(0, top);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Converts an affair's times into pixel {top, left, width, height} for a column. top is the
     * hours from the column's start, wrapped by % 24 above 24, times the hour height; with column
     * start Monday 8:00 and an affair 10:30–12:00 that is 2.5 hour-heights and the height is 1.5.
     * left comes from the start's weekday, Sunday taken as 7.
     */
    protected int[] getCoordinate(Date beginTime, Date endTime, int index) {
        int[] result = new int[]{0, 0, 0, 0};
        Date viewBegin = (Date) viewWeeks[index].clone();
        double hour = DateHelper.hourDiff(viewBegin, beginTime);//返回参数时间之间相差的小时数
        if (hour > 24) {
            hour %= 24;
        }
        result[0] = (int) Math.round(BaseHelper.dip2px(getSupportActivity(), HOURHEIGHT) * hour);
        int dayofweek = DateHelper.dayOfWeek(beginTime);
        if (dayofweek == 0)//是否是周日
        {
            dayofweek = 7;
        }
        // Same formula as dayWidth, so result[2] always equals one column width.
        int tmpwidth = (screenwidth - splitWidth) / 7;
        result[1] = (dayofweek - 1) * tmpwidth + splitWidth;//日历表创建时预留给左侧宽度
        result[2] = tmpwidth;
        hour = DateHelper.hourDiff(beginTime, endTime);
        result[3] = (int) Math.round(BaseHelper.dip2px(getSupportActivity(), HOURHEIGHT) * hour);
        return result;
    }

    @Override
    protected void setViewData() {
        View scroller = switcher.getView().findViewById(R.id.tmDayTimeView_scroll);
        RelativeLayout layout1 = (RelativeLayout) scroller.findViewById(R.id.tmDayTimeView_layout);
        currentLayout = (RelativeLayout) switcher.getView().findViewById(R.id.tmDayTimeView_layout);
        scaleSeekBar = (SeekBar) switcher.getView().findViewById(R.id.scaleSeekBar);

        // The seek bar spans 0–800 as a percentage. Values below 100 snap to 100, and during a
        // drag a change is applied only when it is more than 50 from the last applied value: from
        // 300, 340 is ignored and 360 applies a scale of 3.6.
        scaleSeekBar.setMax(800);

        scaleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() < 100) {
                    seekBar.setProgress(100);
                }
                setHourViewHeightScale(seekBar.getProgress() / 100f, true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (progress < 100) {
                        seekBar.setProgress(100);
                    }

                    if (Math.abs(progress - oldSeekPos) > 50) {
                        oldSeekPos = progress;

                        setHourViewHeightScale(progress / 100f, true);
                    }
                }
            }
        });

        // Every touch on the grid hides the mode selector and feeds the shared gesture listener;
        // the event is consumed only during a pinch so that the scroll view does not scroll while
        // zooming.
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

        // Removes every child except the background tagged "bg", which is kept as curBGView; the
        // loop runs backwards because removing a child shifts later indexes.
        for (int i = layout1.getChildCount() - 1; i >= 0; i--) {
            View v = layout1.getChildAt(i);
            if (v.getTag() != null && v.getTag().equals("bg")) {
                v = (TMBackgroundView) v;
                curBGView = (TMBackgroundView) v;
            } else {
                layout1.removeView(v);
            }
        }

        // datas and datasViews are refilled in step, one entry per block in drawing order.
        datas = new ArrayList<EnAffairLayout>();
        datasViews = new ArrayList<View>();
        // weekday counts 1 to 7 as the loop walks the columns of weeks and gives the column offset
        // for the left margin.
        int weekday = 0;
        for (List<List<EnAffairLayout>> tmpdatas : weeks) {
            weekday += 1;
            for (int i = 0, len = tmpdatas.size(); i < len; i++) {
                List<EnAffairLayout> list = tmpdatas.get(i);
                for (int j = 0, size = list.size(); j < size; j++) {
                    final EnAffairLayout affair = list.get(j);
                    datas.add(affair);

                    Date beginTime = affair.getBeginTime();
                    Date endTime = affair.getEndTime();
                    int isRemind = affair.getIsRemind();

                    LinearLayout time_tag_layout = (LinearLayout) getLayoutInflater().inflate(R.layout.erp_tm_item_dayeventtimeview, null);
                    GradientDrawable gradientTop = new GradientDrawable();//GradientDrawable渐变的进行颜色、样式、形状和大小的调整
                    LinearLayout affairTopLyt = (LinearLayout) time_tag_layout.findViewById(R.id.affair_view_top);
                    ColorDrawable gradientBottom = new ColorDrawable();
                    LinearLayout affairBottomLyt = (LinearLayout) time_tag_layout.findViewById(R.id.affair_view_bottom);

                    // The affair's color type fills both the rounded top band and the bottom area.
                    choseColorByColorCode(getSupportActivity(), gradientTop, gradientBottom, affair.getColorType());

                    // 仅上方两个圆角
                    gradientTop.setCornerRadii(new float[]{affairRadius, affairRadius, affairRadius,
                            affairRadius, 0, 0, 0, 0});

                    affairBottomLyt.setBackgroundDrawable(gradientBottom);
                    affairTopLyt.setBackgroundDrawable(gradientTop);


                    TextView timeTextView = (TextView) time_tag_layout.findViewById(R.id.time);
                    TextView txtTitle = (TextView) time_tag_layout.findViewById(R.id.title);
                    TextView txtContent = (TextView) time_tag_layout.findViewById(R.id.content);

                    // Pending bookings (types 6 or 13 with availability 0) are drawn translucent
                    // by lowering the alpha of the block's first two children; accepting one in
                    // onContextItemSelected restores 255.
                    if ((BzAffair.checkIsType(affair.getTypeCode(), 6)
                            || BzAffair.checkIsType(affair.getTypeCode(), 13))
                            && affair.getIsMemoAvailability() == 0) // 待确认预约或待定出行---透明
                    {
                        time_tag_layout.getChildAt(0).getBackground().setAlpha(100);
                        time_tag_layout.getChildAt(1).getBackground().setAlpha(50);
                        time_tag_layout.invalidate();
                    }

                    // 时间统一格式
                    String labelText;
                    // When the end falls on a later day of the month, both times are shown with
                    // full dates, otherwise as H:mm.
                    if (endTime.getDate() > beginTime.getDate()) {
                        labelText = "yyyy-MM-dd HH:mm";
                        timeTextView.setText(DateHelper.format(labelText, beginTime) + "-" + DateHelper.format(labelText, endTime));
                    } else {
                        labelText = "H:mm";
                        timeTextView.setText(DateHelper.format(labelText, beginTime) + "-" + DateHelper.format(labelText, endTime));
                    }

                    // Booking types show the confirmed icon, plus the pending icon while
                    // availability is 0.
                    if (BzAffair.checkIsType(affair.getTypeCode(), 6)
                            || BzAffair.checkIsType(affair.getTypeCode(), 13)) {
                        if (affair.getIsMemoAvailability() == 0) {
                            time_tag_layout.findViewById(R.id.time_booking_dunno_icon).setVisibility(View.VISIBLE);

                        }
                        time_tag_layout.findViewById(R.id.time_booking_confirmed_icon).setVisibility(View.VISIBLE);
                    }

                    if (isRemind == 1) {
                        time_tag_layout.findViewById(R.id.time_clock_icon).setVisibility(View.VISIBLE);
                    }

                    // The local-only icon marks affairs without a server code, and only on the
                    // user's own calendar; refreshSyncState hides it once they sync.
                    if (affair.getsAffairCode() == 0 && userID.equals(ErpUserConfig.getInstance().getUserCode())) {
                        time_tag_layout.findViewById(R.id.time_booking_local_icon).setVisibility(View.VISIBLE);
                    }

                    String affairTypeCode = affair.getTypeCode();
                    // For types 1–4, an affair whose user differs from its memo user shows the
                    // received icon, otherwise the sent icon.
                    if (BzAffair.checkIsType(affairTypeCode, 2)
                            || BzAffair.checkIsType(affairTypeCode, 4)
                            || BzAffair.checkIsType(affairTypeCode, 3)
                            || BzAffair.checkIsType(affairTypeCode, 1)) {
                        if (!affair.getUserID().equals(affair.getMemoUserID())) {
                            time_tag_layout.findViewById(R.id.time_incept_deadline_local_icon).setVisibility(View.VISIBLE);
                        } else {
                            time_tag_layout.findViewById(R.id.time_send_deadline_local_icon).setVisibility(View.VISIBLE);
                        }
                    }


                    // Blocks shorter than 0.75 h on the same day of month show the title in place
                    // of the time line while the scale is below 200%; a 9:00–9:30 affair has 0.5
                    // h, so its time is hidden. setHourViewHeightScale re-applies the same rule in
                    // both directions.
                    if ((double) endTime.getHours() + (double) endTime.getMinutes() / 60
                            - (double) beginTime.getHours()
                            - (double) beginTime.getMinutes() / 60 < 0.75) {
                        if ((endTime.getDate() - beginTime.getDate() < 1) && scalePercent < 200) {
                            timeTextView.setVisibility(View.GONE);
                            txtTitle.setVisibility(View.VISIBLE);
                        }
                    }

                    txtTitle.setText(affair.getTitle());
                    txtContent.setText(affair.getTitle());

                    time_tag_layout.setOnClickListener(affairEvent_OnClick);

                    // Marks a block tap on down and arms its delayed clear on up; returning false
                    // leaves the click and context-menu handling to run as usual.
                    time_tag_layout.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            last = event;
                            // 实现事件Affair的点击效果
                            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                case MotionEvent.ACTION_DOWN: {
                                    NDLog.d(TAG, "onTouch time_tag_layout down");
                                    isAffairEventOnClick = true;
                                    break;
                                }
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_POINTER_UP: {
                                    NDLog.d(TAG, "onTouch time_tag_layout up");
                                    try {
                                        // 事件的handler中增加延时删除runnable
                                        WeekEventTimeView.this.mainHandler.removeCallbacks(WeekEventTimeView.this.handlerCancelActiveFlagTask);
                                        WeekEventTimeView.this.mainHandler.postDelayed(WeekEventTimeView.this.handlerCancelActiveFlagTask, 500);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    break;
                                }
                                default:
                                    break;
                            }
                            NDLog.v("WeekEventTimeView", Boolean.toString(isAffairEventOnClick));
                            return false;
                        }
                    });

                    // Only the user's own calendar offers the edit and delete menu.
                    if (userID.equals(ErpUserConfig.getInstance().getUserCode())) {
                        time_tag_layout.setOnCreateContextMenuListener(affairContextMenu_OnCreate);
                    }

                    // The affair code becomes the view id, which refreshSyncState,
                    // setWeekViewWideScale and the delete paths use to find the block again.
                    time_tag_layout.setId(affair.getAffairCode());
                    datasViews.add(time_tag_layout);
                    layout1.addView(time_tag_layout);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) time_tag_layout.getLayoutParams();
                    // The left margin adds the column offset and the INITLEFT gap in pixels to the
                    // affair's own left; the right margin is fixed at 20.
                    params.setMargins(affair.getLeft() + (weekday - 1) * dayWidth + (int) BaseHelper.dip2px(getSupportActivity(), INITLEFT), affair.getTop(), 20, 0);
                    params.width = affair.getWidth();
                    params.height = affair.getHeight();
                }
            }
        }

        // Red current-time line, two dip high, added after the blocks so it is drawn on top of
        // them.
        currentTimeView = new View(context) {

            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
            }

        };
        currentTimeView.setMinimumHeight((int) BaseHelper.dip2px(getSupportActivity(), 2));
        currentTimeView.setBackgroundColor(android.graphics.Color.RED);

        layout1.addView(currentTimeView);
        // Brings the new blocks and the background to the current scalePercent.
        setHourViewHeightScale(scalePercent / 100f, true);

        // Runs after setHourViewHeightScale, so the line's final margin comes from today's column
        // rather than from viewDate.
        checkNow();

        if (isRoll) {
            NDApp.threadPool.submit(new AsyncRunner(null) {
                @Override
                public void run() {
                    WeekEventTimeView.this.runOnUiThread(new Runnable() {
                        @Override

                        public void run() {
                            switcher.post(new Runnable() {
                                @Override
                                public void run() {
                                    ScrollView scroller = (ScrollView) switcher.getView().findViewById(R.id.tmDayTimeView_scroll);
                                    int hour = (int) DateHelper.hourDiff(DateHelper.getDate(new Date()), new Date());
                                    EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig.getUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(),
                                            "beginHour");
                                    String beginHourString;
                                    if (enUserKeyPairConfig != null) {
                                        beginHourString = enUserKeyPairConfig.getValue().trim();
                                    } else {
                                        beginHourString = "0";
                                    }

                                    int beginHour = Integer.valueOf(beginHourString);
                                    // tmpHeight is one hour row at the current scale. The hour
                                    // offset from the begin hour is wrapped into 0–23, so at 2:00
                                    // with begin hour 8 the offset is -6 + 24 = 18, near the
                                    // bottom where the early hours of the next date are drawn.
                                    int tmpHeight = (int) (HOURHEIGHT * (switcher.getResources().getDisplayMetrics().density) * scalePercent / 100);
                                    int tmpHourOff = hour - beginHour;
                                    if (tmpHourOff < 0) {
                                        tmpHourOff += 24;
                                    } else if (hour > 24) {
                                        tmpHourOff -= 24;
                                    }
                                    int top = tmpHeight * tmpHourOff - scroller.getHeight() / 2;
                                    scroller.scrollTo(0, top);
                                }
                            });
                        }
                    });
                }
            });
        }

    }

    @Override
    public void setHourViewHeightScale(float scale, boolean isAbsolutely) {
        scroller = (NDScollView) switcher.getView().findViewById(R.id.tmDayTimeView_scroll);

        float oldScalePercent = 0.0f;
        oldScalePercent = scalePercent;

        RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) curBGView.getLayoutParams();
        if (isAbsolutely) {
            laParams.height = (int) (BaseHelper.dip2px(getSupportActivity(), 1320) * scale);
        } else {
            laParams.height = (int) (laParams.height * scale);
        }

        float layoutHeight = laParams.height;
        scalePercent = laParams.height * 100 / (BaseHelper.dip2px(getSupportActivity(), 1320));
        if (scalePercent > 800) {
            scalePercent = 800;
            laParams.height = (int) (BaseHelper.dip2px(getSupportActivity(), 1320) * scalePercent / 100);
        }

        if (laParams.height < BaseHelper.dip2px(getSupportActivity(), 1320)) {
            laParams.height = (int) BaseHelper.dip2px(getSupportActivity(), 1320);
        }
        curBGView.setLayoutParams(laParams);
        List<EnAffairLayout> list = datas;
        if (datas == null) {
            list = new ArrayList<>();
        }

        // Block heights and tops are multiplied by the scale argument but never below their
        // unscaled layout values.
        for (int i = 0; i < list.size(); i++) {
            EnAffairLayout affair = list.get(i);
            View affairView = datasViews.get(i);

            if (affairView == null) {
                continue;
            }

            laParams = (RelativeLayout.LayoutParams) affairView.getLayoutParams();
            laParams.height = (int) (affair.getHeight() * scale);
            laParams.topMargin = (int) (affair.getTop() * scale);
            if (laParams.height < affair.getHeight()) {
                laParams.height = affair.getHeight();
                laParams.topMargin = affair.getTop();
            }
            affairView.setLayoutParams(laParams);

            TextView timeTextView = (TextView) affairView.findViewById(R.id.time);
            TextView txtTitle = (TextView) affairView.findViewById(R.id.title);
            TextView view = (TextView) affairView.findViewById(R.id.content);
            if ((double) affair.getEndTime().getHours() + (double) affair.getEndTime().getMinutes() / 60
                    - (double) affair.getBeginTime().getHours()
                    - (double) affair.getBeginTime().getMinutes() / 60 < 0.75
                    && (affair.getEndTime().getDate() - affair.getBeginTime().getDate() < 1) && scalePercent < 200) {
                timeTextView.setVisibility(View.GONE);
                txtTitle.setVisibility(View.VISIBLE);
            } else {
                timeTextView.setVisibility(View.VISIBLE);
                txtTitle.setVisibility(View.GONE);
            }
        }

        // While viewDate's start is less than 24 h before now, the line sits at those hours times
        // the hour height times scale; otherwise it is hidden.
        if (currentTimeView != null) {
            double hour = DateHelper.hourDiff(viewDate, new Date());

            if (hour >= 0 && hour <= 24) {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) currentTimeView.getLayoutParams();
                p.setMargins(0,
                        (int) ((BaseHelper.dip2px(getSupportActivity(), (float) hour * HOURHEIGHT) * scale)), 0, 0);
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

        // Keeps the viewport's centre on the same content point: new scroll = (scrollY + h/2) ×
        // new% / old% - h/2. With scrollY 400, h 600 and 100% → 200%, that is 700 × 2 - 300 =
        // 1100.
        if (oldScalePercent != scalePercent) {
            scrollPos = (int) ((scroller.getScrollY() + scrollerHeight / 2f) * scalePercent / oldScalePercent - scrollerHeight / 2f);
        }

        NDLog.d(TAG, "set scrollPos" + scrollPos);

        // The scroll is applied only once the background reports its new size, because ScrollView
        // clamps scrollTo to the content height measured at that time; a scrollPos of -1 means no
        // scroll.
        curBGView.setOnSizeChangedListener(new OnSizeChangedListener() {
            @Override
            public void OnSizeChanged(int w, int h, int oldw, int oldh) {
                if (scroller != null && scrollPos != -1) {
                    scroller.scrollTo(0, scrollPos);
                }
                NDLog.d(TAG, "end scrollPos" + scrollPos);
            }

        });
    }

    /**
     * Places the current-time line in today's column. Hours are counted from that column's start
     * and wrapped into 0–24, so at 6:00 with begin hour 8 the value -2 becomes 22 and the line
     * lands near the bottom, where the next date's early hours are drawn.
     */
    private void checkNow() {
        Date now = new Date();
        int dayofweek = now.getDay();
        if (dayofweek == 0) {
            dayofweek = 7;
        }
        Date tmpviewdate = (Date) viewWeeks[dayofweek - 1].clone();
        if (currentTimeView != null) {
            double hour = DateHelper.hourDiff(tmpviewdate, now);

            if (hour < 0) {
                hour += 24;
            } else if (hour > 24) {
                hour -= 24;
            }
            if (hour >= 0 && hour <= 24) {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) currentTimeView.getLayoutParams();
                p.setMargins(0,
                        (int) (BaseHelper.dip2px(getSupportActivity(), (float) hour * HOURHEIGHT * scalePercent / 100)
                                * 1.0f), 0, 0);
                p.height = (int) BaseHelper.dip2px(getSupportActivity(), 2);
                currentTimeView.setLayoutParams(p);
                currentTimeView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public EnAffairLayout getEnAffairByMapData(int id) {
        EnAffairLayout affair = null;
        if (weeks != null) {
            for (List<List<EnAffairLayout>> datas : weeks) {
                for (int i = 0; i < datas.size(); i++) {
                    List<EnAffairLayout> list = datas.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getAffairCode() == id) {
                            affair = list.get(j);
                            curAffair = affair;
                            return affair;
                        }
                    }
                }
            }
        }
        return affair;
    }

    @Override
    public void showTodayView() {
        switcher.showScreenByIndex(0);

        EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig.getUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(),
                "beginHour");
        String beginHourString;
        if (enUserKeyPairConfig != null) {
            beginHourString = enUserKeyPairConfig.getValue().trim();
        } else {
            beginHourString = "0";
        }

        viewDate = DateHelper.getDate(new Date());
        viewDate.setHours(Integer.valueOf(beginHourString));
        setHeadLabel(viewDate); //设置头星期、日期
        getAffairData(); //对齐日历，给出当天的事件
        TMFrameActivity act = (TMFrameActivity) getSupportActivity();
        act.setWeekText(viewWeeks[7]);
        TMFrameActivity.weekDate = (Date) viewDate.clone();
    }

    @Override
    public void showNextView() {//滑动下一页，触发
        TMFrameActivity act = (TMFrameActivity) getSupportActivity();
        String loginUserID = ErpUserConfig.getInstance().getUserCode();
        comViewDate = (Date) viewDate.clone();
        int offsize = 7;
        if (isZoom) {
            offsize = 1;
        }
        comViewDate.setDate(comViewDate.getDate() + offsize);
        comDates = BzLoginUser.getTimes(loginUserID);

        // viewDate is updated before the branches so that each branch's setHeadLabel already sees
        // the new date.
        viewDate = (Date) comViewDate.clone();//更新为滑动后的时间
        if (userID.equals(loginUserID) && (comViewDate.compareTo(comDates[0]) < 0 || comViewDate.compareTo(comDates[1]) > 0)) {
            if (BaseHelper.hasInternet(getSupportActivity())) {
                if (comViewDate.compareTo(comDates[1]) > 0) {
                    switcher.showNextScreen();
                    viewDate = (Date) comViewDate.clone();
                    setHeadLabel(viewDate);
                    act.setWeekText(viewWeeks[7]);
                    //new 一个后台线程
                    NDApp.threadPool.submit(new AsyncRunner(new HashMap<>()) {
                        @Override
                        public void run() {
                            // The fetch result replaces the shared comDates range that the next
                            // paging call compares against.
                            comDates = BzAffair.addERPTwoWeekAffairs(ErpUserConfig.getInstance().getUserCode(),
                                    comViewDate, true);
                            WeekEventTimeView.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {//后台结束后，主线程更新
                                    getAffairData();
                                }
                            });
                        }
                    });
                } else {
                    switcher.showNextScreen();
                    viewDate = (Date) comViewDate.clone();
                    setHeadLabel(viewDate);
                    act.setWeekText(viewWeeks[7]);
                    NDApp.threadPool.submit(new AsyncRunner(new HashMap<>()) {
                        @Override
                        public void run() {
                            comDates = BzAffair.addERPTwoWeekAffairs(ErpUserConfig.getInstance().getUserCode(),
                                    comViewDate, false);
                            WeekEventTimeView.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getAffairData();
                                }
                            });
                        }
                    });
                }
            } else {
                switcher.showNextScreen();
                viewDate = (Date) comViewDate.clone();
                setHeadLabel(viewDate); //设置头星期、日期
                getAffairData(); //对齐日历，给出当天的事件
                act.setWeekText(viewWeeks[7]);
            }
        } else {
            switcher.showNextScreen(); //根据viewDate的值决定日历到的位置
            viewDate = (Date) comViewDate.clone();
            setHeadLabel(viewDate); //设置头星期、日期
            getAffairData(); //对齐日历，给出当天的事件
            act.setWeekText(viewWeeks[7]);
        }
        // The shared weekDate follows every page change.
        TMFrameActivity.weekDate = (Date) viewDate.clone();
    }

    @Override
    public void showPreviousView() {
        TMFrameActivity act = (TMFrameActivity) getSupportActivity();
        String loginUserID = ErpUserConfig.getInstance().getUserCode();
        comViewDate = (Date) viewDate.clone();
        int offsize = 7;
        if (isZoom) {
            offsize = 1;
        }
        comViewDate.setDate(comViewDate.getDate() - offsize);
        comDates = BzLoginUser.getTimes(loginUserID);

        viewDate = (Date) comViewDate.clone();
        if (userID.equals(loginUserID) && (comViewDate.compareTo(comDates[0]) < 0 || comViewDate.compareTo(comDates[1]) > 0)) {
            if (BaseHelper.hasInternet(getSupportActivity())) {
                if (comViewDate.compareTo(comDates[1]) > 0) {
                    switcher.showPreviousScreen();
                    viewDate = (Date) comViewDate.clone();
                    setHeadLabel(viewDate);
                    act.setWeekText(viewWeeks[7]);
                    NDApp.threadPool.submit(new AsyncRunner(new HashMap<>()) {
                        @Override
                        public void run() {
                            comDates = BzAffair.addERPTwoWeekAffairs(ErpUserConfig.getInstance().getUserCode(),
                                    comViewDate, true);
                            WeekEventTimeView.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getAffairData();
                                }
                            });
                        }
                    });
                } else {
                    switcher.showPreviousScreen();
                    viewDate = (Date) comViewDate.clone();
                    setHeadLabel(viewDate);
                    act.setWeekText(viewWeeks[7]);
                    NDApp.threadPool.submit(new AsyncRunner(new HashMap<>()) {

                        @Override
                        public void run() {
                            comDates = BzAffair.addERPTwoWeekAffairs(ErpUserConfig.getInstance().getUserCode(),
                                    comViewDate, false);
                            WeekEventTimeView.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getAffairData();
                                }
                            });
                        }
                    });
                }
            } else {
                switcher.showPreviousScreen();
                viewDate = (Date) comViewDate.clone();
                setHeadLabel(viewDate); //设置头星期、日期
                getAffairData(); //对齐日历，给出当天的事件
                act.setWeekText(viewWeeks[7]);
            }
        } else {
            switcher.showPreviousScreen();
            viewDate = (Date) comViewDate.clone();
            setHeadLabel(viewDate); //设置头星期、日期
            getAffairData(); //对齐日历，给出当天的事件
            act.setWeekText(viewWeeks[7]);
        }
        TMFrameActivity.weekDate = (Date) viewDate.clone();
    }

    /**
     * Builds the long-press menu, except during a pinch. Item ids map to onContextItemSelected: 2
     * accept booking and 3 reject booking for another user's booking types 6 or 13 (accept only
     * while still pending), nothing for another user's types 2, 4 or 8, and 0 edit plus 1 delete
     * otherwise.
     */
    protected View.OnCreateContextMenuListener affairContextMenu_OnCreate = new View.OnCreateContextMenuListener() {

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            if (!isZooming) {
                curView = (LinearLayout) v;
                // Sets curAffair from the block's id, which the menu and the later item handler
                // both read.
                getEnAffairByMapData(v.getId());

                Rect r = new Rect();//判断事件所属的日期
                curView.getGlobalVisibleRect(r);
                if (!isZoom) {
                    // The block's global left, minus the axis width, divided by the column width
                    // gives the one-based column: left 400, axis 120 and width 137 give 280 / 137
                    // + 1 = 3, Wednesday.
                    int index = (r.left - splitWidth) / dayWidth + 1;
                    // In week mode viewDate moves to the pressed affair's day, so edit and delete
                    // act on that date. When zoomed, viewDate already is the enlarged day.
                    viewDate = (Date) viewWeeks[index - 1].clone();
                }
                menu.setHeaderTitle("操作");
                String typecode = curAffair.getTypeCode();
                // The type code is matched by substring, so codes containing any of those digit
                // strings, or a null or empty code, get the menu.
                if (typecode == null || typecode.equals("") || typecode.contains("0") || typecode.contains("5") || typecode.contains("6")
                        || typecode.contains("12") || typecode.contains("13")) {
                    if (!curAffair.getUserID().equals(curAffair.getMemoUserID()) &&
                            (BzAffair.checkIsType(curAffair.getTypeCode(), 6) ||
                                    BzAffair.checkIsType(curAffair.getTypeCode(), 13))) {
                        if (curAffair.getIsMemoAvailability() == 0) {
                            menu.add(0, 2, 0, "接受预约");
                            menu.add(0, 3, 0, "拒绝预约");
                        } else {
                            menu.add(0, 3, 0, "拒绝预约");
                        }
                    } else if (!curAffair.getUserID().equals(curAffair.getMemoUserID()) &&
                            (BzAffair.checkIsType(curAffair.getTypeCode(), 2) ||
                                    BzAffair.checkIsType(curAffair.getTypeCode(), 4) ||
                                    BzAffair.checkIsType(curAffair.getTypeCode(), 8))) {
                        // 他人的此类事件不提供编辑和删除
                    } else {
                        menu.add(0, 0, 0, "编辑活动");
                        menu.add(0, 1, 0, "删除活动");
                    }
                }
            }
        }
    };

    /**
     * Records the dialog option the user picked so the confirm handler can act on it.
     */
    private DialogInterface.OnClickListener RepeatEditConfirm_switch = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            repeateEditswitchIndex = which;
        }
    };

    /**
     * Applies the picked repeat-delete option to curAffair at viewDate. After a success, week mode
     * removes the blocks and reloads, while zoom mode re-runs setWeekViewWideScale(2), which
     * reloads the enlarged day.
     */
    private DialogInterface.OnClickListener RepeatEditConfirm_onclick = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig.getUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(),
                    "beginHour");
            String beginHourString;
            if (enUserKeyPairConfig != null) {
                beginHourString = enUserKeyPairConfig.getValue().trim();
            } else {
                beginHourString = "0";
            }

            switch (repeateEditswitchIndex) {
                case 0: // 删除此日期事件

                    EnComplexAffair complexAffair = new EnComplexAffair();
                    Date viewDateTemp0 = (Date) viewDate.clone();
                    viewDateTemp0 = DateHelper.getDate(viewDateTemp0);
                    // An occurrence starting before the begin hour is drawn under the previous
                    // date's column, so the date to delete moves one day ahead: with begin hour 8,
                    // a 2:00 affair seen in Tuesday's column is deleted for Wednesday.
                    if (curAffair.getBeginTime().getHours() < Integer.parseInt(beginHourString)) {
                        viewDateTemp0.setDate(viewDateTemp0.getDate() + 1);
                    }
                    boolean isMeeting = false;
                    // Type 12 affairs are flagged as meetings for the one-day delete.
                    if (BzAffair.checkIsType(curAffair.getTypeCode(), 12)) {
                        isMeeting = true;
                    }
                    complexAffair.setMeeting(isMeeting);
                    complexAffair.setAffair(curAffair);
                    if (BzAffair.delRepeatAffairOneDay(complexAffair, viewDateTemp0)) {
                        if (!isZoom) {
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
                            setHeadLabel(viewDate);
                            getAffairData();
                        } else {
                            setWeekViewWideScale(2f, true);
                        }
                        // Options 0 and 1 start a server sync after a successful change.
                        SyncBiz.AsyncSyncToServer();
                    }

                    break;
                case 1: // 删除此日期之后所有事件
                    EnComplexAffair updateAffair = new EnComplexAffair();
                    EnAffairRepeat oldRepeat = BzAffairRepeat.getRepeatInfo(ErpUserConfig.getInstance().getUserCode(),
                            curAffair.getAffairCode());
                    updateAffair.setAffair(curAffair);
                    Date viewDateTemp1 = (Date) viewDate.clone();
                    // An affair before the begin hour lies on the next date, so its repeat ends on
                    // the viewed day itself; any other ends the day before. Either way that
                    // occurrence and every later one are removed.
                    if (curAffair.getBeginTime().getHours() >= Integer.parseInt(beginHourString)) {
                        viewDateTemp1.setDate(viewDateTemp1.getDate() - 1);
                    }
                    oldRepeat.setEndDate(viewDateTemp1);
                    updateAffair.setRepeat(oldRepeat);

                    // On failure a toast is shown and the grid is left as it is.
                    if (BzAffair.updateAffairRepeatEndTime(updateAffair)) {
                        if (!isZoom) {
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
                            setHeadLabel(viewDate);
                            getAffairData();
                        } else {
                            setWeekViewWideScale(2f, true);
                        }
                        SyncBiz.AsyncSyncToServer();
                    } else {
                        ToastHelper.displayToastLong(getSupportActivity(), "活动删除失败");
                    }

                    break;
                case 2: // 删除全部
                    EnComplexAffair complexAffair1 = new EnComplexAffair();
                    complexAffair1.setAffair(curAffair);
                    if (BzAffair.deleteAffair(complexAffair1)) {
                        if (!isZoom) {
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
                            setHeadLabel(viewDate);
                            getAffairData();
                        } else {
                            setWeekViewWideScale(2f, true);
                        }
                    } else {
                        ToastHelper.displayToastLong(getSupportActivity(), "活动删除失败");
                    }
                    break;
                default:
                    break;
            }

            // Dismisses the dialog whichever option ran and whether it succeeded.
            dialog.dismiss();
        }
    };

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0: // 编辑活动

                Intent intent = new Intent(getSupportActivity(), AddEvent.class);

                // isModel is 0 when the shown span equals the real span (the whole affair) and 1
                // when the block is only a cut piece or a shifted occurrence.
                if ((curAffair.getBeginTime().getTime() == curAffair.getShowBeginTime().getTime())
                        && (curAffair.getEndTime().getTime() == curAffair.getShowEndTime().getTime())) {
                    intent.putExtra("isModel", 0);
                } else {
                    intent.putExtra("isModel", 1);
                }

                intent.putExtra("EnAffair", JSONHelper.serialize(curAffair));

                intent.putExtra("viewDate", DateHelper.DateFormat(viewDate));
                startActivityForResult(intent, 0);

                break;
            case 1: // 删除活动

                // A repeat parent (isRepeat 1, parentCode 0) opens the option dialog; any other
                // affair is deleted at once and its block removed by id.
                if ((curAffair.getIsRepeat() == 1) && (curAffair.getParentCode() == 0)) {
                    Resources res = getResources();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getSupportActivity());
                    String[] loadPageitems = res.getStringArray(R.array.delete_repeat_affair_list);

                    builder.setTitle("删除重复事件(" + DateHelper.DateFormat(viewDate) + ")");
                    builder.setPositiveButton("确定", RepeatEditConfirm_onclick);
                    builder.setNegativeButton("取消", null);
                    builder.setSingleChoiceItems(loadPageitems, 0, RepeatEditConfirm_switch);
                    repeateEditswitchIndex = 0;

                    builder.create().show();
                } else {
                    EnComplexAffair complexAffair = new EnComplexAffair();
                    complexAffair.setAffair(curAffair);
                    if (BzAffair.deleteAffair(complexAffair)) {
                        View scroller = switcher.getView().findViewById(R.id.tmDayTimeView_scroll);
                        RelativeLayout layout = (RelativeLayout) scroller.findViewById(R.id.tmDayTimeView_layout);
                        View v = layout.findViewById(curAffair.getAffairCode());
                        layout.removeView(v);
                        SyncBiz.AsyncSyncToServer();
                    } else {
                        ToastHelper.displayToastLong(getSupportActivity(), "活动删除失败");
                    }
                }
                // This reload runs right after the dialog is shown, before any option is chosen;
                // the confirm handler reloads again after it acts.
                if (isZoom) {
                    setWeekViewWideScale(2f, true);
                } else {
                    setHeadLabel(viewDate);
                    getAffairData();
                }
                break;
            case 2:
                // Accepting marks the affair available and restores full alpha on the block's two
                // children, undoing the pending look set when it was drawn.
                if (BzAffair.acceptBespeak(curAffair)) {
                    ToastHelper.displayToastShort(context, "已接受预预约");
                    if (curAffair != null) {
                        curAffair.setIsMemoAvailability(1);
                    }
                    curView.findViewById(R.id.time_booking_dunno_icon).setVisibility(View.GONE);
                    curView.getChildAt(0).getBackground().setAlpha(255);
                    curView.getChildAt(1).getBackground().setAlpha(255);
                    curView.invalidate();
                } else {
                    ToastHelper.displayToastShort(context, "预约接受失败");
                }
                break;
            case 3:
                // Rejecting removes the block by id without reloading the week.
                if (BzAffair.denyBespeak(curAffair)) {
                    ToastHelper.displayToastShort(context, "已拒绝预约");
                    View scroller = switcher.getView().findViewById(R.id.tmDayTimeView_scroll);
                    RelativeLayout layout = (RelativeLayout) scroller.findViewById(R.id.tmDayTimeView_layout);
                    View v = layout.findViewById(curAffair.getAffairCode());
                    layout.removeView(v);
                } else {
                    ToastHelper.displayToastShort(context, "预约拒绝失败");
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Click handler for blocks: it resolves curAffair first, ignores clicks during a pinch or
     * fling, and uses the same waitDouble timer as grid taps. The single-tap action is posted to
     * the UI thread because it starts an activity.
     */
    protected View.OnClickListener affairEvent_OnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getEnAffairByMapData(v.getId());
            if (isZooming || isOnFling) {
                return;
            }

            if (waitDouble) {
                waitDouble = false;
                Thread thread = new Thread() {
                    public void run() {
                        try {
                            sleep(DOUBLE_CLICK_TIME);
                            if (!waitDouble) {
                                waitDouble = true;
                                if (!doublenottap)
                                    WeekEventTimeView.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            singleTapToEvent(v);
                                        }
                                    });
                            }

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                thread.start();
            } else {
                waitDouble = true;
                doubleClick();
            }

        }
    };

    /**
     * Opens the detail screen for the tapped block. The column comes from the raw x of the last
     * touch: with 1080 px width and a 120 px offset, the cell is 137 and raw x 400 gives 280 / 137
     * + 1 = 3. Index 8, past the right edge, returns early; any other out-of-range index fails on
     * the array access, which also returns.
     */
    private void singleTapToEvent(View v) {
        // 点击事件
        if (isOnFling) {
            return;
        }
        if (!isOpen) {
            isOpen = true;
            curView = (LinearLayout) v;
            getEnAffairByMapData(v.getId());

            if (curAffair == null) {
                NDLog.v("WeekEventTimeView", "curAffair is null");
                isOpen = false;
                return;
            }

            int offset = Math.round(BaseHelper.dip2px(getSupportActivity(), INITLEFT));
            int cellWidth = (v.getResources().getDisplayMetrics().widthPixels - offset) / 7;
            int index = (int) ((last.getRawX() - offset) / cellWidth) + 1;

            if (viewWeeks != null && (index - 1 == viewWeeks.length)) {
                isOpen = false;
                return;
            }

            try {
                // viewDate moves to the tapped column so the detail screen gets that day.
                viewDate = (Date) viewWeeks[index - 1].clone();
            } catch (Exception e) {
                isOpen = false;
                return;
            }
            Intent intent = new Intent(getSupportActivity(), EventView.class);
            intent.putExtra("affairCode", curAffair.getAffairCode());
            intent.putExtra("viewDate", DateHelper.DateFormat(viewDate));
            intent.putExtra("currentCode", userID);
            startActivityForResult(intent, EventViewFlag);
        }
    }

    /**
     * Turns a grid tap into message 2007 carrying the tapped hour and column. The raw y minus h
     * gives a y inside the scroller, and hour = (scrollY + y) / (hour height × scalePercent /
     * 100); with scrollY 500, y 300 and a 100 px hour at 100% this gives 8.0 hours after the begin
     * hour.
     */
    private void singleTapAddEvent(MotionEvent e) {
        if (!isOnFling && !isOpen) {
            isOpen = true;

            Rect r = new Rect();//判断新增事件所属的日期
            switcher.getGlobalVisibleRect(r);

            TMFrameActivity act = (TMFrameActivity) getSupportActivity();
            float h = act.getTopOfBottomView() - (r.bottom - r.top);

            float y = e.getRawY() - h;

            // Only logs which kind of y the platform reported; the result is not used.
            if (y == e.getY()) {
                NDLog.v("WeekEventTimeView", "Android版本不大于2.3.5");
            } else {
                NDLog.v("WeekEventTimeView", "Android版本大于2.3.5");
            }

            int scrollY = scroller.getScrollY();

            float height = BaseHelper.dip2px(getSupportActivity(), HOURHEIGHT);

            double hour = (scrollY + y) / (scalePercent * height / 100);
            int index = 0;

            // Taps over the time axis leave the column at 0, which the handler rejects.
            if (e.getX() - splitWidth >= 0) {
                index = (int) ((e.getX() - splitWidth) / dayWidth) + 1;
            }

            // 交给handler在点击的时间处新增事件
            Message msg = mainHandler.obtainMessage(2007);

            Bundle data = new Bundle();
            data.putDouble("hour", hour);
            data.putInt("week", index);
            msg.setData(data);
            mainHandler.sendMessage(msg);
        }
    }

    /**
     * Toggles between week and single-day view. It ignores the call without a last touch, for
     * touches on the time axis, or during a fling. doublenottap stays raised for 400 ms after each
     * toggle so pending single-tap timers do not fire.
     */
    private void doubleClick() {
        if (last == null || last.getX() - splitWidth <= 0 || isOnFling) {
            return;
        }

        if (isExpand) {
            this.doublenottap = true;
            isZoom = false;
            factory.getLinesView().showLines();
            isExpand = false;
            labelRecover();
            setWeekViewWideScale(1f, true);
            //放大缩放的频率为上限0.4秒一次
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    doublenottap = false;
                }
            }).start();
        } else {
            this.doublenottap = true;
            isZoom = true;
            // The zoom column comes from the raw x: raw x 400, axis 120 and column width 137 give
            // 2 + 1 = 3. Columns outside 1–7 lower doublenottap again and leave the view
            // unchanged.
            int index = (int) ((last.getRawX() - splitWidth) / dayWidth) + 1;//根据双击的x获得坐标
            if (index - 1 < 0 || index - 1 >= weeklabels.length) {
                doublenottap = false;
                return;
            }
            factory.getLinesView().hideLines();
            isExpand = true;
            // exindex must be set before setWeekViewWideScale, which reads it to pick the day to
            // enlarge.
            exindex = index;
            labelChange(index);//根据坐标重置label
            setWeekViewWideScale(2f, true);
            checkNow();

            viewDate = (Date) viewWeeks[index - 1].clone();
            //放大缩放的频率为上限0.4秒一次
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    doublenottap = false;
                }
            }).start();
        }
        scroller.invalidate();
    }

    /**
     * Compares dates by day only, ignoring the time of day.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * index is one-based. The enlarged column's texts move into slot 3 and the other six are
     * blanked; the colour is blue for today, red for columns 6 and 7, and black otherwise.
     */
    private void labelChange(int index) {//index表示双击选中的坐标

        String tmpweeklabel = weeklabels[index - 1].getText().toString();
        String tmpdayslabel = dayslabels[index - 1].getText().toString();//取得缩放前所在的星期
        //是否是今天，且今天是否在一周里面
        Date now = new Date();
        if (viewWeeks[index - 1].getYear() == now.getYear() && viewWeeks[index - 1].getMonth() == now.getMonth() && viewWeeks[index - 1].getDate() == now.getDate()) {
            weeklabels[3].setTextColor(Color.BLUE);
            dayslabels[3].setTextColor(Color.BLUE);
        } else if (!sdf.format(now).equals(sdf.format(viewWeeks[index - 1])) && (index == 6 || index == 7)) {//周六周日显示红色
            weeklabels[3].setTextColor(getResources().getColor(R.color.calender_red));
            dayslabels[3].setTextColor(getResources().getColor(R.color.calender_red));
        } else {
            weeklabels[3].setTextColor(Color.BLACK);
            dayslabels[3].setTextColor(Color.BLACK);
        }
        weeklabels[3].setText(tmpweeklabel);//设置新的label
        dayslabels[3].setText(tmpdayslabel);
        for (int i = 0; i < 7; i++) {//清空剩下的label内容
            if (i != 3) {
                weeklabels[i].setText("");
                dayslabels[i].setText("");
            }
        }

    }

    /**
     * Rebuilding the header restores all seven columns after a zoom.
     */
    private void labelRecover() {//缩放回一周显示

        setHeadLabel(viewDate);
    }

    /**
     * Recomputes viewWeeks from viewDate and rebuilds the header: an axis block one pixel wider
     * than the axis, a row of day names and a row of day numbers. Today is found by comparing
     * year, month and Monday's day of month plus the column; weekend columns are red unless they
     * are today.
     */
    private void setWeekLabel(Date tmp) {//创建头布局
        viewWeeks = DateHelper.getCurWeekDays(viewDate);
        headlabel.removeAllViews();//清空头上的东西
        int splitWidth = Math.round(getResources().getDimension(R.dimen.timescale_timewidth)) + 1;//左侧预留的时间轴宽度，1是右侧分割线
        WeekTextView leftblock = new WeekTextView(getSupportActivity());
        leftblock.setRightLine(true);
        leftblock.setBottomLine(true);
        leftblock.setMaxWidth(splitWidth);
        leftblock.setBackgroundColor(getResources().getColor(R.color.timescale_timebg));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(splitWidth,
                ViewGroup.LayoutParams.MATCH_PARENT);
        leftblock.setLayoutParams(lp);
        headlabel.addView(leftblock);
        LinearLayout right = new LinearLayout(getSupportActivity());
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        right.setLayoutParams(lp1);
        right.setOrientation(LinearLayout.VERTICAL);
        LinearLayout ll = new LinearLayout(getSupportActivity());
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(lp2);
        int nowindex = -1;
        for (int i = 0; i < 7; i++) {//创建星期项
            WeekTextView leftblock1 = new WeekTextView(getSupportActivity());
            int tmpweekdate = DateHelper.dayOfWeek(viewWeeks[i]);//根据当前的时间取得是周的第几天
            if (tmpweekdate == 0) {
                tmpweekdate = 7;
            }
            int tmpdate = viewWeeks[i].getDate();
            // begindate is Monday's day of month, computed from each column's own weekday.
            int begindate = tmpdate - tmpweekdate + 1;//取得星期的第一天是多少号
            Date now = new Date();//今天的日期用蓝色标出
            if (viewWeeks[i].getYear() == now.getYear() && viewWeeks[i].getMonth() == now.getMonth() && now.getDate() == begindate + i) {
                leftblock1.setTextColor(Color.BLUE);
                nowindex = i;
            }
            if (i != nowindex && (i == 5 || i == 6)) {
                leftblock1.setTextColor(getResources().getColor(R.color.calender_red));
            }
            leftblock1.setTextSize(10f);
            leftblock1.setText(week[i]);
            leftblock1.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp3.weight = 1.0f;
            leftblock1.setLayoutParams(lp3);
            leftblock1.setBottomLine(false);
            ll.addView(leftblock1);
            weeklabels[i] = leftblock1;
        }
        right.addView(ll);
        LinearLayout ll1 = new LinearLayout(getSupportActivity());
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ll1.setLayoutParams(lp3);
        for (int i = 0; i < 7; i++) {
            WeekTextView leftblock1 = new WeekTextView(getSupportActivity());
            if (nowindex != -1 && i == nowindex) {
                leftblock1.setTextColor(Color.BLUE);
            }
            if (i != nowindex && (i == 5 || i == 6)) {
                leftblock1.setTextColor(getResources().getColor(R.color.calender_red));
            }
            leftblock1.setTextSize(15f);
            leftblock1.setText(viewWeeks[i].getDate() + "");
            leftblock1.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp4.weight = 1.0f;
            leftblock1.setLayoutParams(lp4);
            leftblock1.setBottomLine(true);
            ll1.addView(leftblock1);
            dayslabels[i] = leftblock1;
        }
        right.addView(ll1);
        headlabel.addView(right);
    }

    //清除上一次视图的数据
    private void clearAgo() {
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

    }

    @Override
    public void hideModeSelect() {
        TMFrameActivity act = (TMFrameActivity) getSupportActivity();
        act.hideModeSelect();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.isOpen = false;
        if (resultCode == TMFrameActivity.RESULT_OK || requestCode == CHANGE_TIMELINE) {
            if (!isZoom) {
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
                setHeadLabel(viewDate);
                getAffairData();
            } else {
                setWeekViewWideScale(2f, true);
            }
        }
        checkNow();
    }

    /**
     * Switches the grid between the whole week (scale 1) and the enlarged column exindex. For
     * every other column it hides or shows the blocks found by affair code, then reloads that day
     * and calls zoomIn, or calls zoomOut to rebuild the week. A non-empty weeks needs exindex of
     * at least 1.
     */
    public void setWeekViewWideScale(float scale, boolean isAbsolutely) {

        scroller = (NDScollView) switcher.getView().findViewById(R.id.tmDayTimeView_scroll);
        if (scalePercent > 800) {
            scalePercent = 800;
        }

        View affairView;
        for (int k = 0; k < weeks.size(); k++) {
            if (k != (exindex - 1)) {
                tmpdatas = weeks.get(k);
                List<List<EnAffairLayout>> list = tmpdatas;
                if (tmpdatas == null) {
                    list = new ArrayList<List<EnAffairLayout>>();
                }
                for (int i = 0; i < list.size(); i++) {
                    List<EnAffairLayout> affairList = list.get(i);
                    if (affairList != null) {
                        for (int j = 0; j < affairList.size(); j++) {
                            EnAffairLayout affair = affairList.get(j);
                            affairView = currentLayout.findViewById(affair.getAffairCode());
                            if ((affairView != null) && (scale != 1.0f)) {
                                affairView.setVisibility(View.INVISIBLE);
                            } else if ((affairView != null) && (scale == 1f)) {
                                affairView.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }
            }
        }
        if (weeks.size() > 0) {
            // tmpdatas briefly holds the enlarged day's week lists before dataReload replaces it.
            tmpdatas = weeks.get(exindex - 1);
        }
        if (scale != 1f) {
            viewDate = (Date) viewWeeks[exindex - 1].clone();
            dataReload(viewDate);
            zoomIn();
        } else
            zoomOut();
    }

    /**
     * Same greedy column packing and neighbour linking as getDayData, but without drawing; zoomIn
     * draws the result.
     */
    private void dataReload(Date tmpdate) {
        tmpdatas = new ArrayList<List<EnAffairLayout>>();
        List<EnAffairLayout> list = BzAffair.getAffairLayoutList(userID, tmpdate);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {//把dao中的数据放入 tmpdatas,并且按照时间的先后分成不同的队列
                boolean flag = false;
                EnAffairLayout affair = list.get(i);
                int[] c = getCoordinate(affair.getShowBeginTime(), affair.getShowEndTime());
                affair.setCoordinate(c[1], c[0], c[2], c[3]);
                int j = 0;
                int arrLen = tmpdatas.size();
                for (; j < arrLen; j++) {
                    List<EnAffairLayout> tmp = tmpdatas.get(j);
                    if (affair.getShowBeginTime().getTime() >= tmp.get(tmp.size() - 1).getShowEndTime().getTime()) {
                        tmp.add(affair);
                        flag = true;
                        break;
                    }
                }
                if (j > 0) {
                    List<EnAffairLayout> tmp = tmpdatas.get(j - 1);
                    affair.setHorizontalPreAffair(tmp.get(tmp.size() - 1));
                }
                if (!flag) {
                    List<EnAffairLayout> li = new ArrayList<EnAffairLayout>();
                    li.add(affair);
                    tmpdatas.add(li);
                }
            }

            for (int j = 1; j < tmpdatas.size(); j++) {
                for (int k = 0; k < tmpdatas.get(j).size(); k++) {
                    EnAffairLayout affair = tmpdatas.get(j).get(k);
                    List<EnAffairLayout> preList = tmpdatas.get(j - 1);
                    for (int l = 0; l < preList.size(); l++) {
                        if (affair.getShowBeginTime().before(preList.get(l).getShowEndTime())
                                && affair.getShowEndTime().after(preList.get(l).getShowBeginTime())) {
                            tmpdatas.get(j - 1).get(l).addHorizontalNextAffair(affair);
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the enlarged day full width from tmpdatas. Each block's share of the width comes from
     * the length of its predecessor chain plus getMaxNextAffair() + 1; the seek bar and scroller
     * listeners are reattached in the same way as in setViewData.
     */
    private void zoomIn() {
        View scroller = switcher.getView().findViewById(R.id.tmDayTimeView_scroll);//取得事件的组件
        RelativeLayout layout1 = (RelativeLayout) scroller.findViewById(R.id.tmDayTimeView_layout);
        currentLayout = (RelativeLayout) switcher.getView().findViewById(R.id.tmDayTimeView_layout);
        scaleSeekBar = (SeekBar) switcher.getView().findViewById(R.id.scaleSeekBar);//滚动条


        scaleSeekBar.setMax(800);

        scaleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() < 100) {
                    seekBar.setProgress(100);
                }
                setHourViewHeightScale(seekBar.getProgress() / 100f, true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (progress < 100) {
                        seekBar.setProgress(100);
                    }
                    if (Math.abs(progress - oldSeekPos) > 50) {
                        oldSeekPos = progress;
                        setHourViewHeightScale(progress / 100f, true);
                    }

                }
            }
        });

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

        for (int i = layout1.getChildCount() - 1; i >= 0; i--) {//清空除背景外的视图
            View v = layout1.getChildAt(i);
            if (v.getTag() != null && v.getTag().equals("bg")) {
                v = (TMBackgroundView) v;
                curBGView = (TMBackgroundView) v;
            } else {
                layout1.removeView(v);
            }
        }
        //以下为一天视图
        for (int i = 0, len = tmpdatas.size(); i < len; i++) {
            List<EnAffairLayout> list = tmpdatas.get(i);
            for (int j = 0, size = list.size(); j < size; j++) {
                final EnAffairLayout affair = list.get(j);

                int nextMaxNum = affair.getMaxNextAffair() + 1;//接下来多少
                int num = 0;
                int preWidth = 0;
                EnAffairLayout tmp = affair.getHorizontalPreAffair();
                while (tmp != null) {
                    num++;
                    preWidth += tmp.getWidth();
                    tmp = tmp.getHorizontalPreAffair();
                }
                // For a block with one predecessor and getMaxNextAffair() 1, nextMaxNum is 2 and
                // num is 3, so on a 1080 px screen with a 60 px gap a zero width becomes 1020 / 3
                // = 340.
                num += nextMaxNum;

                //宽度在横向重排
                int layoutWidth = getSupportActivity().getWindowManager().getDefaultDisplay().getWidth();
                int width = affair.getWidth();
                if (nextMaxNum > 1) {
                    int tmpWidth = (int) ((layoutWidth - BaseHelper.dip2px(getSupportActivity(), INITLEFT)) / num);
                    if (width == 0) {
                        width = tmpWidth;
                    }
                    affair.setWidth(width);
                    // With several next neighbours, the left edge is the column index times the
                    // width, and each next neighbour gets the same width.
                    affair.setLeft(i * width + (int) BaseHelper.dip2px(getSupportActivity(), INITLEFT));

                    for (EnAffairLayout child : affair.getHorizontalNextAffair()) {
                        child.setWidth(width);
                    }
                } else {
                    // A block with at most one next neighbour fills what its predecessors leave,
                    // starting just after them.
                    affair.setWidth((int) (layoutWidth - BaseHelper.dip2px(getSupportActivity(), INITLEFT) - preWidth));
                    affair.setLeft((int) BaseHelper.dip2px(getSupportActivity(), INITLEFT) + preWidth);
                }

                Date beginTime = affair.getBeginTime();
                Date endTime = affair.getEndTime();
                int isRemind = affair.getIsRemind();
                LinearLayout time_tag_layout = (LinearLayout) getLayoutInflater().inflate(R.layout.erp_tm_item_dayeventtimeview, null);
                GradientDrawable gradientTop = new GradientDrawable();
                LinearLayout affairTopLyt = (LinearLayout) time_tag_layout.findViewById(R.id.affair_view_top);
                ColorDrawable gradientBottom = new ColorDrawable();
                LinearLayout affairBottomLyt = (LinearLayout) time_tag_layout.findViewById(R.id.affair_view_bottom);
                choseColorByColorCode(getSupportActivity(), gradientTop, gradientBottom, affair.getColorType());

                // 仅上方两个圆角
                gradientTop.setCornerRadii(new float[]{affairRadius, affairRadius, affairRadius,
                        affairRadius, 0, 0, 0, 0});
                affairBottomLyt.setBackgroundDrawable(gradientBottom);
                affairTopLyt.setBackgroundDrawable(gradientTop);
                TextView timeTextView = (TextView) time_tag_layout.findViewById(R.id.time);
                TextView txtTitle = (TextView) time_tag_layout.findViewById(R.id.title);
                TextView txtContent = (TextView) time_tag_layout.findViewById(R.id.content);
                time_tag_layout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mainHandler.sendEmptyMessage(HIDEMODESELECT);
                        return listener.onTouch(v, event);
                    }
                });
                // In the day view only type 6 pending bookings are drawn translucent.
                if ((BzAffair.checkIsType(affair.getTypeCode(), 6))
                        && affair.getIsMemoAvailability() == 0) // 待确认预约---透明
                {
                    time_tag_layout.getChildAt(0).getBackground().setAlpha(100);
                    time_tag_layout.getChildAt(1).getBackground().setAlpha(50);
                    time_tag_layout.invalidate();
                }

                // 时间统一格式
                String labelText;
                if (endTime.getDate() > beginTime.getDate()) {
                    labelText = "yyyy-MM-dd HH:mm";
                    timeTextView.setText(DateHelper.format(labelText, beginTime) + "-" + DateHelper.format(labelText, endTime));
                } else {
                    labelText = "H:mm";
                    timeTextView.setText(DateHelper.format(labelText, beginTime) + "-" + DateHelper.format(labelText, endTime));
                }


                if (BzAffair.checkIsType(affair.getTypeCode(), 6)) {
                    if (affair.getIsMemoAvailability() == 0) {
                        time_tag_layout.findViewById(R.id.time_booking_dunno_icon).setVisibility(View.VISIBLE);
                    }
                    time_tag_layout.findViewById(R.id.time_booking_confirmed_icon).setVisibility(View.VISIBLE);
                }

                if (isRemind == 1) {
                    time_tag_layout.findViewById(R.id.time_clock_icon).setVisibility(View.VISIBLE);
                }

                if (affair.getsAffairCode() == 0 && userID.equals(ErpUserConfig.getInstance().getUserCode())) {
                    time_tag_layout.findViewById(R.id.time_booking_local_icon).setVisibility(View.VISIBLE);
                }

                String affairTypeCode = affair.getTypeCode();
                if (BzAffair.checkIsType(affairTypeCode, 2)
                        || BzAffair.checkIsType(affairTypeCode, 4)
                        || BzAffair.checkIsType(affairTypeCode, 3)
                        || BzAffair.checkIsType(affairTypeCode, 1)) {
                    if (!affair.getUserID().equals(affair.getMemoUserID())) {
                        time_tag_layout.findViewById(R.id.time_incept_deadline_local_icon).setVisibility(View.VISIBLE);
                    } else {
                        time_tag_layout.findViewById(R.id.time_send_deadline_local_icon).setVisibility(View.VISIBLE);
                    }
                }


                if ((double) endTime.getHours() + (double) endTime.getMinutes() / 60 - (double) beginTime.getHours() - (double) beginTime.getMinutes() / 60 < 0.75) {
                    if ((endTime.getDate() - beginTime.getDate() < 1) && scalePercent < 200) {
                        timeTextView.setVisibility(View.GONE);
                        txtTitle.setVisibility(View.VISIBLE);
                    }
                }

                txtTitle.setText(affair.getTitle());
                txtContent.setText(affair.getTitle());

                time_tag_layout.setOnClickListener(affairEvent_OnClick);

                // This listener replaces the one set above and passes every event on to the shared
                // gesture listener, returning its result.
                time_tag_layout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mainHandler.sendEmptyMessage(HIDEMODESELECT);
                        // 实现事件Affair的点击效果
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_DOWN: {
                                NDLog.d(TAG, "onTouch time_tag_layout down");
                                isAffairEventOnClick = true;
                                break;
                            }
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_POINTER_UP: {
                                NDLog.d(TAG, "onTouch time_tag_layout up");
                                try {
                                    // 事件的handler中增加延时删除runnable
                                    WeekEventTimeView.this.mainHandler.removeCallbacks(WeekEventTimeView.this.handlerCancelActiveFlagTask);
                                    WeekEventTimeView.this.mainHandler.postDelayed(WeekEventTimeView.this.handlerCancelActiveFlagTask, 500);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                break;
                            }
                            default:
                                break;
                        }
                        return listener.onTouch(v, event);
                    }
                });

                if (userID.equals(ErpUserConfig.getInstance().getUserCode())) {
                    time_tag_layout.setOnCreateContextMenuListener(affairContextMenu_OnCreate);
                }

                time_tag_layout.setId(affair.getAffairCode());
                layout1.addView(time_tag_layout);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) time_tag_layout.getLayoutParams();
                // The left value already includes the INITLEFT gap, so no column offset is added
                // here.
                params.setMargins(affair.getLeft(), affair.getTop(), 20, 0);
                params.width = affair.getWidth();
                params.height = affair.getHeight();
            }
        }

        currentTimeView = new View(context) {

            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
            }

        };
        currentTimeView.setMinimumHeight((int) BaseHelper.dip2px(getSupportActivity(), 2));
        currentTimeView.setBackgroundColor(android.graphics.Color.RED);

        layout1.addView(currentTimeView);
        // The enlarged day gets the current vertical scale at once.
        setHourViewHeightScale(scalePercent / 100f, true);
    }

    /**
     * Clears the enlarged blocks, restores the seven-column header and reloads the week; isRoll is
     * false only while getAffairData runs.
     */
    private void zoomOut() {//缩放回一周
        clearAgo();
        setHeadLabel(viewDate);
        isRoll = false;
        getAffairData();
        isRoll = true;
    }

    @Override
    public void onRefresh() {
        BzAffair.addERPAffairs(userID, viewWeeks[0], DateHelper.Add(viewWeeks[0], Calendar.DATE, 7));
    }
}
