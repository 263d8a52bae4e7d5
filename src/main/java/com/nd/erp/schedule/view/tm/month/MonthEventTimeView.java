/*
 * Shows a month calendar grid with a list of the selected day's affairs, and turns touches into
 * day selection, week jumps and month switches. Affair data is loaded on the shared thread pool
 * through getAffairData, which resets the per-day marks, recomputes the static month parameters
 * and fills a per-month cache. View changes are posted to MainHandler so they run on the thread
 * that created it. Selection state lives in static fields shared with MonthBackgroundView (cell
 * index, week row, start column, day count), so the index arithmetic in tapToSelectDay,
 * getCheckDate and the month switches has to stay consistent with setMonthParams. Presses in the
 * left time column select a week row, while taps on day cells select a day, open it, or cross into
 * the adjacent month.
 */
package com.nd.erp.schedule.view.tm.month;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.R;
import com.nd.erp.schedule.bz.BzAffair;
import com.nd.erp.schedule.common.TimeViewListener;
import com.nd.erp.schedule.entity.EnAffair;
import com.nd.erp.schedule.entity.EnAffairLayout;
import com.nd.erp.schedule.view.tm.EventView;
import com.nd.erp.schedule.view.tm.TMFrameActivity;
import com.nd.erp.schedule.view.tm.week.WeekEventTimeView;
import com.nd.erp.schedule.view.tm.week.WeekTextView;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import nd.erp.android.app.NDApp;
import nd.erp.android.app.NDLog;
import nd.erp.android.common.AsyncRunner;
import nd.erp.android.control.NDViewSwitcher;
import nd.erp.sdk.ui.TMBackgroundView;
import nd.erp.sdk.util.DateHelper;

public class MonthEventTimeView extends WeekEventTimeView{
    private static final String TAG = "MonthEventTimeView";
    /**
     * Message codes for MainHandler; the handler also dispatches the literal codes 201, 202 and
     * 2007. REFRESH_RECENT also serves as the request code when an affair is opened from the list.
     */
    public final static int HIDEMODESELECT = 1537,REFRESHBACKGROUND = 1751,SETVIEWDATA = 1151,SETMAINLABEL = 1123,
            ADDRECENT = 1812,JUMPTODAY = 1709,JUMPTOWEEK = 1731,REFRESH_RECENT = 1436;
    /**
     * Static layout metrics shared across instances; dayWidth is one seventh of the width left
     * after the time column, and dayHeight is the row height used to map a touch Y onto one of six
     * grid rows.
     */
    public static float screenwidth,dayWidth,viewHeight,actHeight,splitWidth,dayHeight;
    /**
     * Header labels in column order; setHeadLabel colours indexes 5 and 6 red, and
     * tapToSelectDay's column index X assumes this order.
     */
    public static final String[] week = {"周一","周二","周三","周四","周五","周六","周日"};
    /**
     * When true, the affair list for the selected day is rebuilt after loads, day taps and
     * successful returns from the event view.
     */
    public static boolean isAddRecent = false;
	/**
	 * Month state written by setMonthParams and the tap handlers: startDay is the 1-based column
	 * of the month's first day, curDays its length, checkDay the selected day of month, and
	 * oldCheck/oldStart remember the last selected cell so a second tap on it can be detected. Day
	 * d sits at cell index d - 1 + startDay - 1.
	 */
	public static int curDays = 0,startDay = 0,beginWeek,curYear,curMonth,curDay,oldCheck = -1,oldStart = -1,checkDay = -1;

	private MainHandler mainHandler;
    /**
     * Length of the month opened in onCreateView; used to size the day-mark array in
     * getAffairData.
     */
    int days;
    GestureDetector mGestureDetector ; //手势监听器
    LinearLayout headlabel,affairLayout; //页面元素
    /**
     * Keyed by getMonthString; an empty list is treated as missing and queried again.
     */
    HashMap<String, List<EnAffairLayout>> monthcach;  //日程Display数据
    /**
     * Affair layouts for the month last loaded, read by fillAffair and addRecentAffair.
     */
    List<EnAffairLayout> curList;
    MonthViewFactory factory;
    /**
     * Set when a press starts in the time column, so move and up events keep adjusting the
     * highlighted week row.
     */
    boolean isTapWeek = false;
    /**
     * Set by the month switches so the next setMonthParams moves the selection into the new month.
     */
    private boolean isMove = false;
    /**
     * Set by the background reload after a month switch; upToSelectWeek reads and clears it to
     * cancel a pending week jump.
     */
    private static boolean isCutWeek = false;

	/**
	 * Runs UI updates posted from touch handling and pool threads. It holds the view through a
	 * WeakReference, so queued messages don't keep a destroyed view reachable, and it does nothing
	 * once the view has been collected.
	 */
	private static final class MainHandler extends Handler{
        private WeakReference<MonthEventTimeView> mMonthEventTimeView;
        MainHandler(MonthEventTimeView monthEventTimeView){
            mMonthEventTimeView=new WeakReference<MonthEventTimeView>(monthEventTimeView);
        }

