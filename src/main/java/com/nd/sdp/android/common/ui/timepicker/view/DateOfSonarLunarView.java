/*
 * A year-month-day picker that takes its wheels, header format and Gregorian result unchanged from
 * DateOfSonarView.
 */
package com.nd.sdp.android.common.ui.timepicker.view;

import android.content.Context;

import com.nd.sdp.android.common.ui.timepicker.config.PickerConfig;

/**
 * 农历日期选择器: 按公历年月日选择, 结果为公历时间
 */
public class DateOfSonarLunarView extends DateOfSonarView {
    /**
     * Takes the parent's year, month and day wheels with no changes.
     */
    public DateOfSonarLunarView(Context context, PickerConfig config) {
        super(context, config);
    }
}
