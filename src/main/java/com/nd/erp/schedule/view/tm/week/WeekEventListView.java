/*
 * Shows one week of a user's affairs as a single list, with a header row for each day from Monday
 * to Sunday followed by that day's affair rows, and offers edit, delete, booking and add actions
 * on long press. getAffairData builds the rows on a worker thread through AffairList2MapList. That
 * method calls getWeekAffairs to load the week and split it into seven per-day lists, and the rows
 * then go to uiHandler, which installs a WeekListAdapter on the switcher's current list.
 * contextMenuListener sets curAffair and addDate, and onContextItemSelected reads them, so a menu
 * must be built before its item is handled. Week paging moves viewDate by seven days and may first
 * run BzAffair.addERPTwoWeekAffairs on a pool thread.
 */
package com.nd.erp.schedule.view.tm.week;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.R;
import com.nd.erp.schedule.bz.BzAffair;
import com.nd.erp.schedule.bz.BzAffairRepeat;
import com.nd.erp.schedule.bz.SyncBiz;
import com.nd.erp.schedule.common.ListViewFactory;
import com.nd.erp.schedule.entity.EnAffairLayout;
import com.nd.erp.schedule.entity.EnAffairRepeat;
import com.nd.erp.schedule.entity.EnComplexAffair;
import com.nd.erp.schedule.view.tm.AddEvent;
import com.nd.erp.schedule.view.tm.DayEventListView;
import com.nd.erp.schedule.view.tm.TMFrameActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDApp;
import nd.erp.android.bz.BzLoginUser;
import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.common.AsyncRunner;
import nd.erp.android.common.ListViewGestureListener;
import nd.erp.android.entity.EnUserKeyPairConfig;
import nd.erp.sdk.util.BaseHelper;
import nd.erp.sdk.util.DateHelper;
import nd.erp.sdk.util.JSONHelper;
import nd.erp.sdk.util.ToastHelper;

