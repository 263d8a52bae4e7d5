package com.nd.sdp.android.common.ui.timepicker.config;

/**
 * 选择器配置: 年月
 */
public class DateOfYearMonthConfig extends PickerConfig {
}
