/*
 * Five-wheel picker for year, month, day, hour and minute. It combines the matching field flags
 * and formats the header as a full date and time.
 */
package com.nd.sdp.android.common.ui.timepicker.view;

import android.content.Context;

import com.nd.sdp.android.common.ui.timepicker.config.PickerConfig;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期加时间选择器: 年 月 日 时 分
 */
public class DateAndTimeView extends WheelPickerView {
    public DateAndTimeView(Context context, PickerConfig config) {
        // The DAY flag makes the hour and minute ranges follow the min and max limits on the days
        // those limits fall on.
        super(context, config, YEAR | MONTH | DAY | HOUR | MINUTE);
    }

    @Override
    protected String header(Calendar c) {
        // Calendar months start at 0, hence the +1. March 5, 9:07 gives "2024-03-05 09:07", and
        // the hour uses the 24-hour field.
        return String.format(Locale.getDefault(), "%d-%02d-%02d %02d:%02d", c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE));
    }
}
