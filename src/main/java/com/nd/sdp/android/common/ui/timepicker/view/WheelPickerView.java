/*
 * Base class for every wheel picker: a header showing the selected time and a row of NumberPickers
 * picked by bit flags. One Calendar holds the selection. Each wheel change updates that field,
 * pulls the time back inside the min and max limits, and calls refresh. refresh works out every
 * wheel's range from the wheels above it, so a month can only go below the minimum's month in
 * years other than the minimum's year. Minutes move in configurable steps. The wheel holds the
 * step index and shows labels with the minute values.
 */
package com.nd.sdp.android.common.ui.timepicker.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.nd.sdp.android.common.ui.timepicker.R;
import com.nd.sdp.android.common.ui.timepicker.config.PickerConfig;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;

import java.util.Calendar;
import java.util.Locale;

/**
 * 滚轮选择器的公共部分: 顶部显示选中的时间, 下面一排滚轮(年/月/日/时/分中的若干个);
 * 选择受配置的最小/最大时间限制, 日的范围跟随年月变化
 */
abstract class WheelPickerView extends LinearLayout implements IWheelView {
    /**
     * Each flag is a separate bit, so subclasses OR them together. For example, YEAR | MONTH | DAY
     * is 7.
     */
    static final int YEAR = 1, MONTH = 2, DAY = 4, HOUR = 8, MINUTE = 16;

    private final int mFields;
    /**
     * Always between 1 and 59. The minute wheel stores minute divided by this step.
     */
    private final int mMinuteStep;
    /**
     * These are clones, so later changes to the config's Calendars do not move the limits.
     */
    private final Calendar mMin;
    private final Calendar mMax;
    /**
     * The only state the wheels change. getDateResult returns a copy of it.
     */
    private final Calendar mSelected;
    private final TextView mTvHeader;
    /**
     * Wheels whose flag is missing stay null, and range() and onWheelChanged skip them.
     */
    private NumberPicker mYear, mMonth, mDay, mHour, mMinute;

    WheelPickerView(Context context, PickerConfig config, int fields) {
        super(context);
        mFields = fields;
        // Steps outside 1..59 fall back to 1.
        mMinuteStep = config.minuteOffset > 0 && config.minuteOffset < 60 ? config.minuteOffset : 1;
        // When no lower or upper limit is given, the range is 100 years on either side of the time
        // the view is built.
        mMin = config.minCalendar != null ? (Calendar) config.minCalendar.clone() : yearsFrom(-100);
        mMax = config.maxCalendar != null ? (Calendar) config.maxCalendar.clone() : yearsFrom(100);
        mSelected = (Calendar) (config.currentDate != null ? config.currentDate : Calendar.getInstance()).clone();
        // Seconds and milliseconds are set to zero, because no wheel can show or change them.
        mSelected.set(Calendar.SECOND, 0);
        mSelected.set(Calendar.MILLISECOND, 0);
        if ((fields & MINUTE) != 0) {
            int m = mSelected.get(Calendar.MINUTE);
            // The start minute is rounded down to the step. With step 5, minute 13 becomes 10.
            mSelected.set(Calendar.MINUTE, m - m % mMinuteStep);
        }
        // The start time is pulled back inside the limits before any wheel shows it.
        clamp();

        setOrientation(VERTICAL);
        mTvHeader = new TextView(context);
        mTvHeader.setId(R.id.tv_date_and_time);
        mTvHeader.setGravity(Gravity.CENTER);
        mTvHeader.setTextColor(getResources().getColor(R.color.nd_time_picker_color_three));
        addView(mTvHeader);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(HORIZONTAL);
        addView(wheels);
        // Wheels are added left to right in this fixed order, whichever flags are set.
        if ((fields & YEAR) != 0) {
            mYear = wheel(wheels, R.id.nd_time_picker_year);
        }
        if ((fields & MONTH) != 0) {
            mMonth = wheel(wheels, R.id.nd_time_picker_month);
        }
        if ((fields & DAY) != 0) {
            mDay = wheel(wheels, R.id.nd_time_picker_day);
        }
        if ((fields & HOUR) != 0) {
            mHour = wheel(wheels, R.id.nd_time_picker_hour);
        }
        if ((fields & MINUTE) != 0) {
            mMinute = wheel(wheels, R.id.nd_time_picker_minute);
        }
        // The first refresh sets every wheel's range and value and the header text.
        refresh();
    }

