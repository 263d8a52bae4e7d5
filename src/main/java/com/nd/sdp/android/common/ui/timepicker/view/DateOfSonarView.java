/*
 * Year-month-day picker. It passes the three date flags to the base view and formats the header as
 * an ISO-style date.
 */
package com.nd.sdp.android.common.ui.timepicker.view;

import android.content.Context;

import com.nd.sdp.android.common.ui.timepicker.config.PickerConfig;

import java.util.Calendar;
import java.util.Locale;

/**
 * 公历日期选择器: 年 月 日
 */
public class DateOfSonarView extends WheelPickerView {
    public DateOfSonarView(Context context, PickerConfig config) {
        // There are no hour or minute wheels, but the selected Calendar keeps its time of day from
        // the config, after seconds are cleared.
        super(context, config, YEAR | MONTH | DAY);
    }

    @Override
    protected String header(Calendar c) {
        // Calendar months start at 0, hence the +1. For example, month index 2 and day 5 give
        // "2024-03-05".
        return String.format(Locale.getDefault(), "%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
    }
}
