/*
 * Fluent entry point for the time pickers. Each static factory makes a builder around its own
 * config type, the setters write into that shared config, and the build methods pass it to either
 * a dialog or a dialog fragment. Base setters return Builder, so subtype-only setters such as
 * setMinuteOffset have to come first in a chain.
 */
package com.nd.sdp.android.common.ui.timepicker.builder;

import android.content.Context;

import com.nd.sdp.android.common.ui.timepicker.config.PickerConfig;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialogFragment;

import java.util.Calendar;

/**
 * 时间选择器构造器
 */
public class Builder {
    /**
     * A single config object per builder. Each setter changes it in place, and each build call
     * passes this same instance on.
     */
    protected final PickerConfig mConfig;

    protected Builder(PickerConfig config) {
        mConfig = config;
    }

    /** 日期(年月日)选择器 */
    public static Builder withDate() {
        return new DateBuilder();
    }

    /** 日期加时间(年月日 时分)选择器 */
    public static DateUseTimeRangeBuilder withDateAndTime() {
        // Returns the subtype so that setMinuteOffset can be called directly on the result.
        return new DateUseTimeRangeBuilder();
    }

    public Builder setCurrentDate(Calendar calendar) {
        // The Calendar reference is stored as passed, without copying it here.
        mConfig.currentDate = calendar;
        return this;
    }

    public Builder setMinCalendar(Calendar calendar) {
        mConfig.minCalendar = calendar;
        return this;
    }

    public Builder setMaxCalendar(Calendar calendar) {
        mConfig.maxCalendar = calendar;
        return this;
    }

    /** 是否显示"不限"按钮 */
    public Builder setUnlimited(boolean unlimited) {
        mConfig.isUnlimited = unlimited;
        return this;
    }

    /**
     * Both build methods get the same mConfig, so building twice shares one configuration.
     */
    public TimePickerDialog buildDialog(Context context) {
        return TimePickerDialog.newInstance(context, mConfig);
    }

    public TimePickerDialogFragment buildDialogFragment() {
        return TimePickerDialogFragment.newInstance(mConfig);
    }
}