    private static Calendar yearsFrom(int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, years);
        return c;
    }

    private NumberPicker wheel(LinearLayout parent, int id) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setId(id);
        // No wrap-around, so scrolling past December does not jump back to January.
        picker.setWrapSelectorWheel(false);
        // Stops the NumberPicker's inner EditText from taking focus and bringing up the keyboard.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                onWheelChanged(p, newVal);
            }
        });
        // A width of 0 with weight 1 gives each wheel an equal share of the row.
        parent.addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void onWheelChanged(NumberPicker p, int value) {
        if (p == mYear) {
            int day = mSelected.get(Calendar.DAY_OF_MONTH);
            // The day is set to 1 before the year or month changes, so the lenient Calendar cannot
            // roll over into the next month. The old day is then restored as far as the new month
            // allows. Changing 2024-02-29 to 2023 gives Feb 28, and changing Mar 31 to month 2 in
            // 2023 also gives Feb 28.
            mSelected.set(Calendar.DAY_OF_MONTH, 1);
            mSelected.set(Calendar.YEAR, value);
            mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else if (p == mMonth) {
            int day = mSelected.get(Calendar.DAY_OF_MONTH);
            mSelected.set(Calendar.DAY_OF_MONTH, 1);
            // The month wheel shows 1 to 12, while Calendar months are 0 to 11.
            mSelected.set(Calendar.MONTH, value - 1);
            mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else if (p == mDay) {
            mSelected.set(Calendar.DAY_OF_MONTH, value);
        } else if (p == mHour) {
            mSelected.set(Calendar.HOUR_OF_DAY, value);
        } else if (p == mMinute) {
            // The wheel holds the step index. Index 3 with step 5 sets minute 15.
            mSelected.set(Calendar.MINUTE, value * mMinuteStep);
        }
        // Changes within a wheel's range can still cross a limit, so the time is clamped again
        // before the ranges are recomputed.
        clamp();
        refresh();
    }

    private void clamp() {
        if (mSelected.before(mMin)) {
            // Below the minimum or above the maximum, the selection becomes exactly that limit's
            // instant.
            mSelected.setTimeInMillis(mMin.getTimeInMillis());
        } else if (mSelected.after(mMax)) {
            mSelected.setTimeInMillis(mMax.getTimeInMillis());
        }
    }

    private static void range(NumberPicker p, int min, int max, int value) {
        if (p == null) {
            return;
        }
        // NumberPicker indexes its displayed values across the current range, so the old labels
        // are cleared before the range changes.
        p.setDisplayedValues(null);
        // If min and max are in the wrong order they are swapped, and the value is then forced
        // into the range.
        p.setMinValue(Math.min(min, max));
        p.setMaxValue(Math.max(min, max));
        p.setValue(Math.max(p.getMinValue(), Math.min(p.getMaxValue(), value)));
    }

    /**
     * True when the limit matches the selection in every field from year down to the given field.
     * With a minimum of 2024-03-10 08:30 and a selection of 2024-03-10 09:00, the result is true
     * up to DAY_OF_MONTH and false at HOUR_OF_DAY.
     */
    private boolean sameUpTo(Calendar a, int field) {
        if (a.get(Calendar.YEAR) != mSelected.get(Calendar.YEAR)) {
            return false;
        }
        if (field == Calendar.YEAR) {
            return true;
        }
        if (a.get(Calendar.MONTH) != mSelected.get(Calendar.MONTH)) {
            return false;
        }
        if (field == Calendar.MONTH) {
            return true;
        }
        if (a.get(Calendar.DAY_OF_MONTH) != mSelected.get(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        // For HOUR_OF_DAY the hour must also match. The limit's minute is never compared here.
        return field == Calendar.DAY_OF_MONTH || a.get(Calendar.HOUR_OF_DAY) == mSelected.get(Calendar.HOUR_OF_DAY);
    }

    /** Sets each wheel's range from the limits and the fields above it, and its value. */
    private void refresh() {
        range(mYear, mMin.get(Calendar.YEAR), mMax.get(Calendar.YEAR), mSelected.get(Calendar.YEAR));
        // The month range is only limited in the limit's own year. Any other year allows 1 to 12.
        range(mMonth, sameUpTo(mMin, Calendar.YEAR) ? mMin.get(Calendar.MONTH) + 1 : 1,
                sameUpTo(mMax, Calendar.YEAR) ? mMax.get(Calendar.MONTH) + 1 : 12, mSelected.get(Calendar.MONTH) + 1);
        range(mDay, sameUpTo(mMin, Calendar.MONTH) ? mMin.get(Calendar.DAY_OF_MONTH) : 1,
                sameUpTo(mMax, Calendar.MONTH) ? mMax.get(Calendar.DAY_OF_MONTH)
                        : mSelected.getActualMaximum(Calendar.DAY_OF_MONTH), mSelected.get(Calendar.DAY_OF_MONTH));
        // A view without a day wheel is time-only, and its hour and minute wheels ignore the
        // limits.
        boolean timeOnly = (mFields & DAY) == 0;
        range(mHour, !timeOnly && sameUpTo(mMin, Calendar.DAY_OF_MONTH) ? mMin.get(Calendar.HOUR_OF_DAY) : 0,
                !timeOnly && sameUpTo(mMax, Calendar.DAY_OF_MONTH) ? mMax.get(Calendar.HOUR_OF_DAY) : 23,
                mSelected.get(Calendar.HOUR_OF_DAY));
        // The lower index rounds up and the upper one rounds down, so only steps inside the limit
        // can be chosen. With step 5, a minimum minute of 13 gives index (13+4)/5 = 3, which is
        // minute 15. A maximum minute of 47 gives index 9, which is minute 45. Without a limit the
        // last index is 59/5 = 11, which is minute 55.
        int minuteMin = !timeOnly && sameUpTo(mMin, Calendar.HOUR_OF_DAY)
                ? (mMin.get(Calendar.MINUTE) + mMinuteStep - 1) / mMinuteStep : 0;
        int minuteMax = !timeOnly && sameUpTo(mMax, Calendar.HOUR_OF_DAY)
                ? mMax.get(Calendar.MINUTE) / mMinuteStep : (59 / mMinuteStep);
        // The current minute is stored as its step index, for example minute 15 with step 5 is
        // index 3.
        range(mMinute, minuteMin, minuteMax, mSelected.get(Calendar.MINUTE) / mMinuteStep);
        if (mMinute != null && mMinuteStep > 1) {
            // The labels are built for the new range after range() has set it, so the array length
            // always matches. Indexes 3 to 11 with step 5 show "15" to "55".
            String[] labels = new String[mMinute.getMaxValue() - mMinute.getMinValue() + 1];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.format(Locale.getDefault(), "%02d", (mMinute.getMinValue() + i) * mMinuteStep);
            }
            mMinute.setDisplayedValues(labels);
        }
        // Each subclass formats the header from the updated selection.
        mTvHeader.setText(header(mSelected));
    }

    /** The header's text for the selected time. */
    protected abstract String header(Calendar c);

    @Override
    public TimePickerResult getDateResult() {
        // A copy is returned, so the caller cannot change the selection and the wheels can keep
        // moving without changing the result.
        return new TimePickerResult((Calendar) mSelected.clone());
    }
}
