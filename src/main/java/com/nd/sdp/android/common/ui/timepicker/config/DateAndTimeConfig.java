package com.nd.sdp.android.common.ui.timepicker.config;

/**
 * 选择器配置: 日期加时间(年月日 时分)
 */
public class DateAndTimeConfig extends PickerConfig {
}