		@Override
		public void handleMessage(Message msg) {
            MonthEventTimeView monthEventTimeView=mMonthEventTimeView.get();
            if(monthEventTimeView!=null){
                TMFrameActivity act=null;
                act= (TMFrameActivity) monthEventTimeView.getSupportActivity();
                // Every message first closes the mode selector, whatever its code.
                monthEventTimeView.hideModeSelect();
                switch (msg.what) {
				case HIDEMODESELECT:
                    monthEventTimeView.hideModeSelect();
                    monthEventTimeView.factory.getLinesView().refresh();
					break;
				case SETVIEWDATA:
                    monthEventTimeView.setViewData();
					break;
				case REFRESHBACKGROUND:
                    monthEventTimeView.factory.getLinesView().refresh();
					break;
				case 201: // 切换到下个月
                    monthEventTimeView.showNextView();
					break;
                case 202: // 切换到上个月
                    monthEventTimeView.showPreviousView();
                    break;
                case ADDRECENT:
                    monthEventTimeView.addRecentAffair();
                    break;
                case SETMAINLABEL:
                    monthEventTimeView.setMainLabel();
                    break;
                case JUMPTODAY:
                    // Opens the day view for the selected day; a clone of viewDate is used so the
                    // month view's own date stays unchanged.
                    Date tmp = (Date) monthEventTimeView.viewDate.clone();
                    tmp.setDate(checkDay);
                    act.setEventTimeView(monthEventTimeView.userID,DateHelper.DateFormat(tmp));
                    break;
                case 2007: // 刷新日历
                    monthEventTimeView.factory.getLinesView().refresh();
                    break;
                case JUMPTOWEEK:
                    // msg.obj is the Date built by getCheckDate for the first cell of the pressed
                    // row.
                    Date checkdate = (Date)msg.obj;
                    TMFrameActivity actweek = (TMFrameActivity) monthEventTimeView.getSupportActivity();
                    actweek.setWeekEventTimeView(monthEventTimeView.userID,DateHelper.DateFormat(checkdate));
                    break;
                default:
                    break;
				}
                // Each message ends by redrawing the current page.
                monthEventTimeView.currentLayout.invalidate();
            }
		}
	};
    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Created before onCreateView, which hands it to the listener and the loaders.
        mainHandler = new MainHandler(this);
    }
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    	// Example: on a 1080 px wide screen with a 120 px time column, each day cell is (1080 -
    	// 120) / 7 ≈ 137.1 px wide.
    	DisplayMetrics metric = new DisplayMetrics();
        getSupportActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenwidth = metric.widthPixels;
        splitWidth = getResources().getDimension(R.dimen.timescale_timewidth);
        dayWidth = (screenwidth - splitWidth) / 7;
        mRootView = inflater.inflate(R. layout.erp_tm_activity_montheventtimeview,null);
        Bundle extras = getArguments();
        // Without arguments the view shows the logged-in user's own calendar.
        if(extras!=null) {
            userID = extras.getString("userID");
        }else{
            userID = ErpUserConfig.getInstance().getUserCode();
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getSupportActivity());
        if(extras!=null&&extras.getString("viewDate")!=null) {
            viewDate = DateHelper.buildDate(extras.getString("viewDate"));
            // beginHour is stored as a string and parsed with Integer.valueOf, so it must hold an
            // integer; the default is hour 0.
            viewDate.setHours(Integer.valueOf(prefs.getString("beginHour", "0")));
        }else{
            viewDate = DateHelper.getDate(new Date());
            viewDate.setHours(Integer.valueOf(prefs.getString("beginHour", "0")));
        }
        // Date months are 0-based and years are offset from 1900, hence the +1 and +1900.
        days = DateHelper.getMaxDaysOfMonth(viewDate.getMonth() + 1,viewDate.getYear() + 1900);
        MonthBackgroundView.monthAffair = new int[days];
        // Order matters: the listener must exist before initUIControls passes it to
        // MonthViewFactory, and findUIControls must set headlabel and switcher before
        // initUIControls uses them.
        setMainLabel();
        initListener();
        findUIControls();
        initUIControls();
        return mRootView;
    }

    private void initListener(){
        listener = new TimeViewListener(getSupportActivity(),mainHandler) {
            // Clears isZooming when posted to the handler.
            private Runnable handlerCancelZoomFlagTask = new Runnable() {

                @Override
                public void run() {
                    isZooming = false;
                }
            };
            
            // Posted 500 ms after each fling to clear isOnFling; while the flag is set, the
            // week-selection handlers ignore touches.
            private Runnable handlerCancelFlingTask = new Runnable() {

                @Override
                public void run() {
                    isOnFling = false;
                }
            };
            
            @Override
			public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    if (isAffairEventOnClick) {
                        try {
                            // The pending task is removed before reposting, so only one run is
                            // queued and the 500 ms count restarts from the last release.
                            mainHandler.removeCallbacks(handlerCancelActiveFlagTask);
                            mainHandler.postDelayed(handlerCancelActiveFlagTask,
                                    500);
                        } catch (Exception ex) {
                        	ex.printStackTrace();
                        }
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_POINTER_DOWN:
                default:
                    break;
                }
                NDLog.v(TAG, Boolean.toString(isAffairEventOnClick));
				return super.onTouch(v, event);
			}

			// Pinch gestures are consumed and ignored; the month grid does not zoom.
			@Override
			public boolean onTouchScale(MotionEvent e, float newDist, float oldDist) {
				 return true;
			}

			@Override
			public boolean onTouchScaled(MotionEvent e, float newDist,
					float oldDist) {
				return true;
			}

			@Override
            public boolean onSingleTapUp(MotionEvent e) {
            	// While a zoom or an affair click is in progress, the tap is consumed without
            	// changing the selection.
            	if (isZooming || isAffairEventOnClick){
                    return true;

                }else{
                    tapToSelectDay(e);
                    return false;
                }

            }
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                NDLog.d("MonthEventTimeView","TimeViewListener onSingleTapConfirmed");
                return super.onSingleTapConfirmed(e);
            }
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                    float velocityX, float velocityY) {
                // Each new fling restarts the 500 ms window during which isOnFling stays true.
                isOnFling = true;

                try {
                    mainHandler.removeCallbacks(handlerCancelFlingTask);
                    mainHandler.postDelayed(handlerCancelFlingTask,
                            500);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        };
    }

    @Override
    protected void findUIControls() {
        headlabel = (LinearLayout)findViewById(R.id.monthmode);
        switcher = (NDViewSwitcher)findViewById(R.id.tmMonthTimeView_switcher);
    }

    @Override
    protected void initUIControls() {
    	setHeadLabel();
    	// The factory builds the switcher's pages with the shared listener; the four animations
    	// are passed as left-in, left-out, right-in, right-out.
    	factory = new  MonthViewFactory(getSupportActivity(),listener);
    	switcher.initSwitcher(factory, new  int[]{
                R.anim.erp_main_push_left_in, R.anim.erp_main_push_left_out ,
                R.anim.erp_main_push_right_in,R.anim.erp_main_push_right_out});
        // The first load runs on the thread pool; the background refresh is posted once the data
        // is in.
        NDApp.threadPool.submit(new AsyncRunner(null) {
            
            @Override
            public void run() {
                getAffairData();
                mainHandler.sendEmptyMessage(REFRESHBACKGROUND);
            }
        });
    }

    @Override
    protected void getAffairData() {
        // Marks are reset first so the previous month's marks are dropped before the new ones are
        // filled; SETVIEWDATA then rebinds touch handling on the current page.
        MonthBackgroundView.monthAffair = new int[days];
        mainHandler.sendEmptyMessage(SETVIEWDATA);
    	// setMonthParams must run before getMonthAffairs, because fillMonthData compares the
    	// loaded month with the curMonth and curYear set here.
    	setMonthParams(viewDate);    // 设置月份所需参数
        mainHandler.sendEmptyMessage(REFRESHBACKGROUND);
        getMonthAffairs();   	   	
    }

    /**
     * 获取月的日程信息，缓存中没有则重新查询
     */
    private void getMonthAffairs(){
    	// begin is the first day of the viewed month. end is a copy of the viewed date set to
    	// day 1 and then moved forward one month.
    	Date begin = (Date) viewDate.clone();
        begin.setDate(1);
        Date end = (Date) viewDate.clone();
        end.setDate(1);
        end.setMonth(end.getMonth() + 1);
    	// The first load creates the cache; later loads reuse the month's entry and query BzAffair
    	// again only when that entry is missing or empty.
    	if(monthcach == null){
    		monthcach  =new HashMap<String, List<EnAffairLayout>>();
    		curList = BzAffair.getAffairLayoutListWithSplit(userID,begin,end);
			monthcach.put(getMonthString(begin), curList);
            fillMonthData(begin);
    	}else{
                curList = monthcach.get(getMonthString(begin));
                if (curList == null || curList.size() <= 0) {
                    curList = BzAffair.getAffairLayoutListWithSplit(
                            userID, begin, end);
                    monthcach.put(getMonthString(begin), curList);
                }
            fillMonthData(begin);
    	}
        
        // The recent-affair list is rebuilt through the handler, so its views are touched on the
        // handler's thread.
        if(isAddRecent)
        	NDApp.threadPool.submit(new AsyncRunner(null) {
                
                @Override
                public void run() {
                	mainHandler.sendEmptyMessage(ADDRECENT);
                }
            });
    }
    
    /**
     * Fills marks only when the given month is the one setMonthParams last recorded; otherwise the
     * array stays as reset.
     */
    private void fillMonthData(Date date){
        int Year = date.getYear()+1900;
        int Month = date.getMonth()+1;
        if(Month == curMonth && Year == curYear){
            // Sized by curDays, so index d - 1 holds the mark for day d.
            MonthBackgroundView.monthAffair = new int[curDays];
            new Thread(new Runnable() {
                
                @Override
                public void run() {
                    try {
                        // fillAffair runs on its own thread after a 200 ms pause and writes the
                        // shared array from there.
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    fillAffair();
                }
            }).start();
        }
    }
    
    private void fillAffair(){
        if(curList !=null){
            int length = MonthBackgroundView.monthAffair.length;
                for(EnAffairLayout tmplyt : curList){
                    Date showbegin = tmplyt.getShowBeginTime();
                    // Each affair marks the day its shown span begins; for example, a layout
                    // starting on the 15th sets monthAffair[14].
                    int dayindex = showbegin.getDate()-1;
                    // The loop stops at the first layout whose day falls beyond the array, so any
                    // layouts after it in the list are skipped.
                    if(length <= dayindex){
                        break;
                    }
                    int value = MonthBackgroundView.monthAffair[dayindex];
                    // Bit 0 is set only on an unset day, so a day with many affairs still holds 1.
                    if(value == 0){
                        value |= (1 << 0);
                        MonthBackgroundView.monthAffair[dayindex] = value;
                    }
                }
                // postInvalidate is used because this runs off the UI thread.
                if(curBGView != null)
                    curBGView.postInvalidate();
              mainHandler.sendEmptyMessage(REFRESHBACKGROUND);
        }else{
        	mainHandler.sendEmptyMessage(REFRESHBACKGROUND);
        }
    }

    @Override
    protected void setViewData(){
    	// Both lookups go through switcher.getView(), so they bind to whichever page is current
    	// when this runs.
    	currentLayout = ((RelativeLayout) switcher.getView().findViewById(R.id.tmDayTimeView_layout));
		affairLayout = (LinearLayout)switcher.getView().findViewById(R.id.affairContent);
		RelativeLayout.LayoutParams affairparams =
				(RelativeLayout.LayoutParams)((View)affairLayout.getParent()).getLayoutParams();
		// Pushes the affair list down by actHeight.
		affairparams.topMargin = (int)actHeight;
		mGestureDetector = new GestureDetector(listener);
		currentLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the page closes the mode selector.
				mainHandler.sendEmptyMessage(HIDEMODESELECT);
                final int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                case MotionEvent.ACTION_DOWN:
                	downToSelectWeek(event);
                    break;
                // ACTION_UP has no break, so after finishing a week selection it also runs the
                // pointer-up handling below.
                case MotionEvent.ACTION_UP:
                	upToSelectWeek(event);
                case MotionEvent.ACTION_POINTER_UP:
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
                case MotionEvent.ACTION_MOVE:
                	moveToSelectWeek(event);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                default:
                    break;
                }
                NDLog.v(TAG, Boolean.toString(isAffairEventOnClick));
				// The detector reports to the shared listener, so single taps reach onSingleTapUp
				// and from there tapToSelectDay.
				return mGestureDetector.onTouchEvent(event);
        }
		});
    }


    /**
     * Synchronized because it is reached through handler posts from pool threads; it also
     * refreshes curBGView from the child tagged "bg", searching from the top-most child.
     */
    private synchronized void  addRecentAffair(){
    	for(int i=currentLayout.getChildCount()-1;i>=0;i--){
			View v =  currentLayout.getChildAt(i);
			if(v.getTag() != null && v.getTag().equals("bg")){
				curBGView = (TMBackgroundView) v;			
				break;
				}
			}
		affairLayout.removeAllViews();
		if (curList == null || curList.size() == 0)
			return;
        EnAffairLayout affair = null;
		Date now = new Date();
        Date ref = (Date)viewDate.clone();
        // ref is the start of the selected day and end is the start of the next day, so the window
        // is [ref, end).
        ref.setHours(0);
        ref.setMinutes(0);
        ref.setSeconds(0);
		Date end = (Date)ref.clone();
		end.setDate(end.getDate()+1);
		end.setHours(0);
		end.setMinutes(0);
		end.setSeconds(0);
		// The list is read from the cache by the month of ref, not from curList.
		List<EnAffairLayout> tmplist = monthcach.get(getMonthString(ref));
		if(tmplist==null || tmplist.size()==0)
			return;
		int margin = (int) actHeight;
        for (EnAffairLayout tmpaffair : tmplist) {
            // An affair is listed if it spans the day's start, spans the day's end, or lies wholly
            // inside the day. Example: for a day starting at 00:00, an affair shown from 23:00 the
            // previous day to 01:00 matches the first test.
            if ((!ref.before(tmpaffair.getShowBeginTime()) && ref.before(tmpaffair.getShowEndTime()))|| 
            		(end.after(tmpaffair.getShowBeginTime()) && !end.after(tmpaffair.getShowEndTime()))||
            		(!ref.after(tmpaffair.getShowBeginTime()) && !end.before(tmpaffair.getShowEndTime()))) {
                affair = tmpaffair;
                // Each added row's measured height is added to margin.
                margin += addAffairView(affair,now,margin);
        	}//end if
		}//end for
        // On today with no overlapping affair, it falls back to affairs whose begin time is after
        // viewDate and before the end of the day.
        if(DateHelper.isToday(ref) && affair == null){
            for (EnAffairLayout tmpaffair : tmplist) {
                if (tmpaffair.getBeginTime().after(viewDate) && tmpaffair.getBeginTime().before(end)) {
                	addAffairView(tmpaffair,now,margin);
            	}//end if
               }//end for
        }//end if
   }

    int addAffairView(final EnAffair affair,Date now,int margin) {
        // The click listener uses the result of copy() made here rather than the list entry.
        final EnAffair tmpaffair = affair.copy();
    	int stateIcon = -1;
    	// Red means running now, green not yet started, gray finished; when a begin or end time
    	// equals now exactly, no branch matches and stateIcon stays -1.
    	if (affair.getBeginTime().before(now) && affair.getEndTime().after(now)) {
            stateIcon = R.drawable.erp_tm_state_red;
        } else if (affair.getBeginTime().after(now)) {
        	stateIcon = R.drawable.erp_tm_state_green;
        } else if (affair.getEndTime().before(now)) {
        	stateIcon = R.drawable.erp_tm_state_gray;
        }

        LayoutInflater listContainer = LayoutInflater.from(context);
        View convertView = listContainer.inflate(R.layout.erp_tm_item_eventlist, null);

        ImageView iv = (ImageView) convertView.findViewById(R.id.imgState);
        TextView title = (TextView) convertView.findViewById(R.id.lblTitle);
        TextView time = (TextView) convertView.findViewById(R.id.lblTime);

        iv.setBackgroundResource(stateIcon);
    	String str = affair.getTitle();
    	title.setText(str);
    	String timeStr = "";
    	timeStr = DateHelper.format("yyyy-MM-dd HH:mm", affair.getBeginTime())
				+ " - " + DateHelper.format("yyyy-MM-dd HH:mm", affair.getEndTime());
    	time.setText(timeStr);
    	convertView.setId(affair.getAffairCode());
        convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TMFrameActivity act = (TMFrameActivity) getSupportActivity();
				Intent intent = new Intent(act, EventView.class);
				intent.putExtra("affairCode", tmpaffair.getAffairCode());
				intent.putExtra("viewDate", DateHelper.DateFormat(tmpaffair.getBeginTime()));
				intent.putExtra("currentCode",userID);
				// Opened for a result; onActivityResult reloads the month when the event view
				// returns RESULT_OK.
				startActivityForResult(intent,REFRESH_RECENT);
			}
		});
        affairLayout.addView(convertView);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) convertView.getLayoutParams();
        params.width = (int)screenwidth;
        // measure(0, 0) passes unspecified specs, giving the row's natural height, which is
        // written into its layout params and returned.
        convertView.measure(0, 0);
        params.height = convertView.getMeasuredHeight();
        return convertView.getMeasuredHeight();                     
	}

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// The cached entry for the viewed month is dropped, and the data is then reloaded.
		if (isAddRecent && resultCode == Activity.RESULT_OK){
			// Any request code qualifies; only isAddRecent and RESULT_OK are tested.
			NDApp.threadPool.submit(new AsyncRunner(null) {
                
                @Override
                public void run() {
                	// Removing the entry makes getMonthAffairs query BzAffair again for this
                	// month.
                	monthcach.remove(getMonthString(viewDate));
                	NDApp.threadPool.submit(new AsyncRunner(null) {
						
						@Override
						public void run() {
		                	getAffairData();
		                	mainHandler.sendEmptyMessage(REFRESHBACKGROUND);
						}
					});
                }
            });
		}
	}

    public void downToSelectWeek(MotionEvent e){
        // Touches below the six grid rows, or during a fling, start nothing.
        if(e.getY() > dayHeight*6 || isOnFling)
            return;
    	// Example: with dayHeight 100, a press at y = 250 selects row 2.
    	int Y = (int) (e.getY() / dayHeight);
    	// Only presses inside the time column start a week selection.
    	if(e.getX() - splitWidth < 0){
    		isTapWeek = true;
    		MonthBackgroundView.checkWeek = Y;
        	mainHandler.sendEmptyMessage(2007);
    	}
    }
    
    public void moveToSelectWeek(MotionEvent e){
        if(isOnFling)
            return;
        if(isTapWeek){
            int Y = (int) (e.getY() / dayHeight);
            // Dragging is kept within the six rows, 0 to 5.
            if(Y < 0 || Y > 5)
            	return;
            MonthBackgroundView.checkWeek = Y;
        	mainHandler.sendEmptyMessage(2007);
        }
    }
    
    public void upToSelectWeek(final MotionEvent e){
        if(isOnFling)
            return;
    	if(isTapWeek){
            final float upY = e.getY();
            NDApp.threadPool.submit(new AsyncRunner(null) {
            
            @Override
            public void run() {
            	try {
					// After a 100 ms pause, a set isCutWeek (raised by a month switch's reload)
					// cancels the jump and clears the highlight.
					Thread.sleep(100L);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
                if(isCutWeek){
                    isCutWeek = false;
                    isTapWeek = false;
                    MonthBackgroundView.checkWeek = -1;
                    mainHandler.sendEmptyMessage(2007);
                    return;
                }

    	    	int Y = (int) (upY / dayHeight);
    	        Message msg = new Message();
    	        msg.what = JUMPTOWEEK;
    	        // Y * 7 is the index of the row's first cell; getCheckDate turns it into a date,
    	        // which for row 0 may lie in the previous month.
    	        msg.obj = getCheckDate(Y * 7);
    	        mainHandler.sendMessage(msg);
    	        isTapWeek = false;
                MonthBackgroundView.checkWeek = -1;
            	mainHandler.sendEmptyMessage(2007);
            }
        	});
    	}
    }
    
    private void setMonthParams(Date date){
    	MonthBackgroundView.chinaDay = DateHelper.getChinaDayArray((Date) viewDate.clone());
    	Date tmp = (Date)date.clone();
    	tmp.setDate(1);
    	// Worked out from the first of the month, so beginWeek, the month length and startDay all
    	// describe the month's grid.
    	beginWeek = DateHelper.weekOfYear(tmp);
        curDays = DateHelper.getMaxDaysOfMonth(tmp.getMonth() + 1,tmp.getYear() + 1900);
    	startDay = DateHelper.getDayOfWeek(tmp); // 月第一天的 周称
    	curYear = date.getYear()+1900;
    	curMonth = date.getMonth()+1;
    	curDay = date.getDate();
    	Date todate = new Date();
    	int toYear = todate.getYear()+1900;
    	int toMonth = todate.getMonth()+1;
    	int toDay = todate.getDate();
    	// toDayIndex holds today's day of month only when the shown month is the current one;
    	// otherwise it is -1.
    	if(curYear == toYear && curMonth == toMonth){
    		MonthBackgroundView.toDayIndex = toDay;
    	}else{
    		MonthBackgroundView.toDayIndex = -1;
    	}
    	// With no cell selected yet, the viewed day is selected and recorded as the last
    	// selection. Example: startDay 3 and curDay 10 give index 10 - 1 + 3 - 1 = 11, which is
    	// row 1, column 4.
    	if(MonthBackgroundView.checkIndex() == -1){
    		checkDay = curDay;
    		MonthBackgroundView.checkIndex(curDay - 1 + startDay -1,curBGView);
    		oldCheck = MonthBackgroundView.checkIndex();
    		oldStart = startDay ;
    	}
    	// After a month switch, the tapped adjacent-month day checkDay is selected if it is not
    	// past the viewed day, otherwise the viewed day is selected; the flag is then cleared.
    	if(isMove){	    	
	    	if(checkDay <= curDay){
	    		MonthBackgroundView.checkIndex(checkDay - 1 + startDay -1,curBGView);
	    	}else{
	    		MonthBackgroundView.checkIndex(curDay - 1 + startDay -1,curBGView);
	    	}
	    	isMove = false;
    	}
    }

    public void setMainLabel(){
    	TMFrameActivity labelact = (TMFrameActivity) getSupportActivity();
    	labelact.setMonthText(viewDate);
    }

    /**
     * 设置日历 头label
     */
    protected void setHeadLabel() {
        headlabel.removeAllViews();
        // The left block matches the time column's width, rounded and widened by one pixel.
        int splitWidth = Math.round(getResources().getDimension(R.dimen.timescale_timewidth)) + 1;
        WeekTextView leftblock = new WeekTextView(getSupportActivity());
        leftblock.setRightLine(true);
        leftblock.setBottomLine(true);
        leftblock.setMaxWidth(splitWidth);
        leftblock.setBackgroundColor(getResources().getColor(R.color.timescale_timebg));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(splitWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        leftblock.setLayoutParams(lp);
        headlabel.addView(leftblock);

        LinearLayout right = new LinearLayout(getSupportActivity());
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        right.setLayoutParams(lp1);
        right.setOrientation(LinearLayout.VERTICAL);

        LinearLayout ll = new LinearLayout(getSupportActivity());
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(llp);

        int nowindex = -1;
        // Seven equally weighted labels fill the remaining width, matching the seven dayWidth
        // columns of the grid.
        for (int i = 0; i < 7; i++) {
            WeekTextView leftblock1 = new WeekTextView(getSupportActivity());
            if (i != nowindex) {
                if (i == 5 || i == 6) {
                    leftblock1.setTextColor(getResources().getColor(R.color.calender_red));
                }
            }
            leftblock1.setTextSize(10);
            leftblock1.setText(week[i]);
            leftblock1.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp3.weight = 1;
            leftblock1.setLayoutParams(lp3);
            leftblock1.setBottomLine(true);
            ll.addView(leftblock1);

        }
        right.addView(ll);
        headlabel.addView(right);
    }
    /**
     * 点击跳转到今天实现
     */
    public void tapToToday(){
        // Only the day of month changes; viewDate's month and year stay as they are, and the
        // selection moves to that day's cell using the current startDay.
        curDay = checkDay = (new Date()).getDate();
        viewDate.setDate(checkDay);
        ((TMFrameActivity) getSupportActivity()).setMonthText(viewDate);
        MonthBackgroundView.checkIndex(curDay - 1 + startDay - 1, curBGView);
        oldCheck = MonthBackgroundView.checkIndex();
        oldStart = startDay;
        // 2007 asks the handler to redraw the calendar lines.
        mainHandler.sendEmptyMessage(2007);
        if (isAddRecent)
            NDApp.threadPool.submit(new AsyncRunner(null) {

                @Override
                public void run() {
                    mainHandler.sendEmptyMessage(ADDRECENT);
                }
            });
    }


	/**
	 * 点击选择天
     */
	private void tapToSelectDay(MotionEvent e){
        // Taps below the six rows are ignored.
        if(e.getY() > dayHeight*6)
            return;
        int Y = (int) (e.getY() / dayHeight);

        // Taps in the time column are left to the week-selection handlers.
        if(e.getX() - splitWidth >= 0){
        	// Example: with splitWidth 120 and dayWidth 137, a tap at x = 400 gives column (400 -
        	// 120) / 137 = 2.
        	int X = (int) ((e.getX() - splitWidth) / dayWidth);
        	MonthBackgroundView.checkIndex(Y * 7 +X,curBGView);
            // A second tap on the same cell of the same month opens that day.
            if (startDay == oldStart && MonthBackgroundView.checkIndex() == oldCheck) {
                mainHandler.sendEmptyMessage(JUMPTODAY);
            } else if (MonthBackgroundView.checkIndex() + 1 <= startDay - 1) {
                int offsize = startDay - 1 - (MonthBackgroundView.checkIndex() + 1);
                checkDay = DateHelper.getMaxDaysOfMonth(viewDate.getMonth(),viewDate.getYear() + 1900) - offsize;
                mainHandler.sendEmptyMessage(202);
            } else if (MonthBackgroundView.checkIndex() + 1 >= startDay + curDays) {
                checkDay = MonthBackgroundView.checkIndex() + 1
                        - ((startDay - 1 + curDays));
                mainHandler.sendEmptyMessage(201);
            } else {
            	// Otherwise the tapped day becomes the selection; for example, index 2 with
            	// startDay 3 gives checkDay 1.
            	oldCheck = MonthBackgroundView.checkIndex();
            	oldStart = startDay;
                checkDay = oldCheck + 1 - oldStart + 1;
                viewDate.setDate(checkDay);
                ((TMFrameActivity) getSupportActivity()).setMonthText(viewDate);
                mainHandler.sendEmptyMessage(2007);
                if (isAddRecent)
                    NDApp.threadPool.submit(new AsyncRunner(null) {

                        @Override
                        public void run() {
                            mainHandler.sendEmptyMessage(ADDRECENT);
                        }
                    });
            }
        }
	}
	
	public void showTodayView(){
		// Returns the switcher to its first page before reloading.
		switcher.showScreenByIndex(0);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getSupportActivity());
		viewDate = DateHelper.getDate(new Date());
		viewDate.setHours(Integer.valueOf(prefs.getString("beginHour", "0")));
        curList = null;
		// Runs getAffairData on the calling thread, so startDay already belongs to today's month
		// when the selection index is computed below.
		getAffairData();
    	TMFrameActivity act = (TMFrameActivity) getSupportActivity();
    	act.setMonthText(viewDate);
    	checkDay = (new Date()).getDate();
    	MonthBackgroundView.checkIndex(checkDay - 1 + startDay - 1, curBGView);
    	mainHandler.sendEmptyMessage(2007);
    	oldCheck = MonthBackgroundView.checkIndex();
    	oldStart = startDay;
	}
	
	public void showNextView(){
		TMFrameActivity act = (TMFrameActivity) getSupportActivity();
		switcher.showNextScreen();
		// isMove makes the next setMonthParams carry the selection into the new month.
		isMove = true;
		int day = viewDate.getDate();
	    int month = viewDate.getMonth()+1;
	    Date tmpdate = (Date)viewDate.clone();
	    tmpdate.setDate(1);
	    // The day is set to 1 first so setMonth cannot roll past the target month; a month value
	    // of 12 rolls into January of the next year.
	    tmpdate.setMonth(month);
	    int nextdays = DateHelper.getMaxDaysOfMonth(tmpdate.getMonth()+1, tmpdate.getYear());
    // The viewed day is clamped to nextdays before the month moves; for example, day 31 with
    // nextdays 30 becomes 30.
    if (day <= nextdays) {
	    	viewDate.setDate(day);
	    }else{
	    	viewDate.setDate(nextdays);
	    }
    	viewDate.setMonth(month);
    	act.setMonthText(viewDate);
    	NDApp.threadPool.submit(new AsyncRunner(null) {
            
            @Override
            public void run() {
                // Raised before the reload, so a week press in progress is cancelled by
                // upToSelectWeek.
                isCutWeek = true;
            	getAffairData();
            	mainHandler.sendEmptyMessage(REFRESHBACKGROUND);
            }
        });
    	factory.getLinesView().refresh();
    	// oldCheck is set from checkDay clamped to nextdays, using startDay as it stands when this
    	// line runs.
    	if(checkDay <= nextdays){
    	oldCheck = checkDay-1 + startDay-1;
    	}else{
        oldCheck = nextdays-1 + startDay-1;
    	}
    	oldStart = startDay;
	}
	
	public void showPreviousView(){
		TMFrameActivity act = (TMFrameActivity) getSupportActivity();
		switcher.showPreviousScreen();
		isMove = true;
		int day = viewDate.getDate();
	    // Same steps as showNextView, one month back; a month value of -1 rolls into December of
	    // the previous year.
	    int month = viewDate.getMonth()-1;
	    Date tmpdate = (Date)viewDate.clone();
	    tmpdate.setDate(1);
	    tmpdate.setMonth(month);
	    int nextdays = DateHelper.getMaxDaysOfMonth(tmpdate.getMonth()+1, tmpdate.getYear());
    if (day <= nextdays) {
	    	viewDate.setDate(day);
	    }else{
	    	viewDate.setDate(nextdays);
	    }
		viewDate.setMonth(month);
    	act.setMonthText(viewDate);
    	NDApp.threadPool.submit(new AsyncRunner(null) {
            
            @Override
            public void run() {
                isCutWeek = true;
            	getAffairData();
            	mainHandler.sendEmptyMessage(REFRESHBACKGROUND);
            }
        });
    	factory.getLinesView().refresh();
    	if(checkDay <= nextdays){
    	oldCheck = checkDay-1 + startDay-1;
    	}else{
        oldCheck = nextdays-1 + startDay-1;
    	}
    	oldStart = startDay;
	}
	
	/**
	 * Builds the cache key from the raw Date fields, year minus 1900 and a 0-based month; for
	 * example, March 2024 gives "124-2".
	 */
	private String getMonthString(Date date) {
		int year = date.getYear();
		int month = date.getMonth();
		return new StringBuilder().append(year).append("-").append(month)
				.toString();
	}
	public void hideModeSelect() {
		TMFrameActivity act = (TMFrameActivity) getSupportActivity();
		act.hideModeSelect();

	}
	public Date getCheckDate(int checkindex){
		Date tmpdate = (Date) viewDate.clone();
		// Uses the same index rules as tapToSelectDay, but returns a Date instead of switching
		// months.
		if(checkindex+1 <= startDay-1){
            int offsize = startDay - 1 - (checkindex + 1);
            int tmpcheckday = DateHelper.getMaxDaysOfMonth(viewDate.getMonth(),viewDate.getYear() + 1900) - offsize;
			// setDate(1) comes before setMonth so a day such as the 31st doesn't overflow into the
			// month after a shorter one.
			tmpdate.setDate(1);
			tmpdate.setMonth(tmpdate.getMonth() - 1);
			tmpdate.setDate(tmpcheckday);
		}else if(checkindex+1 >= startDay+curDays){
			int tmpcheckday = checkindex+1 - ((startDay-1 +curDays));
			tmpdate.setDate(1);
			tmpdate.setMonth(tmpdate.getMonth() + 1);
			tmpdate.setDate(tmpcheckday);
		}else{
			int tmpcheckday = checkindex+1 - startDay +1;
			tmpdate.setDate(tmpcheckday);
		}
		return tmpdate;
	}

    public Date getCurViewDate(){
        // Returns a clone so callers cannot change the view's date.
        return (Date) viewDate.clone();
    }
    @Override
    public void onRefresh() {
        Date tmpdate = (Date) viewDate.clone();
        tmpdate.setDate(1);
    	// Requests affairs from the first of the month for curDays days.
    	BzAffair.addERPAffairs(userID,tmpdate, DateHelper.Add(tmpdate, Calendar.DATE,
                curDays));
    }

    @Override
    public void onSyncFinished() {
    	// The whole cache is dropped, so every month is queried again after a sync.
    	monthcach=null;
		getAffairData();
    }

    @Override
    protected void refreshSyncState() {
    }
    @Override
    public void onDestroy() {
        monthcach = null;
        super.onDestroy();
    }

    public void dealloc() {
        // setMonthParams reselects the viewed day when checkIndex() reports -1.
        MonthBackgroundView.checkIndex(-1, curBGView);
        monthcach = null;
    }
}
