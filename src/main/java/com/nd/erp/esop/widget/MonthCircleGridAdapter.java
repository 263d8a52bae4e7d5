/*
 * Fills a month calendar grid: blank cells for the weekdays before the 1st, then one cell per day.
 * setDate computes the layout for a year and month, decides whether the selected day is marked,
 * records the neighbouring months and reports the number of rows needed for a given day to
 * OnLineNumGetListener. toNextMonth and toPreMonth wrap the month and call setDate again. getView
 * shows the day numbers, "今天" for today, colours for selected and weekend days and each day's text
 * from mContents. mContents is fetched from the owning widget when it is null. Tapping a day
 * stores selDay, turns marking on and notifies DaySelectListener.
 */
package com.nd.erp.esop.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.common.widget.SelMarkTextView;
import com.nd.app.factory.fjsygzxx.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历单元格适配器
 * 
 */
public class MonthCircleGridAdapter extends BaseAdapter {
	/**
	 * Recomputed in setDate as leading blanks plus days in the month.
	 */
	private int count = 31;// 一共有多少个包括开头空白
	private int mYear = 2015;// 年份
	private int mMonth = 1;// 月份
	private int mDay;// 日
	private int nowYear;// 当前年
	private int nowMonth;// 当前月
	private int nowDay;// 当前日
	private int mCurYear;// 当前选择的年
	private int mCurMonth;// 当前选择的月
	private int mCurDay;// 当前选择的日
	private int selDay;// 当前选择的号
	private int mCurDayNum = -5;// 当前日是第几天
	/**
	 * Number of blank cells before day 1: DAY_OF_WEEK minus 1, so Sunday gives 0 and Saturday
	 * gives 6.
	 */
	private int mFirstDayOfWeek;
	private int mLastDayOfWeek;
	private int mLastMonthMonth;// 上个月月份
	private int mLastMonthYear;// 上个月是哪年
	private int mNextMonthMonth;// 下个月月份
	private int mNextMonthYear;// 下个月是哪年
	private LayoutInflater mInflater;
	private int colorOfDaySelect;
	private int colorOfWeekend;
	private int colorOfDayNormal;
	private DaySelectListener mDaySelectListener;
	/**
	 * True only while the displayed month is the selected month, or after a day in it was tapped.
	 */
	private boolean needMarkDay = false;
	private OnLineNumGetListener mOnLineNumGetListener;
	/**
	 * Held weakly and used only to fetch contents when mContents is null.
	 */
	private WeakReference<MonthCircleWidget> monthCircleWidgetWeakReference;

