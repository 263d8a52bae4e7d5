/*
 * Wraps the Gregorian Calendar selected in a picker and passes it to result listeners.
 */
package com.nd.sdp.android.common.ui.timepicker.data;

import java.util.Calendar;

/**
 * 选择器选中的时间(公历)
 */
public class TimePickerResult {
    /**
     * WheelPickerView passes in a clone, so this value does not change when the wheels move
     * afterwards.
     */
    private final Calendar mSonarCalendar;

    public TimePickerResult(Calendar sonarCalendar) {
        mSonarCalendar = sonarCalendar;
    }

    /**
     * The stored Calendar itself is returned, without a copy.
     */
    public Calendar getSonarCalendar() {
        return mSonarCalendar;
    }
}
