// Stand-in for the maker's cloud base library: a date picker view; each change of the date tells
// the listener (month counted from 0).
package com.nd.cloud.base.view.datetime;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import java.util.Calendar;

public class DateView extends FrameLayout {
    private final DatePicker picker;
    private OnDateSelectListener listener;

    public DateView(Context context) {
        this(context, null);
    }

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new DatePicker(context);
        addView(picker);
        Calendar c = Calendar.getInstance();
        picker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        if (listener != null) {
                            listener.onDateSelected(year, month, day);
                        }
                    }
                });
    }

    public void setOnDateSelectedListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentDate(int year, int month, int day) {
        picker.updateDate(year, month, day);
    }

    public int getYear() {
        return picker.getYear();
    }

    public int getMonth() {
        return picker.getMonth();
    }

    public int getDay() {
        return picker.getDayOfMonth();
    }

    public interface OnDateSelectListener {
        void onDateSelected(int year, int month, int day);
    }
}
