/*
 * Gets the picker's outcome as varargs, so the same method handles both a chosen time and the
 * no-argument "unlimited" case.
 */
package com.nd.sdp.android.common.ui.timepicker;

import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;

/**
 * 时间选择结果回调: 确定时带上选中的时间, "不限"时不带参数
 */
public interface OnResultListener {
    /**
     * With no arguments the array is empty, and callers should check its length before reading
     * index 0.
     */
    void onResult(TimePickerResult... result);
}