	public MonthCircleGridAdapter(Context context, int year, int month, int day,
								  int curYear, int curMonth, int curDay, DaySelectListener daySelectListener, ArrayList<String> contents,
								  OnLineNumGetListener onLineNumGetListener,MonthCircleWidget monthCircleWidget) {
		mInflater = LayoutInflater.from(context);

		mCurYear = curYear;
		mCurMonth = curMonth;
		mCurDay = curDay;

		Calendar cal = Calendar.getInstance();
		nowYear = cal.get(Calendar.YEAR);
		nowMonth = cal.get(Calendar.MONTH) + 1;
		nowDay = cal.get(Calendar.DAY_OF_MONTH);
		// selDay is preset only if the first month shown is the selected month.
		if (mCurYear == year && mCurMonth == month)
			selDay = curDay;
		mDaySelectListener = daySelectListener;
		colorOfDaySelect =
				context.getResources().getColor(R.color.common_white);
		colorOfDayNormal = context.getResources().getColor(R.color.common_white);
		colorOfWeekend = context.getResources().getColor(R.color.common_silver);
		mContents = contents;
		mOnLineNumGetListener = onLineNumGetListener;
		monthCircleWidgetWeakReference = new WeakReference<MonthCircleWidget>(monthCircleWidget);
		// Called last because it notifies the line listener and reads mCurYear, mCurMonth and
		// mCurDay, which must already be set.
		setDate(year, month, day);
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		public SelMarkTextView mTvDay;
		public TextView mTvContent;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Contents are fetched lazily for the shown year and month when none were given or they
		// were reset to null.
		if(mContents == null && monthCircleWidgetWeakReference != null){
			mContents = monthCircleWidgetWeakReference.get().getContents(mYear,mMonth);
		}

		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_day, parent, false);
			holder = new ViewHolder();
			holder.mTvDay = (SelMarkTextView) convertView
					.findViewById(R.id.tv_day);
			holder.mTvContent = (TextView) convertView
					.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Cells before mFirstDayOfWeek are blank. For example, with the 1st on Wednesday (3),
		// position 3 shows day 1 and position 9 shows day 7.
		if (position - mFirstDayOfWeek >= 0) {
			if (nowYear == mYear && nowMonth == mMonth
					&& nowDay == position - mFirstDayOfWeek + 1)
				holder.mTvDay.setText("今天");
			else
				holder.mTvDay.setText(""
						+ (position - mFirstDayOfWeek + 1));
			// The selection highlight takes priority over the weekend colour.
			if (needMarkDay && position - mFirstDayOfWeek + 1 == selDay) {
				holder.mTvDay.setTextColor(colorOfDaySelect);
				holder.mTvDay.setSelected(true);
			} else {
				// Rows are 7 cells starting on Sunday, so columns 0 and 6 are Sunday and Saturday.
				if (position % 7 == 0 || position % 7 == 6) {// 为周六、周日
					holder.mTvDay.setTextColor(colorOfWeekend);
					holder.mTvDay.setSelected(false);
				} else {
					holder.mTvDay.setTextColor(colorOfDayNormal);
					holder.mTvDay.setSelected(false);
				}
			}

			holder.mTvDay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The day is read back from the cell text: "今天" maps to nowDay and blank cells
					// are ignored. The grid redraws on a later layout pass, so setting needMarkDay
					// just after notifyDataSetChanged still takes effect.
					String day = holder.mTvDay.getText().toString();
					if (!day.equals("")) {
						holder.mTvDay.setSelected(true);
						if (day.equals("今天"))
							selDay = nowDay;
						else
							selDay = Integer.parseInt(day);
						notifyDataSetChanged();
						needMarkDay = true;
						if (mDaySelectListener != null)
							mDaySelectListener.onDaySelected(mYear, mMonth,
									selDay);
					}
				}
			});
			// Tapping a day's content text selects that day the same way as tapping its number.
			holder.mTvContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String day = holder.mTvDay.getText().toString();
					if (!day.equals("")) {
						holder.mTvDay.setSelected(true);
						if (day.equals("今天"))
							selDay = nowDay;
						else
							selDay = Integer.parseInt(day);
						notifyDataSetChanged();
						needMarkDay = true;
						if (mDaySelectListener != null)
							mDaySelectListener.onDaySelected(mYear, mMonth,
									selDay);
					}
				}
			});
			// A day's text is at index day−1. If the list is shorter than the month, the remaining
			// days show empty text.
			if(mContents != null && position - mFirstDayOfWeek <= mContents.size()-1) {
				holder.mTvContent.setText(mContents.get(position
						- mFirstDayOfWeek));
			}else{
				holder.mTvContent.setText("");
			}

		} else {// 上个月的
			// Recycled views may still hold a day's text or selection, so blank cells are reset
			// explicitly.
			holder.mTvDay.setText("");
			holder.mTvDay.setSelected(false);
			holder.mTvContent.setText("");
		}

		return convertView;
	}

	private ArrayList<String> mContents;// 每天显示的内容

	/**
	 * Marks curDay only if it falls in the displayed month; otherwise it clears the mark while
	 * keeping the new selection for later months.
	 */
	public void setSelDate(int curYear, int curMonth, int curDay) {
		mCurYear = curYear;
		mCurMonth = curMonth;
		mCurDay = curDay;
		if (mCurYear == mYear && mCurMonth == mMonth) {// 在同年同月要标记
			needMarkDay = true;
			selDay = curDay;
		} else
			needMarkDay = false;

		notifyDataSetChanged();
	}

	/**
	 * Passing null makes getView fetch contents from the widget again.
	 */
	public void setMonthContents(ArrayList<String> contents) {
		mContents = contents;
		notifyDataSetChanged();
	}

	private void setDate(int year, int month, int day) {
		mYear = year;
		mMonth = month;
		mDay = day;

		Calendar cal = Calendar.getInstance();
		// Calendar months are 0-based, so the 1-based mMonth is reduced by 1.
		cal.set(mYear, mMonth - 1, 1);
		int daysMonth = cal.getActualMaximum(Calendar.DATE);
		mFirstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;

		cal.set(Calendar.DAY_OF_MONTH, daysMonth);
		mLastDayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;

		int brankDayOfFirstWeek = mFirstDayOfWeek;
		// Example: the 1st on Wednesday (3) in a 30-day month gives 33 cells.
		count = brankDayOfFirstWeek + daysMonth;

		if (mCurYear == mYear && mCurMonth == mMonth) {// 在同年同月要标记
			needMarkDay = true;
			selDay = mCurDay;
		} else
			needMarkDay = false;

		// From the last day of the month, −1 month gives the previous month and then +2 the next;
		// clamping the day does not change the year or month.
		cal.add(Calendar.MONTH, -1);
		mLastMonthYear = cal.get(Calendar.YEAR);
		mLastMonthMonth = cal.get(Calendar.MONTH) + 1;
		cal.add(Calendar.MONTH, 2);
		mNextMonthYear = cal.get(Calendar.YEAR);
		mNextMonthMonth = cal.get(Calendar.MONTH) + 1;
		this.notifyDataSetChanged();

		// The row containing mDay, counted from 1. Example: mFirstDayOfWeek 3 and mDay 15 give
		// (3+14)/7+1 = 3.
		int lineNum = (mFirstDayOfWeek + mDay - 1) / 7 + 1;
		if (mOnLineNumGetListener != null)
			mOnLineNumGetListener.onLineNumGet(lineNum, needMarkDay);

	}

	// 切换到下一个月
	public void toNextMonth() {
		// Example: month 12 becomes 13, then wraps to 1 and the year increases; mDay is kept for
		// the row count.
		mMonth++;
		if (mMonth > 12) {
			mMonth -= 12;
			mYear += 1;
		}

		setDate(mYear, mMonth, mDay);
	}

	public void toPreMonth() {
		mMonth--;
		if (mMonth < 1) {
			mMonth = 12;
			mYear -= 1;
		}

		setDate(mYear, mMonth, mDay);
	}

	private int[] getDates() {
		int[] date = new int[3];
		Date now = new Date(System.currentTimeMillis());
		SimpleDateFormat simpleYear = new SimpleDateFormat("yyyy");
		SimpleDateFormat simpleMonth = new SimpleDateFormat("MM");
		SimpleDateFormat simpleDay = new SimpleDateFormat("dd");
		date[0] = Integer.parseInt(simpleYear.format(now));
		date[1] = Integer.parseInt(simpleMonth.format(now));
		date[2] = Integer.parseInt(simpleDay.format(now));
		return date;
	}

	/**
	 * Called at the end of every setDate with the row count and whether the selected day is
	 * marked.
	 */
	public interface OnLineNumGetListener {
		public void onLineNumGet(int lineNum, boolean needMarkDay);
	}

	/**
	 * Receives the shown year, the 1-based month and the tapped day.
	 */
	public interface DaySelectListener {
		public void onDaySelected(int year, int month, int day);
	}

}
