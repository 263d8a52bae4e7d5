/*
 * Shows one month of affairs as a single list in which each day of the month gets a header row
 * followed by that day's affairs. getAffairData runs AffairList2MapList on a new thread. That
 * method calls getMonthAffairs to load the month and split it into per-day lists in montList, then
 * flattens them into row maps. The thread posts those maps to uiHandler, which wraps them in
 * MonthListAdapter on the switcher's current ListView and, for the current month, calls
 * scrollToNow. Previous and next navigation move viewDate to the first of the adjacent month; for
 * the logged-in user's own calendar outside the stored time range, with a connection, they first
 * fetch affairs on the thread pool. The list build and scrollToNow are both synchronized on this
 * view, so scrolling never reads montList while a build rewrites it.
 */
package com.nd.erp.schedule.view.tm.month;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.R;
import com.nd.erp.schedule.bz.BzAffair;
import com.nd.erp.schedule.common.ListViewFactory;
import com.nd.erp.schedule.entity.EnAffairLayout;
import com.nd.erp.schedule.view.tm.TMFrameActivity;
import com.nd.erp.schedule.view.tm.week.WeekEventListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDApp;
import nd.erp.android.bz.BzLoginUser;
import nd.erp.android.common.AsyncRunner;
import nd.erp.android.common.ListViewGestureListener;
import nd.erp.sdk.util.BaseHelper;
import nd.erp.sdk.util.DateHelper;

