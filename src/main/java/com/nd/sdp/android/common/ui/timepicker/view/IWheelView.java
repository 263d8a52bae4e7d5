/*
 * Common interface for the wheel views, so a dialog can read the selection without knowing which
 * fields are shown.
 */
package com.nd.sdp.android.common.ui.timepicker.view;

import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;

/**
 * 滚轮选择器视图: 给出当前选中的时间
 */
public interface IWheelView {
    /**
     * Gives back the time currently selected on the wheels.
     */
    TimePickerResult getDateResult();
}
