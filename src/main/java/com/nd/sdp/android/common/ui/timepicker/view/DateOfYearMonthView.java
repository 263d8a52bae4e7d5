/*
 * Year-and-month picker. It creates only the year and month wheels and shows the header as
 * year-month.
 */
package com.nd.sdp.android.common.ui.timepicker.view;

import android.content.Context;

import com.nd.sdp.android.common.ui.timepicker.config.PickerConfig;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年月选择器
 */
public class DateOfYearMonthView extends WheelPickerView {
    public DateOfYearMonthView(Context context, PickerConfig config) {
        // There is no day wheel, but when the month changes the base view still lowers the day to
        // fit the new month.
        super(context, config, YEAR | MONTH);
    }

    @Override
    protected String header(Calendar c) {
        // The month is zero-padded after adding 1, so index 0 shows as "-01".
        return String.format(Locale.getDefault(), "%d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }
}
