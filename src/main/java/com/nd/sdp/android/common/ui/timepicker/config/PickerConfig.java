/*
 * Carries the settings from the builders to the dialogs. It is Serializable so
 * TimePickerDialogFragment can put it in its arguments Bundle.
 */
package com.nd.sdp.android.common.ui.timepicker.config;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 选择器配置: 当前时间, 可选范围, 是否显示"不限"按钮
 */
public class PickerConfig implements Serializable {
    /**
     * Only stored here. The wheel view reads every field of this config except this one.
     */
    public boolean isUnlimited;
    /**
     * Captured when the config is created. WheelPickerView clones it and falls back to now if it
     * is null.
     */
    public Calendar currentDate = Calendar.getInstance();
    /**
     * Null means no explicit lower limit, and WheelPickerView then uses 100 years before now. A
     * null maxCalendar likewise becomes 100 years after now.
     */
    public Calendar minCalendar;
    public Calendar maxCalendar;
    /** 分钟滚轮的步长 */
    public int minuteOffset = 1;
}
