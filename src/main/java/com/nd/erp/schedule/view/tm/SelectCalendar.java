/*
 * Lets the user pick one calendar and hands its name, code and color type back to the launching
 * activity as the result. On creation it reads the user's locally stored calendars on a pool
 * thread, then binds them to the list on the UI thread. When there are no calendars, it inserts a
 * single placeholder calendar. The update button first refreshes the local calendars from the ERP
 * server, then reloads and rebinds them the same way. The full-screen loading indicator is shown
 * before each background job and hidden on the UI thread once the list is bound.
 */
package com.nd.erp.schedule.view.tm;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.android.common.BaseActivity;
import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.R;
import com.nd.erp.schedule.bz.BzCalendar;
import com.nd.erp.schedule.entity.EnCalendar;

import java.util.ArrayList;
import java.util.List;

import nd.erp.android.app.NDApp;
import nd.erp.android.common.AsyncRunner;

public class SelectCalendar extends BaseActivity {
	/**
	 * Written by the background jobs and read on the UI thread; each load replaces it, and every
	 * adapter keeps its own reference to the list it was built with.
	 */
	private List<EnCalendar> calList = null;
	private ListView calendarListView;
	private ImageView imgUpdate;
	
	private ImageView btnReturnTm;
	

	/**
	 * The layout must be set before findUIControls looks up views, and initUIControls needs those
	 * views already found.
	 */
	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {

		setContentView(R.layout.erp_tm_activity_calendar_manage);
		findUIControls();
		initUIControls();
	}

	protected void findUIControls() {
		calendarListView = (ListView) this
				.findViewById(R.id.tm_calendar_manage_list);
		imgUpdate = (ImageView) this.findViewById(R.id.tm_calendar_update);
		btnReturnTm = (ImageView) this.findViewById(R.id.btn_return_addevent);
	}