public class MonthEventListView extends WeekEventListView{
	/**
	 * Index d-1 holds the affairs whose show-begin day of month is d. The list may be shorter than
	 * the month, and readers treat a missing index as a day with no affairs.
	 */
	List<List<EnAffairLayout>> montList;

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		
		super.onBaseCreate(savedInstanceState);
	}
	@Override
	protected void initUIControl() {
		// Swipe gestures on the list are passed to the inherited mainHandler.
		listener = new ListViewGestureListener(getSupportActivity(), mainHandler);

		ListViewFactory lf = new ListViewFactory(getSupportActivity(),
				R.layout.erp_tm_activity_dayeventlist, listener);
		lf.setOnCreateContextMenuListener(contextMenuListener);

		// The row keys bind in order to the five view ids, and the four animations are the
		// push-left and push-right in/out transitions used when switching screens.
		switcher.initSwitcher(lf, R.layout.erp_tm_item_eventlist,
				new String[] { "title", "time", "img", "rytParent", "addButton" }, new int[] { R.id.lblTitle, R.id.lblTime, R.id.imgState,
						R.id.ryt_affair_view, R.id.txv_add_affair }, new int[] { R.anim.erp_main_push_left_in,
						R.anim.erp_main_push_left_out, R.anim.erp_main_push_right_in, R.anim.erp_main_push_right_out },
				new ArrayList<Map<String, Object>>());
		// The loading label stays visible until uiHandler receives the built rows.
		txtLoadingData.setVisibility(View.VISIBLE);
		getAffairData();
	}
	
	@Override
	protected void getAffairData() {
		// Each call starts its own thread; the synchronized build lets only one run at a time, and
		// each posts its own result.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				List<Map<String, Object>> adpData = AffairList2MapList(viewDate);

				if (adpData == null) {
					adpData = new ArrayList<Map<String, Object>>();
				}
				Message msg = new Message();
				// This what code must match the case in uiHandler, which ignores other values.
				msg.what = 2012525;
				msg.obj = adpData;
				uiHandler.sendMessage(msg);
				
			}
		}).start();
	}

	/**
	 * Builds rows from the viewDate field. For each day from 1 to curDays it adds a header map
	 * (affairCode -1, the day's Date, a weekday index), then one map per affair of that day from
	 * montList. Example: two affairs on day 2 of a 30-day month give 32 rows, with day 2's header
	 * at position 1 and its affairs at positions 2 and 3.
	 */
	@Override
	protected synchronized List<Map<String, Object>> AffairList2MapList(Date date) {
		
		// Must run first, because it sets curDays and montList, which the loop reads.
		getMonthAffairs();
		List<Map<String, Object>> adpData = new ArrayList<Map<String, Object>>();
		
		int monthdatasize = 0;
		if(montList != null && montList.size()>0){
			monthdatasize = montList.size();
		}
		
		List<EnAffairLayout> dataslist = new ArrayList<EnAffairLayout>();
		for(int in = 0; in < curDays; in++){
			Date tmpdate = (Date) viewDate.clone();
			tmpdate.setDate(in+1);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("affairCode", -1);// 表示标题
			map.put("date", tmpdate);
			// getDay returns 0 for Sunday, so Sunday becomes 7 and the stored index runs from
			// Monday 0 to Sunday 6, matching the adapter's week[] lookup.
			int weekindex = tmpdate.getDay();
			if(weekindex == 0)
				weekindex = 7;
			map.put("week", weekindex-1);
			
			adpData.add(map);
			// Days past the end of montList get an empty list and show only their header.
			if(monthdatasize > in)
				dataslist = montList.get(in);
			else
				dataslist = new ArrayList<EnAffairLayout>();
			
			for(int i = 0; i < dataslist.size(); i++){
				// Taken per affair, so each state icon is judged against the moment that row is
				// built.
				Date now = new Date();
				EnAffairLayout affair = dataslist.get(i);
				Map<String, Object> map1 = new HashMap<String, Object>();
				String isConfirmedString = "";
				
				if(BzAffair.checkIsType( affair.getTypeCode(),6) && affair.getIsMemoAvailability() == 0){
					isConfirmedString = "[未确认]";
				}
				// Only on the logged-in user's own calendar does an affair with sAffairCode 0 get
				// the unsynced prefix; it can follow the unconfirmed prefix given above to type 6
				// with memo availability 0.
				if(affair.getsAffairCode()==0 && userID.equals(ErpUserConfig.getInstance().getUserCode())){
					isConfirmedString += "[未同步]";
				}
				
				map1.put("affairCode", affair.getAffairCode());
				map1.put("title", isConfirmedString+affair.getTitle());
				map1.put("isRepeat", affair.getIsRepeat());
				map1.put("isAffairType", affair.getIsAffairType());
				map1.put("typeCode", affair.getTypeCode());
				map1.put("isMemoAvailability", affair.getIsMemoAvailability());
				map1.put("showBeginTime", affair.getShowBeginTime());
				String timeStr = "";
				// Compares the calendar day. An affair ending on a later day shows full dates;
				// otherwise it shows times only.
				if (!DateHelper.format("yyyy-MM-dd", affair.getEndTime()).equals(DateHelper.format("yyyy-MM-dd", affair.getBeginTime()))) {
					timeStr = DateHelper.format("yyyy-MM-dd HH:mm", affair.getBeginTime()) + " - "
							+ DateHelper.format("yyyy-MM-dd HH:mm", affair.getEndTime());
				} else {
					timeStr = DateHelper.format("HH:mm", affair.getBeginTime()) + " - "
							+ DateHelper.format("HH:mm", affair.getEndTime());
				}
				timeStr += " (" + DateHelper.hourDiff(affair.getBeginTime(), affair.getEndTime()) + "小时)";
				map1.put("time", timeStr);
				// Red marks an affair in progress, green one not yet begun, and gray one already
				// over.
				if (affair.getBeginTime().before(now) && affair.getEndTime().after(now)) {
					map1.put("img", R.drawable.erp_tm_state_red);
				} else if (affair.getBeginTime().after(now)) {
					map1.put("img", R.drawable.erp_tm_state_green);
				} else if (affair.getEndTime().before(now)) {
					map1.put("img", R.drawable.erp_tm_state_gray);
				}
				adpData.add(map1);
			}
		}
		
		return adpData;
	}
	
	/**
	 * Days of the viewed month. getMonthAffairs writes it before the row loop reads it, both under
	 * this view's lock, so a build for another month cannot change it mid-build.
	 */
	public int curDays = 0;
	/* Groups the month's affairs into one list per day of the month */
	private void getMonthAffairs() {
		
		// Date months are 0-based and years count from 1900, hence the +1 and +1900.
		curDays = DateHelper.getMaxDaysOfMonth(viewDate.getMonth()+1, viewDate.getYear() + 1900);
		
		Date begin = (Date)viewDate.clone();
		begin.setDate(1);
		Date end = (Date)viewDate.clone();
		end.setDate(1);
		// The end bound is the first of the next month; Date rolls month 12 into January of the
		// following year.
		end.setMonth(begin.getMonth()+1);
		
		List<EnAffairLayout> list = BzAffair.getAffairLayoutList(userID, begin, end);
		// The inherited datas field also receives the raw month list.
		datas = list;
		montList = new ArrayList<List<EnAffairLayout>>();
		List<EnAffairLayout> tmplist = new ArrayList<EnAffairLayout>();
		
		if(list!=null && list.size()!=0){
			// Groups consecutive affairs by show-begin day of month, so one day's affairs must
			// arrive together in the list. Example: with affairs on days 3, 3 and 5, two empty
			// entries fill indexes 0-1 and the first two affairs go to index 2 when day 5 appears.
			// One empty entry fills index 3, the last affair goes to index 4, and two more empty
			// entries bring the size to 7.
			int tmpdate = list.get(0).getShowBeginTime().getDate();
			
			if(montList.size() < tmpdate){
				int size = montList.size();
				List<EnAffairLayout> addsize = new ArrayList<EnAffairLayout>();
				// Padding places the first affair's day d at index d-1; all padding entries share
				// one empty list.
				for(int add = 0; add < tmpdate - size-1; add++){
					montList.add(addsize);
				}
			}
			
			for (int i = 0; i < list.size(); i++) {
				   EnAffairLayout affair = list.get(i);  
				
				if (i!=0) {
					Date befo =list.get(i - 1).getShowBeginTime();
					// A change of day closes the previous day's group: the list is padded to that
					// day's index and the group is placed there.
					if(affair.getShowBeginTime().getDate()!=befo.getDate()){
						int date = befo.getDate();
						if(montList.size() < date){
							int monthsize = montList.size();
							 List<EnAffairLayout> addsize = new ArrayList<EnAffairLayout>();
							for(int add = 0; add < date - monthsize - 1; add++){
								montList.add(addsize);
							}
							montList.add(date - 1, tmplist);
							tmplist = new ArrayList<EnAffairLayout>();
						}
					}
				}
				tmplist.add(affair);
				
				if(i == list.size() - 1){
					Date last =affair.getShowBeginTime();
					int dayofweek = last.getDate();
					// Holds the last affair's day of month, not a weekday.
					if(montList.size() < dayofweek){
						int weeksize = montList.size();
						 List<EnAffairLayout> addsize = new ArrayList<EnAffairLayout>();
						for(int add = 0; add < dayofweek - weeksize - 1; add++){
							montList.add(addsize);
						}
					}
					
					montList.add(tmplist);
					
					// Fills montList out to seven entries when it is shorter; longer lists are
					// left as they are.
					if(montList.size() != 7){
						
						int size = montList.size();
						List<EnAffairLayout> addsize = new ArrayList<EnAffairLayout>();
						for(int add = 0; add < 7 - size; add++){
							montList.add(addsize);
						}
					}
				}
				
			}
		}
		
		
	}

	/**
	 * Turns the maps from AffairList2MapList into row views: affairCode -1 marks a day header, and
	 * any value other than -1 or -2 marks an affair row.
	 */
	class MonthListAdapter extends BaseAdapter {
		
		List<Map<String, Object>> data;
		LayoutInflater listContainer;
		Context mcontext;

		public MonthListAdapter(Context context, List<Map<String, Object>> list) {
			mcontext = context;
			listContainer = LayoutInflater.from(context);
			this.data = list;
		}

		@Override
		public int getCount() {
			
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
				// Inflates a fresh row on every call and never reuses convertView, so no state
				// from an earlier row carries over.
				View view = listContainer.inflate(R.layout.erp_tm_item_eventlist, null);
				ImageView iv = (ImageView) view.findViewById(R.id.imgState);
				TextView title = (TextView) view.findViewById(R.id.lblTitle);
				TextView time = (TextView) view.findViewById(R.id.lblTime);
				int code = (Integer) data.get(position).get("affairCode");
				// A row with code -2 gets no setup and shows the layout as inflated.
				if (code == -1 || code == -2) {
					if (code == -1){
						
						Date transDate = (Date)data.get(position).get("date");
						int dateindex = transDate.getDate();
						// Header backgrounds alternate by day parity: gray on even days and blue
						// on odd days, both at alpha 100.
						if(dateindex%2 == 0)
							view.setBackgroundColor(Color.argb(100, 191, 191, 191));
						else
							view.setBackgroundColor(Color.argb(100, 66, 99, 255));
						
						int dayofweek = (Integer) data.get(position).get("week");
						// 标题
						iv.setVisibility(View.GONE);
						// week and sdf are inherited; the index is the Monday-first value from 0
						// to 6 stored under "week".
						title.setText(week[dayofweek]);
						title.setTextSize(15);
						
						time.setVisibility(View.GONE);
						TextView date = (TextView) view.findViewById(R.id.lblDate);
						date.setVisibility(View.VISIBLE);
						String str= sdf.format(transDate);
						date.setText(str);
						date.setTextSize(15);
						if(DateHelper.isToday(transDate)){
							
							title.setTextColor(Color.BLUE);
							date.setTextColor(Color.BLUE);
						}
						
					}
				} else {
					// Unboxes the drawable id chosen by the state checks in AffairList2MapList.
					int imgRes = (Integer) data.get(position).get("img");
					iv.setBackgroundResource(imgRes);
					
					String titleText = (String) data.get(position).get("title");
					title.setText(titleText);
					String timeText = (String) data.get(position).get("time");
					time.setText(timeText);
			}
			return view;
		}
	}

	/**
	 * Finds today's header row. It starts at -1, adds the affair count of each day before today,
	 * then adds today's day of month, which counts the headers up to today. Example: on the 5th,
	 * with one affair on day 2 and two on day 4, the result is -1 + 3 + 5 = 7.
	 */
	@Override
	public synchronized void scrollToNow() {
		int curPos = -1;
		// Uses the current date, not viewDate; uiHandler calls this only when viewDate is in this
		// month.
		int index = new Date().getDate();
		if(montList!=null && montList.size()>0){
			
			for (int i = 0; i < index-1; i++) {
				if(montList.size()>i){
					if(montList.get(i)!=null && montList.get(i).size()!=0){
						int size = montList.get(i).size();
						if(size == 0)	
							curPos++;
						else
							curPos += size;
					}
				}
			}
		}
		curPos += index;
		((ListView) switcher.getCurrentView()).setSelection(curPos);
	}

	@Override
	public void showTodayView() {

		txtNoRecord.setVisibility(View.GONE);
		txtAddRecord.setVisibility(View.GONE);
		switcher.showScreenByIndex(0);
		viewDate = DateHelper.getDate(new Date());
		getAffairData();
		TMFrameActivity act = (TMFrameActivity) getSupportActivity();
		act.setMonthText(viewDate);
		// weekDate is static on TMFrameActivity; storing a clone keeps later changes to viewDate
		// out of it.
		TMFrameActivity.weekDate = (Date)this.viewDate.clone();
	}

	private void showPrevious(TMFrameActivity act){
        txtNoRecord.setVisibility(View.GONE);
        txtAddRecord.setVisibility(View.GONE);
        switcher.showPreviousScreen();
        getAffairData();
        act.setMonthText(viewDate);
	}
	@Override
	public void showPreviousView() {
		TMFrameActivity act = (TMFrameActivity) getSupportActivity();
		String loginUserID = ErpUserConfig.getInstance().getUserCode();
		// Setting day 1 before stepping the month stops overflow: from March 31, setMonth(1) alone
		// would give February 31, which rolls to March 3.
		comViewDate = (Date)viewDate.clone();
		comViewDate.setDate(1);
		comViewDate.setMonth(comViewDate.getMonth()-1);
		comDates = BzLoginUser.getTimes(loginUserID);
		// With no stored range, both bounds equal the target month, so the range test below does
		// not trigger a fetch.
		if(comDates[0] == null){
			comDates[0] = comDates[1] = comViewDate;
		}
		// viewDate moves before any fetch, so a showPrevious posted later still reloads the new
		// month.
		viewDate = (Date)comViewDate.clone();
		// A fetch happens only for the logged-in user's own calendar, when the target month lies
		// outside comDates[0]..comDates[1]; otherwise the view reloads from local data at once.
		if(userID.equals(loginUserID) && ((comViewDate.compareTo(comDates[0]) < 0) || (comViewDate.compareTo(comDates[1]) > 0))){
			if(BaseHelper.hasInternet(getSupportActivity())){
				if(comViewDate.compareTo(comDates[1]) > 0){
					NDApp.threadPool.submit(new AsyncRunner(new HashMap<String, Object>()){
						@Override
						public void run() {
							// The fetch returns the new range into comDates, then the switch and
							// reload are posted to the UI thread.
							comDates = BzAffair.addERPTwoWeekAffairs(ErpUserConfig.getInstance().getUserCode(), comViewDate, false);
			
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showPrevious(act);
								}
							});
						}
					});
				}else{
					NDApp.threadPool.submit(new AsyncRunner(new HashMap<String, Object>()){
						@Override
						public void run() {
							comDates = BzAffair.addERPTwoWeekAffairs(ErpUserConfig.getInstance().getUserCode(), comViewDate, false);
			
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showPrevious(act);
								}
							});
						}
					});
				}
			}else{
				showPrevious(act);
			}
		}else{
			showPrevious(act);
		}
			
		// Runs before any posted fetch finishes, using the already-updated viewDate.
		TMFrameActivity.weekDate = (Date)this.viewDate.clone();
	}

	private void showNext(TMFrameActivity act){
        txtNoRecord.setVisibility(View.GONE);
        txtAddRecord.setVisibility(View.GONE);
        switcher.showNextScreen();
        viewDate = (Date)comViewDate.clone();  
		getAffairData();
		act.setMonthText(viewDate);
	}
	@Override
	public void showNextView() {
		
		
		TMFrameActivity act = (TMFrameActivity) getSupportActivity();
		String loginUserID = ErpUserConfig.getInstance().getUserCode();
		comViewDate = (Date)viewDate.clone();
		comViewDate.setDate(1);
		// Same first-of-month step as showPreviousView, one month forward; Date rolls December
		// into January.
		comViewDate.setMonth(comViewDate.getMonth()+1);
		comDates = BzLoginUser.getTimes(loginUserID);
		if(comDates[0] == null){
			comDates[0] = comDates[1] = comViewDate;
		}
		viewDate = (Date)comViewDate.clone();
		// Same range test and fetch as showPreviousView, ending in showNext.
		if(userID.equals(loginUserID) && ((comViewDate.compareTo(comDates[0]) < 0) || (comViewDate.compareTo(comDates[1]) > 0))){
			if(BaseHelper.hasInternet(getSupportActivity())){
				if(comViewDate.compareTo(comDates[1]) > 0){
					NDApp.threadPool.submit(new AsyncRunner(new HashMap<String, Object>()){
						@Override
						public void run() {
							comDates = BzAffair.addERPTwoWeekAffairs(ErpUserConfig.getInstance().getUserCode(), comViewDate, false);
			
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showNext(act);
								}
							});
						}
					});
				}else{
					NDApp.threadPool.submit(new AsyncRunner(new HashMap<String, Object>()){
						@Override
						public void run() {
							comDates = BzAffair.addERPTwoWeekAffairs(ErpUserConfig.getInstance().getUserCode(), comViewDate, false);
			
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showNext(act);
								}
							});
						}
					});
				}
			}else{
				showNext(act);
			}
		}else{
			showNext(act);
		}
			
		TMFrameActivity.weekDate = (Date)this.viewDate.clone();
	}

	/**
	 * Created without a Looper, so it handles messages on the thread that creates this view, where
	 * the adapter and labels are changed.
	 */
	@SuppressWarnings("unchecked")
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				
				case 2012525:
					List<Map<String, Object>> adpData = (List<Map<String, Object>>) msg.obj;
					MonthListAdapter adapter = new MonthListAdapter(getSupportActivity(), adpData);
					((ListView) switcher.getCurrentView()).setAdapter(adapter);
					txtLoadingData.setVisibility(View.GONE);
					// Header rows count toward the size, so a month with no affairs still hides
					// these labels whenever curDays is above zero.
					if (adpData == null || adpData.size() == 0) {
						txtNoRecord.setVisibility(View.VISIBLE);
						txtAddRecord.setVisibility(View.VISIBLE);
					} else {
						txtNoRecord.setVisibility(View.GONE);
						txtAddRecord.setVisibility(View.GONE);
					}
					if(DateHelper.isThisMonth(viewDate))
						scrollToNow();
					break;
			}
			super.handleMessage(msg);
		}
	};
}
