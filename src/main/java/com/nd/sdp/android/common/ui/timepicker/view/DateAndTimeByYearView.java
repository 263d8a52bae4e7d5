/*
 * A date-and-time picker that inherits its constructor and everything else from DateAndTimeView.
 * The year wheel's range comes from the config's min and max limits through the base class.
 */
package com.nd.sdp.android.common.ui.timepicker.view;

import android.content.Context;

import com.nd.sdp.android.common.ui.timepicker.config.PickerConfig;

/**
 * 按年份范围的日期加时间选择器: 年份只在配置的最小/最大时间之间
 */
public class DateAndTimeByYearView extends DateAndTimeView {
    /**
     * The config is handed on unchanged, so the wheels and header are the same as in the parent
     * view.
     */
    public DateAndTimeByYearView(Context context, PickerConfig config) {
        super(context, config);
    }
}
