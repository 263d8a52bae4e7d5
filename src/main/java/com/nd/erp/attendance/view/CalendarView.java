/*
 * Shows one attendance period as a seven-column grid of days. A period runs from a configurable
 * start day of month (default 21) to the day before it in the next month, and rows begin on a
 * configurable weekday (default Sunday). reset derives from mCalendar the grid index of the
 * period's first day and the index just past its last day. The adapter uses these indices to mark
 * cells valid and to map a position to a date. Cells come from a pluggable generator, and
 * setAdapter is blocked so any adapter must come through setCalendarCellGenerater.
 */
package com.nd.erp.attendance.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nd.erp.attendance.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarView extends GridView {

	/**
	 * Holds the month being shown; reset moves its day to mStartDayOfMonth and setCurrentMonth
	 * overwrites its time.
	 */
	private Calendar mCalendar = Calendar.getInstance();

	private int mStartIndex;
	private int mEndIndex;
	private int mStartDayOfWeek = 1 /*sunday*/;
	private int mStartDayOfMonth = 21;
	/**
	 * Captured once at construction; the default generator highlights the cell whose date equals
	 * this one.
	 */
	private Calendar mToday = Calendar.getInstance();
	
	private static final int NUM_OF_COLUMN = 7;
	private CalendarAdapter<?> mAdapter;
	
	public CalendarView(Context context) {
		super(context);
		initCalendar(context);
	}
	public CalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCalendar(context);
	}
	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCalendar(context);
	}
	public void setStartDayOfWeek(int dayOfWeek) {
		if (dayOfWeek < Calendar.SUNDAY || dayOfWeek > Calendar.SATURDAY) {
			throw new RuntimeException("dayOfWeek invalid");
		}
		if (mStartDayOfWeek != dayOfWeek) {
			mStartDayOfWeek = dayOfWeek;
			reset();
		}
	}
	public void setStartDayOfMonth(int dayOfMonth) {
		// Limited to 1..28 so the start day exists in every month.
		if (dayOfMonth > 28 || dayOfMonth < 1) {
			throw new RuntimeException("dayOfMonth invalid");
		}
		if (mStartDayOfMonth != dayOfMonth) {
			mStartDayOfMonth = dayOfMonth;
			reset();
		}
	}
	
	void initCalendar(Context context) {
		setNumColumns(NUM_OF_COLUMN);
		reset();
		if (mAdapter == null) {
			mAdapter = new CalendarAdapter<Void>(mStartIndex, mEndIndex, mCalendar.getTimeInMillis(), sDefaultGenerater);
		}
		super.setAdapter(mAdapter);
	}
	
    public void setCurrentMonth(Calendar c) {
        mCalendar.setTimeInMillis(c.getTimeInMillis());
        reset();
        if (mAdapter != null) {
            // The adapter's getCount and getItem read its own copies of these settings, so they
            // must be copied before it recomputes.
            mAdapter.mStartDayOfMonth = mStartDayOfMonth;
            mAdapter.mStartDayOfWeek = mStartDayOfWeek;
            mAdapter.setCurrentMonth(c.getTimeInMillis(), mStartIndex, mEndIndex);
            mAdapter.notifyDataSetChanged();
        }
    }
	
	public interface CalendarCellGenerator<T> {
		public View getView(CalendarAdapter<T> adapter, int position, int day, View convertView, boolean valid);
	}
	
	public static class CalendarAdapter<T> extends BaseAdapter {
		private int mStartDayOfMonth;
        private int mStartDayOfWeek ;
		private final CalendarCellGenerator<T> mCellGenerator;
		public CalendarAdapter (int startIndex, int endIndex, int startDayOfMonth, int startDayOfWeek, long time, CalendarCellGenerator<T> generater) {
		    mStartDayOfMonth = startDayOfMonth;
		    mStartDayOfWeek = startDayOfWeek;
			mCellGenerator = generater;
			setCurrentMonth(time, startIndex, endIndex);
		}
		/**
		 * Starts with day 21 and Sunday; the view's setCurrentMonth then applies its own settings.
		 */
		public CalendarAdapter (int startIndex, int endIndex, long time, CalendarCellGenerator<T> generater) {
			this(startIndex, endIndex, 21, 1, time, generater);
		}
		private int mStartIndex;
		private int mEndIndex;
		private long mTime;
		private final Calendar mCalcCalendar = Calendar.getInstance(); 
        /**
         * Does not notify observers; the caller calls notifyDataSetChanged after this.
         */
        public void setCurrentMonth(long time, int startIndex, int endIndex) {
            mTime = time;
            mStartIndex = startIndex;
            mEndIndex = endIndex;
        }
		public boolean valid (int position) {
			 // Example: a period starting on a Wednesday with Sunday-first weeks gives mStartIndex
			 // 3; with a 31-day start month mEndIndex is 34, so positions 3 through 33 are valid.
			 return !(position >= mEndIndex || position < mStartIndex);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			boolean valid = valid(position);
			int day = -1;
			if (valid) {
				// day is a zero-based offset from the period's first day, so position mStartIndex
				// gives 0, not the day of the month.
				day = position - mStartIndex;
			}
			return mCellGenerator.getView(this, position, day, convertView, valid);
		}

		@Override
		public boolean isEnabled(int position) {
			return position < mEndIndex && position >= mStartIndex;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Calendar getItem(int position) {			
			// Returns one shared Calendar, so each call overwrites the previous result. Positions
			// outside the valid range give days the lenient Calendar rolls into neighbouring
			// dates, e.g. position 0 with mStartIndex 3 and start day 21 gives the 18th.
			Calendar c = mCalcCalendar;
			c.setTimeInMillis(mTime);
			c.set(Calendar.DAY_OF_MONTH, position - mStartIndex + mStartDayOfMonth);
			return c;
		}

		@Override
		public int getCount() {
            // Example: for 21 Jan to 20 Feb where 21 Jan is a Wednesday, betweenWeeks moves start
            // back to Sunday 18 Jan and counts weeks starting 18 Jan, 25 Jan, 1, 8 and 15 Feb, so
            // 5 rows give 35 cells.
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(mTime);
            start.set(Calendar.DAY_OF_MONTH, mStartDayOfMonth);

            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(mTime);
            int endDayOfMonth;
            // Day 1 needs its own branch because the day before it would be day 0; the period is
            // then the whole month of mTime.
            if (mStartDayOfMonth != 1) {
                endDayOfMonth = mStartDayOfMonth - 1;
                end.add(Calendar.MONTH, 1);
            } else {
                endDayOfMonth = end.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            end.set(Calendar.DAY_OF_MONTH, endDayOfMonth);

            return betweenWeeks(start, end, mStartDayOfWeek) * 7;

		}
		
	}
	private CalendarCellGenerator<Void> sDefaultGenerater = new CalendarCellGenerator<Void>() {

		@Override
		public View getView(CalendarAdapter<Void> adapter, int position, int day, View convertView, boolean valid) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.erp_attendance_item_myaddendance_calendar, null);
			}
			TextView text = (TextView) convertView.findViewById(R.id.date);
			Calendar c = adapter.getItem(position);
			text.setBackgroundColor(Color.TRANSPARENT);
			if (!valid) {
				text.setTextColor(0xFFcecece);
				text.setText( c.get(Calendar.DAY_OF_MONTH)  + "");
			} else {
				text.setTextColor(0xFF7d7d7d);
				text.setText(c.get(Calendar.DAY_OF_MONTH)  + "");
                // Day, month and year are all compared so the highlight lands only on today's
                // exact date, not the same day number in another month.
                if (mToday.get(Calendar.DAY_OF_MONTH) == c.get(Calendar.DAY_OF_MONTH)
                        && mToday.get(Calendar.MONTH) == c.get(Calendar.MONTH)
                        && mToday.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
                    text.setBackgroundResource(R.drawable.erp_attendance_date_blue);
                    text.setTextColor(Color.WHITE);
                }
			}
			// The cell's tag carries its date as epoch milliseconds.
			convertView.setTag(c.getTimeInMillis());
			return convertView;
		}
	};
	
	public <T> void setCalendarCellGenerater(CalendarCellGenerator<T> gen) {
		// Replaces the adapter, using this view's start day of month and of week.
		mAdapter = new CalendarAdapter<T>(mStartIndex, mEndIndex, mStartDayOfMonth, mStartDayOfWeek, mCalendar.getTimeInMillis(), gen);
		super.setAdapter(mAdapter);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
        throw new RuntimeException("cound not use setAdapter(ListAdapter adapter), use setCalendarCellGenerater instead");
	}
	
	void reset() {
		mCalendar.set(Calendar.DAY_OF_MONTH, mStartDayOfMonth);
		// Example: a start day on Wednesday (4) with Sunday-first weeks (1) gives (4 - 1 + 7) % 7
		// = 3 leading cells, and with Monday-first (2) gives 2; the +7 keeps the result
		// non-negative.
		mStartIndex = (mCalendar.get(Calendar.DAY_OF_WEEK) - mStartDayOfWeek + 7) % 7;
		// The period's length equals the days in the start month, e.g. 21 Jan to 20 Feb spans 31
		// days.
		mEndIndex = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) + mStartIndex; 
	}
	
    static String format(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINESE).format(c.getTime()); 
    }
    
    public void notifyDatasetChange() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Moves the caller's start back to the previous startDayOfWeek, which mutates it. Then counts
     * 7-day steps that begin on or before end. Only hours, minutes and seconds are zeroed, not
     * milliseconds.
     */
    static final int betweenWeeks(Calendar start, Calendar end, int startDayOfWeek) {
    	int ret = 0;
    	// Steps back one day at a time, at most six times.
    	while (start.get(Calendar.DAY_OF_WEEK) != startDayOfWeek) {
    		start.add(Calendar.DAY_OF_WEEK, -1);
    	}
    	Calendar c = Calendar.getInstance();
    	c.setTimeInMillis(start.getTimeInMillis());
    	c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
    	while (c.getTimeInMillis() <= end.getTimeInMillis()) {
    		ret++;
    		c.add(Calendar.DAY_OF_WEEK, 7);
    	}
    	return ret;
        
    }
}
