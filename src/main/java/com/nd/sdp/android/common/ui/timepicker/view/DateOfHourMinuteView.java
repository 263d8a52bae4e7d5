/*
 * Picker for hour and minute only. Without a day wheel, the base view shows all hours 0 to 23.
 */
package com.nd.sdp.android.common.ui.timepicker.view;

import android.content.Context;

import com.nd.sdp.android.common.ui.timepicker.config.PickerConfig;

import java.util.Calendar;
import java.util.Locale;

/**
 * 时分选择器
 */
public class DateOfHourMinuteView extends WheelPickerView {
    public DateOfHourMinuteView(Context context, PickerConfig config) {
        // Leaving out DAY makes the base view treat this as time-only, so the hour and minute
        // wheels do not follow the min and max limits.
        super(context, config, HOUR | MINUTE);
    }

    @Override
    protected String header(Calendar c) {
        // The hour uses the 24-hour field, so 9:05 PM shows as "21:05".
        return String.format(Locale.getDefault(), "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }
}
