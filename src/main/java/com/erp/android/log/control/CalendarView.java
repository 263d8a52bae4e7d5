/*
 * Shows a period of days as a seven-column grid of day cells. The period runs from a fixed start
 * day of one month (21 by default) to the day before that in the next month, or to the month end
 * when the start day is 1. reset works out from the shared mCalendar which cell holds the period's
 * first day and where the valid cells end. CalendarAdapter takes those indexes, counts whole weeks
 * for getCount and maps each position to a day, and a CalendarCellGenerator builds each cell view.
 * The default generator colours cells and adds status icons from a date-keyed map passed in
 * through setFillLogs.
 */
package com.erp.android.log.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.erp.android.log.R;
import com.erp.android.log.bz.LogUtil;
import com.erp.android.log.entity.EnLogStatus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class CalendarView extends GridView {
    private static final int NUM_OF_COLUMN = 7;
    
	private final Calendar mCalendar = Calendar.getInstance();
	private int mStartDayOfWeek = Calendar.SUNDAY;
	private int mStartDayOfMonth = 21;
	private int mStartIndex, mEndIndex;
	private CalendarAdapter<?> mAdapter;
    /**
     * Static, so every CalendarView in the process shares one format and one status map.
     * setFillLogs sets both together, and every lookup formats a Date with mFormat to get the map
     * key.
     */
    private static SimpleDateFormat mFormat;
    private static Map<String, EnLogStatus> mFillLogStatuss;

	public CalendarView(Context context) {
		super(context);
		initCalendar(context);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCalendar(context);
	}

	public CalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCalendar(context);
	}
	
	/**
	 * Replacing the map redraws the cells through the adapter; mAdapter is non-null here because
	 * initCalendar creates it during construction.
	 */
	public void setFillLogs(SimpleDateFormat format, Map<String, EnLogStatus> fillLogs) {
	    mFormat = format;
	    mFillLogStatuss = fillLogs;
	    mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Returns true only when a map has been set and it has a non-null entry under mFormat's text
	 * for d; with no map it returns false rather than formatting anything.
	 */
	public boolean fillAble(Date d) {
	    boolean able = false;
	    if (mFillLogStatuss != null) {
	        EnLogStatus status = mFillLogStatuss.get(mFormat.format(d));
            if (status != null) {
                able = true;
            }
	    }
	    return able;
	}
	
	public EnLogStatus getItem(Date d) {
	    if (mFillLogStatuss != null) {
	        return mFillLogStatuss.get(mFormat.format(d));
	    }
        return null;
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

	/**
	 * Capped at 28 so the start day exists in every month, including February. A new value only
	 * recomputes mStartIndex and mEndIndex here; the adapter gets start-day settings when
	 * setCalendarCellGenerater builds a new one.
	 */
	public void setStartDayOfMonth(int dayOfMonth) {
		if (dayOfMonth > 28 || dayOfMonth < 1) {
			throw new RuntimeException("dayOfMonth invalid");
		}
		if (mStartDayOfMonth != dayOfMonth) {
			mStartDayOfMonth = dayOfMonth;
			reset();
		}
	}

	/**
	 * Runs after super() and after the field initializers, so mCalendar and sDefaultGenerator
	 * already exist. reset must run before the adapter is built because it supplies the start and
	 * end indexes. The default adapter uses start day 21 and Sunday, which match the field
	 * defaults. super.setAdapter is needed because this class's setAdapter throws.
	 */
	void initCalendar(Context context) {
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setNumColumns(NUM_OF_COLUMN);
	    
		reset();

		if (mAdapter == null) {
			mAdapter = new CalendarAdapter<Void>(mStartIndex, mEndIndex,
					mCalendar.getTimeInMillis(), sDefaultGenerator);
		}
		super.setAdapter(mAdapter);
	}

	/**
	 * Converts to a Date at once because the adapter returns one reused Calendar that the next
	 * getItem call overwrites.
	 */
	public Date getItem(int index) {
		return mAdapter.getItem(index).getTime();
	}

	/**
	 * month is 1-based, so 3 becomes Calendar.MONTH 2. reset has already pinned the day of month
	 * to at most 28, so setting YEAR and MONTH cannot roll into the following month. reset then
	 * re-pins the start day and recomputes the indexes handed to the adapter.
	 */
	public void setCurrentMonth(int year, int month) {
		mCalendar.set(Calendar.YEAR, year);
		mCalendar.set(Calendar.MONTH, month - 1);
		reset();
		if (mAdapter != null) {
			mAdapter.setCurrentMonth(mCalendar.getTimeInMillis(), mStartIndex,
					mEndIndex);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds a new adapter from the view's current indexes, start day of month, start day of week
	 * and month time, replacing the default one.
	 */
	public <T> void setCalendarCellGenerater(CalendarCellGenerator<T> gen) {
		mAdapter = new CalendarAdapter<T>(mStartIndex, mEndIndex,
				mStartDayOfMonth, mStartDayOfWeek,
				mCalendar.getTimeInMillis(), gen);
		super.setAdapter(mAdapter);
	}

	/**
	 * Outside adapters are refused because the grid's count and positions must come from
	 * CalendarAdapter; code in this class calls super.setAdapter instead.
	 */
	public void setAdapter(ListAdapter adapter) {
		throw new RuntimeException(
				"cound not use setAdapter(ListAdapter adapter), use setCalendarCellGenerater instead");
	}

	/**
	 * Moves mCalendar to the period's first day, then finds its column. With a Sunday start and
	 * the 21st on a Wednesday (4), (4 - 1 + 7) % 7 = 3, so cells 0-2 are lead-in days. mEndIndex
	 * adds the start month's length, e.g. 3 + 30 = 33, which equals the period length: days 21-30
	 * plus days 1-20 make 30.
	 */
	void reset() {
		mCalendar.set(Calendar.DAY_OF_MONTH, mStartDayOfMonth);
		mStartIndex = (mCalendar.get(Calendar.DAY_OF_WEEK) - mStartDayOfWeek + 7) % 7;
		mEndIndex = mStartIndex + mCalendar.getActualMaximum(Calendar.DATE);
	}

	static String format(Calendar c) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINESE)
				.format(c.getTime());
	}

	public void notifyDatasetChange() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * position is the raw grid index, validPosition is the offset from the period's first day or
	 * -1, and valid tells whether the cell lies inside the period.
	 */
	public interface CalendarCellGenerator<T> {
		public View getView(CalendarAdapter<T> adapter, int position,
				int validPosition, View convertView, boolean valid);
	}

	/**
	 * Positions in [mStartIndex, mEndIndex) are the period's days; the cells before and after fill
	 * out whole weeks.
	 */
	public static class CalendarAdapter<T> extends BaseAdapter {
		private int mStartIndex, mEndIndex;
		private final CalendarCellGenerator<T> mCellGenerater;
		private final Calendar mCalcCalendar;
		private final int mStartDayOfMonth;
		private long mTime;
		private final int mStartDayOfWeek;

		public CalendarAdapter(int startIndex, int endIndex,
				int startDayOfMonth, int startDayOfWeek, long time,
				CalendarCellGenerator<T> generater) {
			mCalcCalendar = Calendar.getInstance();
			
			mStartDayOfMonth = startDayOfMonth;
			mStartDayOfWeek = startDayOfWeek;
			mCellGenerater = generater;

			setCurrentMonth(time, startIndex, endIndex);
		}

		public CalendarAdapter(int startIndex, int endIndex, long time,
				CalendarCellGenerator<T> generater) {
			// Uses start day 21 and Sunday whatever the view's current settings are.
			this(startIndex, endIndex, 21, Calendar.SUNDAY, time, generater);
		}

		/**
		 * Does not notify; callers call notifyDataSetChanged afterwards.
		 */
		public void setCurrentMonth(long time, int startIndex, int endIndex) {
			mTime = time;
			mStartIndex = startIndex;
			mEndIndex = endIndex;
		}

		public boolean valid(int position) {
			boolean valid = true;
			if (position >= mEndIndex || position < mStartIndex) {
				valid = false;
			}
			return valid;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// validPosition stays -1 outside the period. Inside it, position 5 with mStartIndex 3
			// gives 2, the period's third day.
			int validPosition = -1;
			boolean valid = valid(position);
			if (valid) {
				validPosition = position - mStartIndex;
			}
			return mCellGenerater.getView(this, position, validPosition,
					convertView, valid);
		}

		@Override
		public boolean isEnabled(int position) {
			// Uses the same half-open range as valid, so only in-period cells can be clicked or
			// selected.
			return position < mEndIndex && position >= mStartIndex;
		}

		@Override
		public int getCount() {
			// Counts whole weeks from the week holding the start day to the end day. Example:
			// Wednesday the 21st of a 30-day month with a Sunday start. betweenWeeks backs up to
			// Sunday the 18th, and the steps 18th, 25th, 2nd, 9th and 16th all fall before the
			// 20th of the next month. That gives 5 weeks and 35 cells, 33 of them valid.
			Calendar start = Calendar.getInstance();
			start.setTimeInMillis(mTime);
			start.set(Calendar.DAY_OF_MONTH, mStartDayOfMonth);

			Calendar end = Calendar.getInstance();
			end.setTimeInMillis(mTime);
			int endDayOfMonth;
			if (mStartDayOfMonth != 1) {
				endDayOfMonth = mStartDayOfMonth - 1;
				end.add(Calendar.MONTH, 1);
			} else {
				endDayOfMonth = end.getActualMaximum(Calendar.DAY_OF_MONTH);
			}
			end.set(Calendar.DAY_OF_MONTH, endDayOfMonth);

			return betweenWeeks(start, end, mStartDayOfWeek) * NUM_OF_COLUMN;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Calendar getItem(int position) {
			// Returns the shared mCalcCalendar, so the result holds only until the next call.
			// Out-of-period positions rely on Calendar's lenient default: with mStartIndex 3 and
			// start day 21, position 0 gives day 18 and position 13 gives day 31, which rolls to
			// the 1st of the next month in a 30-day month.
			final Calendar c = mCalcCalendar;
			c.setTimeInMillis(mTime);
			c.set(Calendar.DAY_OF_MONTH, position - mStartIndex
					+ mStartDayOfMonth);
			return c;
		}
	}
	
	/**
	 * Reuses convertView through a ViewHolder tag. Because views are recycled, the text, image and
	 * colour are reset on every bind before any status decoration is applied.
	 */
	private CalendarCellGenerator<Void> sDefaultGenerator = new CalendarCellGenerator<Void>() {
		@Override
		public View getView(CalendarAdapter<Void> adapter, int position,
				int validPosition, View convertView, boolean myMonth) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.erp_log_item_calendar_mylog, null);
				convertView.setTag(holder);
				holder.image = (ImageView) convertView
						.findViewById(R.id.image);
				holder.text = (TextView) convertView.findViewById(R.id.text);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final Calendar c = adapter.getItem(position);
            holder.text.setText(c.get(Calendar.DATE) + "");
            holder.image.setImageResource(0);

            int color = 0;
            final boolean dayOfWeek = false;
            // Out-of-period cells get one colour, in-period cells in the first or last grid column
            // another, and the rest a default.
            if (!myMonth) {
                color = 0xFFBEBEBE;
            } else if (position % NUM_OF_COLUMN == 0
                    || position % NUM_OF_COLUMN == NUM_OF_COLUMN - 1){
                color = 0xFF4D96E0;
            } else if (dayOfWeek) {
                color = 0xFFF6F6F5;
            } else {
                color = 0xFF333333;
            }
            holder.text.setTextColor(color);
            // Status images apply only to in-period days found in the shared map. The branches are
            // keyed on getbIllegal, and the 0 branch (only when LogUtil.today is false) and the 2
            // branch also replace the day-number text.
            if (mFillLogStatuss != null && myMonth) {
                EnLogStatus status = mFillLogStatuss.get(mFormat.format(c.getTime()));
                if (status != null) {
                    if (status.getbIllegal() == 100) {
                        holder.image.setImageResource(R.drawable.erp_log_my_icon_done);
                    } else if (status.getbIllegal() == 0 && !LogUtil.today(status.getdDate())) {
                        holder.image.setImageResource(R.drawable.erp_log_my_bg_bu);
                        holder.text.setText(getResources().getString(R.string.erp_log_mylog_patch));
                        holder.text.setTextColor(-1);
                    } else if (status.getbIllegal() == 1) {
                        holder.image.setImageResource(R.drawable.erp_log_my_bg_focus);
                    } else if (status.getbIllegal() == 2) {
                        holder.image.setImageResource(R.drawable.erp_log_my_bg_warn);
                        holder.text.setText(status.getlTime() + "H");
                        holder.text.setTextColor(-1);
                    }
                }
            }
			return convertView;
		}
	};
	
	class ViewHolder {
		ImageView image;
		TextView text;
	}
	
	/**
	 * Mutates start, moving it back to the nearest earlier-or-same startDayOfWeek. It then counts
	 * 7-day steps from that date at 00:00:00 while they are still before end, so a step that
	 * begins before end counts as a full week.
	 */
	static final int betweenWeeks(Calendar start, Calendar end,
			int startDayOfWeek) {
		while (start.get(Calendar.DAY_OF_WEEK) != startDayOfWeek) {
			start.add(Calendar.DAY_OF_WEEK, -1);
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(start.getTimeInMillis());
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

		int ret = 0;
		while (c.getTimeInMillis() < end.getTimeInMillis()) {
			ret++;
			c.add(Calendar.DAY_OF_WEEK, 7);
		}
		return ret;
	}
}
