package com.nd.sdp.android.common.ui.timepicker.config;

/**
 * 选择器配置: 时分
 */
public class DateOfHourMinuteConfig extends PickerConfig {
}
