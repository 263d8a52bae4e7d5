package com.nd.sdp.android.common.ui.timepicker.config;

/**
 * 选择器配置: 按年份范围选择日期和时间
 */
public class DateOfYearRangeConfig extends PickerConfig {
}
