/*
 * Deadline picker built on a MaterialDialog builder with three wheels: day offset from a base
 * date, hour 0 to 23 and minute 0 to 59. Each constructor fixes the base and selected times with
 * seconds dropped, then initEvent runs initView, initData and initListener. That order matters
 * because initData fills the wheels that initView looks up. Confirm rebuilds a Date from the base
 * date plus the wheel values and hands it to the listener. autoDismiss is off, so only cancel
 * closes the dialog by itself, and the day wheel grows as the user scrolls near its end.
 */
package com.nd.sdp.android.todoui.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.android.todoui.common.utils.TDLTimeHandleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.NumericWheelAdapter;
import com.nd.social.wheelview.wheel.adapter.TextWheelAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nd.sdp.android.todoui.R;

/**
 * 截止时间选择器
 */

public class TDLEndTimeDialog extends TDLBaseCustomDialog{

    /**
     * Rows added beyond the selected day offset when the day wheel is first filled.
     */
    private static final int DEFAULT_INIT_DAYS_COUNT = 60;
    /**
     * Both the threshold of remaining rows that triggers growth and the number of rows then added.
     */
    private static final int DEFAULT_ADD_DAYS_COUNT = 30;

    /**
     * Day wheel index 0 corresponds to this date, and getSelectDate adds offsets to a copy of it.
     */
    private Calendar mCurrentCalendar;
    /**
     * Initial selection; an earlier value is clamped to the base time in initData.
     */
    private Calendar mSelectCalendar;

    private WheelView mWheelViewDay;
    private WheelView mWheelViewHour;
    private WheelView mWheelViewMin;

    private ICustomDialogButtonClickListener mICustomDialogButtonClickListener;

    public TDLEndTimeDialog(Context context) {
        super(context);
        Date currentData = new Date();
        this.mCurrentCalendar = getHandleCalendarByDate(currentData);
        // With no selection given, the wheels open at the current time.
        this.mSelectCalendar = (Calendar) mCurrentCalendar.clone();

        initEvent();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TDLEndTimeDialog(Context context, @NonNull Date selectDate) {
        super(context);
        Date currentData = new Date();
        this.mCurrentCalendar = getHandleCalendarByDate(currentData);
        this.mSelectCalendar = getHandleCalendarByDate(selectDate);

        initEvent();
    }

    public TDLEndTimeDialog(Context context, @NonNull Date currentDate, @NonNull Date selectDate) {
        super(context);
        this.mCurrentCalendar = getHandleCalendarByDate(currentDate);
        this.mSelectCalendar = getHandleCalendarByDate(selectDate);

        initEvent();
    }

    public void setICustomDialogButtonClickListener(ICustomDialogButtonClickListener ICustomDialogButtonClickListener) {
        mICustomDialogButtonClickListener = ICustomDialogButtonClickListener;
    }

    private void initEvent() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // customView must be set first, because the wheels are looked up inside that inflated
        // view.
        customView(R.layout.tdl_todolist_dialog_end_time, false);
        mWheelViewDay = (WheelView) customView.findViewById(R.id.wheel_view_day);
        mWheelViewHour = (WheelView) customView.findViewById(R.id.wheel_view_hour);
        mWheelViewMin = (WheelView) customView.findViewById(R.id.wheel_view_min);

        negativeText(R.string.tdl_todolist_button_cancel);
        positiveText(R.string.tdl_todolist_button_confirm);

        // The positive button does not close the dialog; the listener receives the dialog and
        // decides when to dismiss.
        autoDismiss(false);
    }

    private void initData() {
        //如果当前时间大于截止时间默认相等
        if (mSelectCalendar.before(mCurrentCalendar)) {
            // A selection earlier than the base time is raised to equal it, so the day offset
            // below is never negative.
            mSelectCalendar = (Calendar) mCurrentCalendar.clone();
        }

        // Day offset of the selection, e.g. base on the 10th and selection on the 13th give day 3
        // and a wheel of 63 rows, indices 0 to 62.
        int day = getDaysCountBetween(mCurrentCalendar, mSelectCalendar);
        int daysCount = day + DEFAULT_INIT_DAYS_COUNT;
        DayTextWheelAdapter dayTextWheelAdapter = new DayTextWheelAdapter(mContext, mCurrentCalendar, daysCount);
        mWheelViewDay.setViewAdapter(dayTextWheelAdapter);
        mWheelViewHour.setCyclic(false);
        mWheelViewDay.setCurrentItem(day);

        int hour = mSelectCalendar.get(Calendar.HOUR_OF_DAY);
        // The range starts at 0, so a wheel index equals the hour it shows, which getSelectDate
        // relies on.
        mWheelViewHour.setViewAdapter(new NumericWheelAdapter(mContext, 0, 23, "%02d"));
        mWheelViewHour.setCyclic(true);
        mWheelViewHour.setCurrentItem(hour);

        int min = mSelectCalendar.get(Calendar.MINUTE);
        // Likewise each minute index equals its minute value.
        mWheelViewMin.setViewAdapter(new NumericWheelAdapter(mContext, 0, 59, "%02d"));
        mWheelViewMin.setCyclic(true);
        mWheelViewMin.setCurrentItem(min);
    }

