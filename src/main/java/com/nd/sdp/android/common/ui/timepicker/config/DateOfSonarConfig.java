package com.nd.sdp.android.common.ui.timepicker.config;

/**
 * 选择器配置: 公历日期(年月日)
 */
public class DateOfSonarConfig extends PickerConfig {
}