	/**
	 * The item click listener is attached only after the first load has set an adapter, so rows
	 * cannot be clicked before there is data behind them.
	 */
	protected void initUIControls() {
		imgUpdate.setOnClickListener(onUpdateCalendarClick);
		btnReturnTm.setOnClickListener(onBackTmClick);
		
		this.findViewById(R.id.fullscreen_loading_indicator_large).setVisibility(View.VISIBLE);
		NDApp.threadPool.submit(new AsyncRunner(null) {
			
			@Override
			public void run() {
				// This empty list is overwritten by the next line, whose result may be null; the
				// null case is handled on the UI thread.
				calList = new ArrayList<EnCalendar>();
				String erpCode = ErpUserConfig.getInstance().getUserCode();
				calList = BzCalendar.getLocalCalendar(erpCode);
				// Views may only be touched on the UI thread, so binding and hiding the indicator
				// are posted back here.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// A null or empty result gets a placeholder with code 0, color type 6 and
						// the current user, so the list always has at least one row and choosing
						// it returns code 0.
						if (calList == null || calList.size() == 0) {
							if (calList == null) {
								calList = new ArrayList<EnCalendar>();
							}
							EnCalendar calendar = new EnCalendar();		
							calendar.setCalendarCode(0);
							calendar.setColorType(6);
							calendar.setUserID(ErpUserConfig.getInstance().getUserCode());
							calendar.setCalendarName("我的默认日历");
							calList.add(calendar);
						}
						CalendarAdapter calAdapter = new CalendarAdapter(calList);
						calendarListView.setAdapter(calAdapter);
						calendarListView.setOnItemClickListener(onListViewItemClick);
						SelectCalendar.this.findViewById(R.id.fullscreen_loading_indicator_large).setVisibility(View.GONE);
						
					}
				});
				
				
			}
		});
		
	}
	
	/**
	 * 返回tm主界面
	 */
	private View.OnClickListener onBackTmClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			finish();
		}
	};
	
	/**
	 * 更新点击事件
	 */
	private View.OnClickListener onUpdateCalendarClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			SelectCalendar.this.findViewById(R.id.fullscreen_loading_indicator_large).setVisibility(View.VISIBLE);
			NDApp.threadPool.submit(new AsyncRunner(null) {
				
				@Override
				public void run() {
					// The server refresh runs first so that the following local read sees the
					// updated calendars; the item click listener set during the first load stays
					// attached to the same ListView.
					BzCalendar.updateCalendarFromERP(ErpUserConfig.getInstance().getUserCode());
					calList = BzCalendar.getLocalCalendar(ErpUserConfig.getInstance().getUserCode());
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							SelectCalendar.this.findViewById(R.id.fullscreen_loading_indicator_large).setVisibility(View.GONE);
							if (calList == null) {
								calList = new ArrayList<EnCalendar>();
							}
							if (calList != null) {
								// A null list is first replaced by an empty one, so an empty
								// list gets the placeholder here.
								if (calList.size() == 0) {
									EnCalendar calendar = new EnCalendar();		
									calendar.setCalendarCode(0);
									calendar.setColorType(6);
									calendar.setUserID(ErpUserConfig.getInstance().getUserCode());
									calendar.setCalendarName("我的默认日历");
									calList.add(calendar);
								}
								
							}
							CalendarAdapter calAdapter = new CalendarAdapter(calList);
							calendarListView.setAdapter(calAdapter);
						}
					});
					
				}
			});
		}
	};
	
	/**
	 * 列表项点击监听
	 */
	private AdapterView.OnItemClickListener onListViewItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row object comes from the adapter's own list, which is the list bound when the
			// adapter was created.
			Object obj = parent.getAdapter().getItem(
					position);
			EnCalendar calendar = (EnCalendar) obj;
			Intent intent = new Intent();
			// The caller reads these three extra keys, so renaming any of them breaks the result
			// handling.
			intent.putExtra("calendarName", calendar.getCalendarName());
			intent.putExtra("calendarCode", calendar.getCalendarCode());
			intent.putExtra("colorType", calendar.getColorType());
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	/**
	 * 列表adapter
	 */
	public class CalendarAdapter extends BaseAdapter {

		/**
		 * Shadows the activity field; a rebind after an update creates a new adapter rather than
		 * changing this reference.
		 */
		private List<EnCalendar> calList;

		public CalendarAdapter(List<EnCalendar> data) {
			this.calList = data;
		}

		@Override
		public int getCount() {
			return calList.size();
		}

		@Override
		public Object getItem(int position) {
			return calList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh row on every call instead of reusing convertView, then draws a rounded,
		 * outlined background filled with the calendar's color.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = SelectCalendar.this.getLayoutInflater();
			View view = inflater.inflate(R.layout.erp_tm_item_calendar_list,
					null);
			TextView txwCalendarName = (TextView) view
					.findViewById(R.id.calendar_name);
			LinearLayout lytCalendar = (LinearLayout) view
					.findViewById(R.id.lyt_calendar_item);
			GradientDrawable drawable = new GradientDrawable();
			// The eight values are x and y radii for each of the four corners, so every corner is
			// rounded by 20 px.
			drawable.setCornerRadii(new float[] { 20, 20, 20, 20, 20, 20,20,20 });
			drawable.setStroke(2, getResources()
					.getColor(R.color.timescale_dash));

			// The returned value is a resolved color, not a resource id, so it goes straight into
			// setColor.
			int colorId = choseColorByColorCode(SelectCalendar.this,
					calList.get(position).getColorType());
			drawable.setColor(colorId);
			lytCalendar.setBackgroundDrawable(drawable);
			txwCalendarName.setText(calList.get(position).getCalendarName());
			return view;
		}

	}

	/**
	 * Maps a color type from 1 to 21 to the matching affair_colorN_middle resource color; any
	 * other value, including 0 or negatives, falls back to color 6, the same color the placeholder
	 * calendar uses. For example, 3 gives affair_color3_middle and 22 gives affair_color6_middle.
	 */
	public static int choseColorByColorCode(Context context, int colorCode) {
		int colorId = 0;

		switch (colorCode) {
		case 1:
			colorId = context.getResources().getColor(
					R.color.affair_color1_middle);
			break;
		case 2:
			colorId = context.getResources().getColor(
					R.color.affair_color2_middle);
			break;
		case 3:
			colorId = context.getResources().getColor(
					R.color.affair_color3_middle);
			break;
		case 4:
			colorId = context.getResources().getColor(
					R.color.affair_color4_middle);
			break;
		case 5:
			colorId = context.getResources().getColor(
					R.color.affair_color5_middle);
			break;
		case 6:
			colorId = context.getResources().getColor(
					R.color.affair_color6_middle);
			break;
		case 7:
			colorId = context.getResources().getColor(
					R.color.affair_color7_middle);
			break;
		case 8:
			colorId = context.getResources().getColor(
					R.color.affair_color8_middle);
			break;
		case 9:
			colorId = context.getResources().getColor(
					R.color.affair_color9_middle);
			break;
		case 10:
			colorId = context.getResources().getColor(
					R.color.affair_color10_middle);
			break;
		case 11:
			colorId = context.getResources().getColor(
					R.color.affair_color11_middle);
			break;
		case 12:
			colorId = context.getResources().getColor(
					R.color.affair_color12_middle);
			break;
		case 13:
			colorId = context.getResources().getColor(
					R.color.affair_color13_middle);
			break;
		case 14:
			colorId = context.getResources().getColor(
					R.color.affair_color14_middle);
			break;
		case 15:
			colorId = context.getResources().getColor(
					R.color.affair_color15_middle);
			break;
		case 16:
			colorId = context.getResources().getColor(
					R.color.affair_color16_middle);
			break;
		case 17:
			colorId = context.getResources().getColor(
					R.color.affair_color17_middle);
			break;
		case 18:
			colorId = context.getResources().getColor(
					R.color.affair_color18_middle);
			break;
		case 19:
			colorId = context.getResources().getColor(
					R.color.affair_color19_middle);
			break;
		case 20:
			colorId = context.getResources().getColor(
					R.color.affair_color20_middle);
			break;
		case 21:
			colorId = context.getResources().getColor(
					R.color.affair_color21_middle);
			 break;
		default:
			colorId = context.getResources().getColor(
					R.color.affair_color6_middle);
			break;
		}
		return colorId;
	}

}