    private void initListener() {
        mWheelViewDay.addChangingListener(new OnWheelChangedListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                DayTextWheelAdapter adapter = (DayTextWheelAdapter) wheel.getViewAdapter();
                // Grows the wheel when fewer than 30 rows remain past the current one, e.g. 63
                // rows at index 34 leaves 29, so it becomes 93 rows.
                if (adapter.getItemsCount() - wheel.getCurrentItem() < DEFAULT_ADD_DAYS_COUNT) {
                    adapter.addDaysCount(DEFAULT_ADD_DAYS_COUNT);
                }
            }
        });

        onNegative(new MaterialDialog.SingleButtonCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                // Cancel has to dismiss explicitly because autoDismiss is off.
                materialDialog.dismiss();
            }
        });

        onPositive(new MaterialDialog.SingleButtonCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                if (mICustomDialogButtonClickListener != null) {
                    // The dialog stays open after confirm; the listener gets it to dismiss once
                    // the date is accepted.
                    mICustomDialogButtonClickListener.onConfirm(materialDialog, getSelectDate());
                }
            }
        });
    }

    /**
     * @param date Date
     * @return 去掉秒级的Calendar
     */
    private Calendar getHandleCalendarByDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        // The Calendar uses the default time zone and locale, so day and hour fields follow the
        // device settings.
        calendar.setTime(TDLTimeHandleUtils.getIgnoreSecondsDate(mContext, date));
        return calendar;
    }

    /**
     * 去掉"时","分"后计算
     * @param calendarSmall Calendar
     * @param calendarBig Calendar
     * @return 两个时间间隔天数
     */
    private int getDaysCountBetween(Calendar calendarSmall, Calendar calendarBig) {
        // Clones so the dialog's own calendars keep their hour and minute.
        calendarSmall = (Calendar) calendarSmall.clone();
        calendarBig = (Calendar) calendarBig.clone();

        calendarSmall.set(Calendar.HOUR_OF_DAY, 0);
        calendarSmall.set(Calendar.MINUTE, 0);
        calendarBig.set(Calendar.HOUR_OF_DAY, 0);
        calendarBig.set(Calendar.MINUTE, 0);

        long dayMillis = 86400000;
        // Rounding absorbs a day that is an hour short or long across a daylight-saving change,
        // e.g. 23 hours / 24 = 0.958 rounds to 1 day.
        return (int) Math.round((double) (calendarBig.getTimeInMillis() - calendarSmall.getTimeInMillis()) / dayMillis);
    }

    private Date getSelectDate() {
        Calendar calendar = (Calendar) mCurrentCalendar.clone();
        // Adding to DAY_OF_MONTH rolls into the next month, e.g. the 30th of a 31-day month plus 3
        // gives the 2nd.
        calendar.add(Calendar.DAY_OF_MONTH, mWheelViewDay.getCurrentItem());
        calendar.set(Calendar.HOUR_OF_DAY, mWheelViewHour.getCurrentItem());
        // Hour and minute indexes map straight to field values because both wheels start at 0.
        calendar.set(Calendar.MINUTE, mWheelViewMin.getCurrentItem());
        return calendar.getTime();
    }

    /**
     * 日期
     */
    class DayTextWheelAdapter extends TextWheelAdapter {

        /**
         * Cloned so the labels stay tied to the base date even if the caller's calendar changes.
         */
        private Calendar mCalendar;
        /**
         * Total rows on the wheel, including the first one for today.
         */
        private int mDaysCount;

        public DayTextWheelAdapter(Context context, @NonNull Calendar calendar, int daysCount) {
            super(context);
            this.mCalendar = (Calendar) calendar.clone();
            this.mDaysCount = daysCount;
            setData();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void addDaysCount(int add) {
            // Labels are rebuilt in full after the count grows.
            this.mDaysCount += add;
            setData();
        }

        private void setData() {
            List<String> dataList = new ArrayList<>();
            Calendar calendar = (Calendar) mCalendar.clone();
            // Row 0 is the today label and rows 1 to count - 1 are formatted dates one day apart;
            // a count of 1 or less leaves only today.
            dataList.add(TDLEndTimeDialog.this.mContext.getString(R.string.tdl_time_today));
            for (int i = 1; i < mDaysCount; i++) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                String text = TDLTimeHandleUtils.getCalendarFormatString(TDLEndTimeDialog.this.mContext, calendar);
                dataList.add(text);
            }
            super.setData(dataList);
        }
    }
}