public class WeekEventListView extends DayEventListView {
	/**
	 * Days from DateHelper.getCurWeekDays for viewDate: indexes 0 to 6 date the header rows, 0 and
	 * 6 bound the loaded range, and index 7 goes to setWeekText when paging.
	 */
	Date[] viewWeeks;
	/**
	 * Labels indexed by a header row's "week" value, where 0 is Monday.
	 */
	public String[] week = new String[] { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
	public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Builds the long-press menu for the row whose position the gesture listener recorded. Item
	 * ids are 0 edit, 1 delete, 2 accept booking, 3 deny booking and 4 add; onContextItemSelected
	 * switches on these ids.
	 */
	protected View.OnCreateContextMenuListener contextMenuListener = new View.OnCreateContextMenuListener() {
		@Override
		public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
			ListView cur = (ListView) switcher.getCurrentView();
			// The position must fall inside the current adapter, because the listener may still
			// hold a position from an earlier list.
			if (cur != null && cur.getAdapter() != null && cur.getAdapter().getCount() > 0
					&& (cur.getAdapter().getCount() > listener.getPosition()) && (listener.getPosition() >= 0)) {
				@SuppressWarnings("unchecked")
				Map<String, Object> clickItem = (Map<String, Object>) cur.getAdapter().getItem(listener.getPosition());

				if (clickItem != null) {
					// -1 marks a day header, which gets no menu; -2 rows only get the add item.
					int acode = (Integer) clickItem.get("affairCode");
					if (acode == -1 || acode == -2) {
						if (acode == -2) {
							menu.setHeaderTitle("操作");
							addDate = (Date) clickItem.get("showBeginTime");
							menu.add(0, 4, 0, "新增活动");
						}
					} else {
						// curAffair is read straight after this call, and onContextItemSelected
						// later acts on the same field.
						getEnAffairByMapData(clickItem);
						menu.setHeaderTitle("操作");

						// These are substring tests, so a code such as "15" also passes through
						// "5".
						String typecode = curAffair.getTypeCode();
						// 只对这些类型的活动提供操作菜单
						if (typecode == null || typecode.equals("") || typecode.contains("5") || typecode.contains("6")
								|| typecode.contains("12") || typecode.contains("13") || typecode.contains("0")) {
							// 预约
							if (!curAffair.getUserID().equals(curAffair.getMemoUserID())
									&& (BzAffair.checkIsType(curAffair.getTypeCode(), 6) || BzAffair.checkIsType(
											curAffair.getTypeCode(), 13))) {
								// A booking made by another user that is still unconfirmed can be
								// accepted or denied; once confirmed it can only be denied.
								if (curAffair.getIsMemoAvailability() == 0) {// 未确认
									menu.add(0, 2, 0, "接受预约");
									menu.add(0, 3, 0, "拒绝预约");
								} else {
									menu.add(0, 3, 0, "拒绝预约");
								}
							} else if (!BzAffair.checkIsType(curAffair.getTypeCode(), 2)) { // 活动
								// Edit and delete are offered only when the type code is none of
								// 2, 4 or 8, and edit also needs IsCanEdit to be non-zero.
								if (!BzAffair.checkIsType(curAffair.getTypeCode(), 4)) {
									if (!BzAffair.checkIsType(curAffair.getTypeCode(), 8)) {
										if (curAffair.getIsCanEdit() != 0) {
											menu.add(0, 0, 0, "编辑活动");
										}
										menu.add(0, 1, 0, "删除活动");
									}
								}
							}
							// 根据当前点击的日期位置
							addDate = (Date) clickItem.get("showBeginTime");
							// addDate is the clicked row's showBeginTime, which case 4 of
							// onContextItemSelected rounds into a start time.
							menu.add(0, 4, 0, "新增活动");
						}
					}
				}
			}
		}
	};
	/**
	 * Per-day affair lists with Monday at index 0, rebuilt by getWeekAffairs; it holds all seven
	 * days when the week has affairs and is empty otherwise. Padding days can share one empty list
	 * instance.
	 */
	List<List<EnAffairLayout>> weeklist;

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		super.onBaseCreate(savedInstanceState);
	}

	@Override
	protected void initUIControl() {
		// The listener records the long-pressed row position, which both menu handlers read
		// through getPosition.
		listener = new ListViewGestureListener(getSupportActivity(), mainHandler);
		ListViewFactory factory = new ListViewFactory(getSupportActivity(),
				R.layout.erp_tm_activity_dayeventlist, listener);
		factory.setOnCreateContextMenuListener(contextMenuListener);
		// Each key of the row maps is bound to the view id in the same position of the id array.
		switcher.initSwitcher(factory, R.layout.erp_tm_item_eventlist,
				new String[] { "title", "time", "img", "rytParent", "addButton" },
				new int[] { R.id.lblTitle, R.id.lblTime, R.id.imgState, R.id.ryt_affair_view, R.id.txv_add_affair },
				new int[] { R.anim.erp_main_push_left_in, R.anim.erp_main_push_left_out,
						R.anim.erp_main_push_right_in, R.anim.erp_main_push_right_out }, new ArrayList<>());
		txtLoadingData.setVisibility(View.VISIBLE);
		// The loading text stays visible until uiHandler receives the rows.
		getAffairData();
	}

	/**
	 * Applies the choice from the repeat-delete dialog to curAffair, on the day that
	 * onContextItemSelected copied into viewDate. The day-start hour comes from the user's
	 * "beginHour" key-pair config, and 0 is used when none is stored. Each successful case syncs
	 * and reloads the week.
	 */
	private DialogInterface.OnClickListener RepeatEditConfirm_onclick = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			EnUserKeyPairConfig enUserKeyPairConfig = BzUserKeyPairConfig.getUserKeyPairConfig(
					ErpUserConfig.getInstance().getUserCode(), "beginHour");
			String beginHourString;
			if (enUserKeyPairConfig != null) {
				beginHourString = enUserKeyPairConfig.getValue().trim();
			} else {
				beginHourString = "0";
			}

			EnComplexAffair complexAffair = new EnComplexAffair();
			boolean result;
			switch (repeateEditswitchIndex) {
			// 删除本日活动
			case 0:
				Date viewDateTempDel = (Date) viewDate.clone();
				viewDateTempDel = DateHelper.getDate(viewDateTempDel);
				if (curAffair.getBeginTime().getHours() < Integer.parseInt(beginHourString)) {
					// Affairs starting before the day-start hour are listed under the previous
					// day, so their occurrence is on the next date. With beginHour 6, an affair at
					// 02:00 shown under Tuesday deletes Wednesday's occurrence.
					viewDateTempDel.setDate(viewDateTempDel.getDate() + 1);
				}
				result = false;
				boolean isMeeting = false;
				if (BzAffair.checkIsType(curAffair.getTypeCode(), 12)) {
					isMeeting = true;
				}

				complexAffair.setMeeting(isMeeting);// 标记是否为会议
				complexAffair.setAffair(curAffair);
				// Unlike the other two cases, a failure here shows no toast.
				result = BzAffair.delRepeatAffairOneDay(complexAffair, viewDateTempDel);
				if (result) {
					SyncBiz.AsyncSyncToServer();
					getAffairData();
				}
				break;
			// 从当天之后删除活动
			case 1:
				EnComplexAffair updateAffair = new EnComplexAffair();
				EnAffairRepeat oldRepeat = BzAffairRepeat.getRepeatInfo(ErpUserConfig.getInstance()
						.getUserCode(), curAffair.getAffairCode());
				updateAffair.setAffair(curAffair);

				// 重置结束日期
				Date viewDateTempEnd = (Date) viewDate.clone();
				// 开始时间不早于用户设置的起始小时才往前减一天
				if (curAffair.getBeginTime().getHours() >= Integer.parseInt(beginHourString)) {
					// With beginHour 6 and viewDate Wednesday, an 08:00 affair gets Tuesday as its
					// end date. A 02:00 affair keeps Wednesday, because the occurrence listed
					// under Wednesday falls on Thursday.
					viewDateTempEnd.setDate(viewDateTempEnd.getDate() - 1);
				}

				oldRepeat.setEndDate(viewDateTempEnd);
				updateAffair.setRepeat(oldRepeat);
				result = BzAffair.updateAffairRepeatEndTime(updateAffair);
				if (result) {
					SyncBiz.AsyncSyncToServer();
					getAffairData();
				} else {
					ToastHelper.displayToastLong(getSupportActivity(), "活动删除失败");
				}
				break;
			// 删除所有活动
			case 2:
				EnComplexAffair complexAffairToDelete = new EnComplexAffair();
				complexAffairToDelete.setAffair(curAffair);
				// Deletes the whole affair, including all of its repeats.
				result = BzAffair.deleteAffair(complexAffairToDelete);
				if (result == true) {
					SyncBiz.AsyncSyncToServer();
					getAffairData();
				} else {
					ToastHelper.displayToastLong(getSupportActivity(), "活动删除失败");
				}
				break;
			default:
				break;
			}

			// Dismissed in every case, including an unknown index.
			dialog.dismiss();
		}
	};
	private EnComplexAffair affairInfoTemp;
	/**
	 * Reset when the delete dialog opens, written by its single-choice list and read when the
	 * dialog is confirmed.
	 */
	private int repeateEditswitchIndex;

	/**
	 * Builds the rows off the UI thread and hands them to uiHandler. A null result becomes an
	 * empty list, so the handler always receives a list.
	 */
	protected void getAffairData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Map<String, Object>> adpData = AffairList2MapList(viewDate);
				if (adpData == null) {
					adpData = new ArrayList<Map<String, Object>>();
				}
				Message msg = new Message();
				msg.what = UI_UPDATE;
				msg.obj = adpData;
				uiHandler.sendMessage(msg);
			}
		}).start();
	}

	@SuppressWarnings("rawtypes")
	class WeekListAdapter extends BaseAdapter {
		LayoutInflater listContainer;
		Context mcontext;
		List<Map<String, Object>> data;

		public WeekListAdapter(Context context, List<Map<String, Object>> data) {
			this.mcontext = context;
			this.listContainer = LayoutInflater.from(context);
			this.data = data;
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
			View view = listContainer.inflate(R.layout.erp_tm_item_eventlist, null);
			ImageView iv = (ImageView) view.findViewById(R.id.imgState);
			TextView title = (TextView) view.findViewById(R.id.lblTitle);
			TextView time = (TextView) view.findViewById(R.id.lblTime);

			int code = (Integer) data.get(position).get("affairCode");
			// Day headers (-1) show the weekday and date, -2 rows stay as an empty inflated row,
			// and every other code is an affair row.
			if (code == -1 || code == -2) {
				if (code == -1) {
					int dayofweek = (Integer) data.get(position).get("week");
					// Clamps the day index so week[] is never read past Sunday.
					if (dayofweek >= 7) {
						dayofweek = 6;
					}
					// Headers alternate colour by day index: Monday, Wednesday, Friday and Sunday
					// are grey, the other days blue.
					if (dayofweek % 2 == 0) {
						view.setBackgroundColor(Color.argb(100, 191, 191, 191));
					} else {
						view.setBackgroundColor(Color.argb(100, 66, 99, 255));
					}
					iv.setVisibility(View.GONE);
					title.setText(week[dayofweek]);
					title.setTextSize(15);
					time.setVisibility(View.GONE);
					TextView date = (TextView) view.findViewById(R.id.lblDate);
					date.setVisibility(View.VISIBLE);
					Date rowDate = (Date) data.get(position).get("date");
					String dateText = sdf.format(rowDate);
					date.setText(dateText);
					date.setTextSize(15);
					// Only the header for today is drawn in blue text.
					if (DateHelper.isToday(rowDate)) {
						title.setTextColor(Color.BLUE);
						date.setTextColor(Color.BLUE);
					}
				}
			} else {
				// img holds the drawable id of the state dot that AffairList2MapList chose.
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
	 * Finds the position of today's header row. Each earlier day contributes one header plus its
	 * affairs. On a Wednesday (index 3) with two Monday affairs and none on Tuesday, curPos = -1 +
	 * 2 + 0 + 3 = 4: rows 0 to 2 are Monday, row 3 is Tuesday and row 4 is Wednesday. It is
	 * synchronized on the same monitor as AffairList2MapList, so weeklist is not read halfway
	 * through a rebuild.
	 */
	public synchronized void scrollToNow() {
		// 7表示星期天，1代表星期一
		int index = (new Date()).getDay();
		index = (index == 0) ? 7 : index;
		int curPos = -1;
		for (int i = 0; i < index - 1; i++) {
			// When the week is empty no sizes are added, and curPos becomes index - 1, which
			// matches the seven bare header rows.
			if (weeklist.size() != 0) {
				int size = weeklist.get(i).size();
				curPos += size;
			}
		}
		curPos += index;
		ListView lv = (ListView) switcher.getCurrentView();
		lv.setSelection(curPos);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected synchronized List<Map<String, Object>> AffairList2MapList(Date date) {
		this.getWeekAffairs();
		List<Map<String, Object>> adpData = new ArrayList<Map<String, Object>>();
		int len = weeklist.size();
		// An empty week still yields seven header rows, so the list never comes back empty.
		if (len == 0) {
			for (int in = 0; in < 7; ++in) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("affairCode", -1);
				map.put("week", in);
				map.put("date", viewWeeks[in]);
				adpData.add(map);
			}

		} else {
			// getWeekAffairs pads a non-empty week to seven days, so each viewWeeks index 0 to 6
			// dates one header here.
			for (int in = 0; in < len; ++in) {
				{
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("affairCode", -1);
					map.put("week", in);
					map.put("date", viewWeeks[in]);
					adpData.add(map);
				}

				List<EnAffairLayout> dataslist = weeklist.get(in);
				for (int i = 0; i < dataslist.size(); ++i) {
					Date now = new Date();
					EnAffairLayout affair = dataslist.get(i);
					String isConfirmedString = "";

					/** 未确认处理 */
					if (BzAffair.checkIsType(affair.getTypeCode(), 6)) { // 当前行程是预约
						if (affair.getIsMemoAvailability() == 0) {
							isConfirmedString = "[未确认]";
						}
					}

					// 只对自己的活动标记未同步
					if (affair.getsAffairCode() == 0 && userID.equals(ErpUserConfig.getInstance().getUserCode())) {
						isConfirmedString += "[未同步]";
					}
					HashMap<String, Object> affairMap = new HashMap<String, Object>();
					affairMap.put("affairCode", affair.getAffairCode()); // 当前活动的id
					// The tags stack in order, for example "[未确认][未同步]" followed by the title.
					affairMap.put("title", isConfirmedString + affair.getTitle()); // 当前活动的标题
					affairMap.put("isRepeat", affair.getIsRepeat()); // 当前行程是否是重复事件参数

					// 活动
					affairMap.put("isAffairType", affair.getIsAffairType());
					affairMap.put("typeCode", affair.getTypeCode());
					affairMap.put("isMemoAvailability", affair.getIsMemoAvailability());
					// Day headers lack this key; the context menu reads it from affair rows as
					// addDate.
					affairMap.put("showBeginTime", affair.getShowBeginTime());

					String timeStr;
					// Compares calendar dates. An affair ending on a later day shows full date
					// and time; otherwise only times are shown.
					if (DateHelper.format("yyyy-MM-dd", affair.getEndTime()).compareTo(
							DateHelper.format("yyyy-MM-dd", affair.getBeginTime())) > 0) {
						timeStr = DateHelper.format("yyyy-MM-dd HH:mm", affair.getBeginTime()) + " - "
								+ DateHelper.format("yyyy-MM-dd HH:mm", affair.getEndTime());
					} else {
						timeStr = DateHelper.format("HH:mm", affair.getBeginTime()) + " - "
								+ DateHelper.format("HH:mm", affair.getEndTime());
					}
					// 添加时间长度
					timeStr = timeStr + " (" + DateHelper.hourDiff(affair.getBeginTime(), affair.getEndTime()) + "小时)";

					affairMap.put("time", timeStr);

					// The state dot is red while the affair is in progress, green if it starts
					// later and grey if it has ended.
					if (affair.getBeginTime().before(now) && affair.getEndTime().after(now)) {
						affairMap.put("img", R.drawable.erp_tm_state_red);
					} else if (affair.getBeginTime().after(now)) {
						affairMap.put("img", R.drawable.erp_tm_state_green);
					} else if (affair.getEndTime().before(now)) {
						affairMap.put("img", R.drawable.erp_tm_state_gray);
					}
					adpData.add(affairMap);
				}
			}
		}
		return adpData;
	}

	/**
	 * Loads the affairs for the week of viewDate and splits them into weeklist, with Monday at
	 * index 0. Affairs are grouped by runs of equal day-of-month in list order, so each day's
	 * affairs must be adjacent. The list is also kept in datas.
	 */
	public void getWeekAffairs() {
		viewWeeks = DateHelper.getCurWeekDays(viewDate);
		Date begin = (Date) viewWeeks[0].clone();
		Date end = (Date) viewWeeks[6].clone();
		// Ending the query a day after Sunday takes in all of Sunday.
		end.setDate(end.getDate() + 1);
		List<EnAffairLayout> list = BzAffair.getAffairLayoutList(userID, begin, end);
		datas = list;
		weeklist = new ArrayList<List<EnAffairLayout>>();
		List<EnAffairLayout> tmplist = new ArrayList<EnAffairLayout>();
		if ((list != null) && (list.size() != 0)) {
			int tmpdayofweek = list.get(0).getShowBeginTime().getDay();
			// getDay returns 0 for Sunday; mapping it to 7 makes Monday 1 through Sunday 7, one
			// more than the list index.
			tmpdayofweek = (tmpdayofweek == 0) ? 7 : tmpdayofweek;
			if (weeklist.size() < tmpdayofweek) {
				int size = weeklist.size();
				List<EnAffairLayout> addsize = new ArrayList<EnAffairLayout>();
				// Pads the days before the first affair: if the first one is on Thursday (4),
				// Monday to Wednesday get empty lists.
				for (int add = 0; add < tmpdayofweek - size - 1; ++add) {
					weeklist.add(addsize);
				}
			}
			for (int i = 0; i < list.size(); ++i) {
				EnAffairLayout affair = list.get(i);
				if (i != 0) {
					Date prevBegin = list.get(i - 1).getShowBeginTime();
					// A new day-of-month closes the group collected so far and stores it at the
					// previous day's index.
					if (affair.getShowBeginTime().getDate() != prevBegin.getDate()) {
						int dayofweek = prevBegin.getDay();
						dayofweek = (dayofweek == 0) ? 7 : dayofweek;
						if (weeklist.size() < dayofweek) {
							int weeksize = weeklist.size();
							List<EnAffairLayout> addsize = new ArrayList<EnAffairLayout>();
							for (int add = 0; add < dayofweek - weeksize - 1; ++add) {
								weeklist.add(addsize);
							}
							// After padding, the size equals dayofweek - 1, so this insert appends
							// at the end. The group is closed only when weeklist is still shorter
							// than that day.
							weeklist.add(dayofweek - 1, tmplist);
							tmplist = new ArrayList<EnAffairLayout>();
						}
					}
				}
				tmplist.add(affair);
				// The last affair closes the final group. For affairs on Tuesday and Thursday this
				// gives Monday empty, Tuesday, Wednesday empty, Thursday, then three empty lists
				// up to seven.
				if (i == list.size() - 1) {
					Date last = affair.getShowBeginTime();
					int dayofweek = last.getDay();
					dayofweek = (dayofweek == 0) ? 7 : dayofweek;
					if (weeklist.size() < dayofweek) {
						int weeksize = weeklist.size();
						List<EnAffairLayout> addsize = new ArrayList<EnAffairLayout>();
						for (int fill = 0; fill < dayofweek - weeksize - 1; ++fill) {
							weeklist.add(addsize);
						}
					}
					weeklist.add(tmplist);
					if (weeklist.size() != 7) {
						int size = weeklist.size();
						List<EnAffairLayout> addsize = new ArrayList<EnAffairLayout>();
						for (int fillEnd = 0; fillEnd < 7 - size; ++fillEnd) {
							weeklist.add(addsize);
						}
					}
				}
			}
		}
	}

	/**
	 * Runs once the target week is ready. It slides the switcher forward, commits comViewDate as
	 * viewDate and reloads the rows.
	 */
	private void showNext(TMFrameActivity act) {
		txtNoRecord.setVisibility(View.GONE);
		txtAddRecord.setVisibility(View.GONE);

		switcher.showNextScreen();
		viewDate = (Date) comViewDate.clone();
		getAffairData();
		// viewWeeks was computed for the new date in showNextView before this runs.
		act.setWeekText(viewWeeks[7]);

	}

	@Override
	public void showNextView() {
		final TMFrameActivity act = (TMFrameActivity) getSupportActivity();
		final String loginUserID = ErpUserConfig.getInstance().getUserCode();
		comViewDate = (Date) viewDate.clone();
		comViewDate.setDate(comViewDate.getDate() + 7);
		comDates = BzLoginUser.getTimes(loginUserID);
		viewDate = (Date) comViewDate.clone();
		viewWeeks = DateHelper.getCurWeekDays(viewDate);
		// The pool task runs only when the user views their own schedule, the target date lies
		// outside the comDates range, and the device has internet.
		if (userID.equals(loginUserID)
				&& (comViewDate.compareTo(comDates[0]) < 0 || comViewDate.compareTo(comDates[1]) > 0)) {
			if (BaseHelper.hasInternet(getSupportActivity())) {
				// Both branches submit the same task. It replaces comDates and then calls showNext
				// on the UI thread.
				if (comViewDate.compareTo(comDates[1]) > 0) {
					NDApp.threadPool.submit(new AsyncRunner(new HashMap<String, Object>()) {
						@Override
						public void run() {
							comDates = BzAffair.addERPTwoWeekAffairs(ErpUserConfig.getInstance().getUserCode(),
									comViewDate, false);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showNext(act);
								}
							});
						}
					});
				} else {

					NDApp.threadPool.submit(new AsyncRunner(new HashMap<String, Object>()) {
						@Override
						public void run() {
							comDates = BzAffair.addERPTwoWeekAffairs(ErpUserConfig.getInstance().getUserCode(),
									comViewDate, false);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showNext(act);
								}
							});
						}
					});
				}
			} else {
				// Offline, the week is shown without the server call.
				showNext(act);
			}
		} else {
			showNext(act);
		}
		// Set at once, before any pool task finishes, so the frame activity already holds the new
		// week.
		TMFrameActivity.weekDate = (Date) viewDate.clone();
	}

	private void showPrevious(TMFrameActivity act) {
		txtNoRecord.setVisibility(View.GONE);
		txtAddRecord.setVisibility(View.GONE);

		switcher.showPreviousScreen();
		viewDate = (Date) comViewDate.clone();
		getAffairData();
		act.setWeekText(viewWeeks[7]);
	}

	@Override
	public void showPreviousView() {
		final TMFrameActivity act = (TMFrameActivity) getSupportActivity();
		final String loginUserID = ErpUserConfig.getInstance().getUserCode();
		comViewDate = (Date) viewDate.clone();
		comViewDate.setDate(comViewDate.getDate() - 7);
		comDates = BzLoginUser.getTimes(loginUserID);
		viewDate = (Date) comViewDate.clone();
		viewWeeks = DateHelper.getCurWeekDays(viewDate);
		if (userID.equals(loginUserID)
				&& (comViewDate.compareTo(comDates[0]) < 0 || comViewDate.compareTo(comDates[1]) > 0)) {
			if (BaseHelper.hasInternet(getSupportActivity())) {
				if (comViewDate.compareTo(comDates[1]) > 0) {
					NDApp.threadPool.submit(new AsyncRunner(new HashMap<String, Object>()) {
						@Override
						public void run() {
							comDates = BzAffair.addERPTwoWeekAffairs(ErpUserConfig.getInstance().getUserCode(),
									comViewDate, false);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showPrevious(act);
								}
							});
						}
					});
				} else {
					NDApp.threadPool.submit(new AsyncRunner(new HashMap<String, Object>()) {
						@Override
						public void run() {
							comDates = BzAffair.addERPTwoWeekAffairs(ErpUserConfig.getInstance().getUserCode(),
									comViewDate, false);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showPrevious(act);
								}
							});
						}
					});
				}
			} else {
				showPrevious(act);
			}
		} else {
			showPrevious(act);
		}
		TMFrameActivity.weekDate = (Date) viewDate.clone();
	}

	@Override
	public void showTodayView() {
		txtNoRecord.setVisibility(View.GONE);
		txtAddRecord.setVisibility(View.GONE);
		switcher.showScreenByIndex(0);
		// 回到当前真实日期
		viewDate = DateHelper.getDate(new Date());
		getAffairData();
		TMFrameActivity act = (TMFrameActivity) getSupportActivity();
		// Unlike the paging methods, which pass viewWeeks[7], this passes viewDate itself.
		act.setWeekText(viewDate);// 设置周视图的中间标题
		TMFrameActivity.weekDate = (Date) viewDate.clone();
	}

	/**
	 * Message code shared by getAffairData and uiHandler.
	 */
	public static final int UI_UPDATE = 2012525;
	/**
	 * Bound to the looper of the thread that constructs this view; it installs the worker's rows
	 * on the UI side.
	 */
	private Handler uiHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case UI_UPDATE:
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> adpData = (List<Map<String, Object>>) msg.obj;
				WeekListAdapter adapter = new WeekListAdapter(getSupportActivity(), adpData);
				ListView lv = (ListView) switcher.getCurrentView();
				// The adapter goes on whichever list is current when the message arrives.
				lv.setAdapter(adapter);
				txtLoadingData.setVisibility(View.GONE);
				if (adpData == null || adpData.size() == 0) {
					txtNoRecord.setVisibility(View.VISIBLE);
					txtAddRecord.setVisibility(View.VISIBLE);
				} else {
					txtNoRecord.setVisibility(View.GONE);
					txtAddRecord.setVisibility(View.GONE);
				}

				// Only a week containing today scrolls to today's header.
				if (DateHelper.isThisWeek(viewDate)) {
					scrollToNow();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		ListView cur = (ListView) switcher.getCurrentView();
		if (cur.getAdapter().getCount() > 0 && (cur.getAdapter().getCount() > listener.getPosition())) {
			@SuppressWarnings("unchecked")
			Map<String, Object> clickItem = (Map<String, Object>) cur.getAdapter().getItem(listener.getPosition());
			if (clickItem != null) {
				@SuppressWarnings("unchecked")
				Map<String, Object> clickItemTemp;
				// Walks upward to the nearest day header (-1) and takes its date as the clicked
				// row's day.
				for (int i = listener.getPosition() - 1; i >= 0; i--) {
					clickItemTemp = (Map<String, Object>) cur.getAdapter().getItem(i);
					if ((Integer) clickItemTemp.get("affairCode") == -1) {
						// 取所在日期标题行的日期
						viewDate = (Date) clickItemTemp.get("date");
						break;
					}
				}
				String[] loadPageitems;
				Resources res;
				AlertDialog.Builder builder;
				EnComplexAffair complexAffair;
				boolean result;
				switch (item.getItemId()) {
				case 0:// 编辑活动
					Intent intent = new Intent(getSupportActivity(), AddEvent.class);
					intent.putExtra("EnAffair", JSONHelper.serialize(curAffair));
					intent.putExtra("viewDate", DateHelper.DateFormat(viewDate));
					startActivityForResult(intent, 0);
					break;
				case 1:// 删除活动

					// 重复事件
					if ((curAffair.getIsRepeat() == 1) && (curAffair.getParentCode() == 0)) {
						res = getResources();
						builder = new AlertDialog.Builder(getSupportActivity());
						loadPageitems =res.getStringArray(R.array.delete_repeat_affair_list);

						builder.setTitle("删除重复事件(" + DateHelper.DateFormat(viewDate) + ")");
						builder.setPositiveButton("确定", RepeatEditConfirm_onclick);
						builder.setNegativeButton("取消", null);
						// Reset before the dialog opens so that confirming without a tap means
						// option 0, the first item of the list.
						repeateEditswitchIndex = 0;
						builder.setSingleChoiceItems(loadPageitems, 0, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// 改变弹出框的状态
								repeateEditswitchIndex = which;
							}
						});

						builder.create().show();
					} else {
						// 非重复事件直接删除
						complexAffair = new EnComplexAffair();
						complexAffair.setAffair(curAffair);
						result = BzAffair.deleteAffair(complexAffair);
						if (result == true) {
							SyncBiz.AsyncSyncToServer();
							getAffairData();
						} else {
							ToastHelper.displayToastLong(getSupportActivity(), "活动删除失败");
						}
					}
					break;
				case 2:
					// 接受预约操作

					if (BzAffair.acceptBespeak(curAffair)) {
						getAffairData();
					} else {
						ToastHelper.displayToastShort(getSupportActivity(), "预约接受失败");
					}

					break;
				case 3:
					// 拒绝预约操作

					if (BzAffair.denyBespeak(curAffair)) {
						getAffairData();
					} else {
						ToastHelper.displayToastShort(getSupportActivity(), "预约拒绝失败");
					}

					break;
				case 4:
					// 增加活动

					String hourStr;
					String titleStr;

					// 设置标题时间
					Date now = (Date) addDate.clone();

					// Rounds addDate up to the next half hour: 09:10 becomes 09:30:00 and 09:45
					// becomes 10:00:00. 23:45 rolls over to 00:00 on the next day, because Date
					// normalizes hour 24.
					if (now.getMinutes() < 30) {
						hourStr = DateHelper.format("HH:30:00", now);
					} else {
						now.setHours(now.getHours() + 1);
						hourStr = DateHelper.format("HH:00:00", now);
					}

					titleStr = DateHelper.daysdf.format(now);
					// 早于每日开始小时的时间归到下一天
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getSupportActivity());
					// Here the day-start hour comes from the default shared preferences, with "0"
					// when none is stored, rather than from the key-pair config that
					// RepeatEditConfirm_onclick reads.
					int beginHour = Integer.valueOf(prefs.getString("beginHour", "0"));
					intent = new Intent(getSupportActivity(), AddEvent.class);
					// A start before the day-start hour belongs to the next date: with beginHour
					// 6, a start of 02:30 listed under Tuesday is sent as Wednesday 02:30:00.
					if (now.getHours() >= beginHour) {
						intent.putExtra("beginTime", titleStr + " " + hourStr);
					} else {
						Date tmpDate = DateHelper.buildDate(titleStr);
						tmpDate.setDate(tmpDate.getDate() + 1);
						intent.putExtra("beginTime", DateHelper.DateFormat(tmpDate) + " " + hourStr);
					}
					startActivityForResult(intent, 0);
					break;
				default:
					break;
				}
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}
