/*
 * Builder for the date-and-time picker. It adds one setter for the minute wheel's step on top of
 * the shared ones.
 */
package com.nd.sdp.android.common.ui.timepicker.builder;

import com.nd.sdp.android.common.ui.timepicker.config.DateAndTimeConfig;

/**
 * 日期加时间选择器构造器, 分钟可按步长选择
 */
public class DateUseTimeRangeBuilder extends Builder {
    /**
     * Starts from a DateAndTimeConfig with default values, so the minute step is 1 until it is
     * set.
     */
    public DateUseTimeRangeBuilder() {
        super(new DateAndTimeConfig());
    }

    /** 分钟滚轮的步长, 如5表示只能选00,05,10... */
    public Builder setMinuteOffset(int minuteOffset) {
        // WheelPickerView only accepts steps from 1 to 59 and uses 1 for anything else, so 0 or 60
        // gives an ordinary minute wheel.
        mConfig.minuteOffset = minuteOffset;
        return this;
    }
}
