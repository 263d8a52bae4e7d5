package com.nd.sdp.android.common.ui.timepicker.config;

/**
 * 选择器配置: 农历日期
 */
public class DateOfSonarLunarConfig extends PickerConfig {
}
