/*
 * Preset builder for a Gregorian year-month-day picker, which starts from a DateOfSonarConfig.
 */
package com.nd.sdp.android.common.ui.timepicker.builder;

import com.nd.sdp.android.common.ui.timepicker.config.DateOfSonarConfig;

/**
 * 公历日期选择器构造器
 */
public class DateBuilder extends Builder {
    /**
     * A fresh config means default values: current time, no limits, minute step 1.
     */
    public DateBuilder() {
        super(new DateOfSonarConfig());
    }
}
