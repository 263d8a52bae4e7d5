/*
 * Lists reminder offsets, each with a string resource label and a length in milliseconds, with
 * ONCLOCK at 0. getFinalTime converts a constant to whole minutes, and getRemidTime converts
 * minutes back to a constant.
 */
package com.nd.sdp.android.todoui.common.constant;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import nd.sdp.android.todoui.R;

public enum  TDLEnumRemindTime implements Serializable{

    FIVEMIN(R.string.tdl_remind_time_fivemin, 5 * 60 * 1000),
    FIFTEENMIN(R.string.tdl_remind_time_fifteenmin, 15 * 60 * 1000),
    THIRTYMIN(R.string.tdl_remind_time_thirtymin, 30 * 60 * 1000),
    ONEHOUR(R.string.tdl_remind_time_onehour, 60 * 60 * 1000),
    TWOHOUR(R.string.tdl_remind_time_twohour, 2 * 60 * 60 * 1000),
    ONEDAY(R.string.tdl_remind_time_oneday, 24 * 60 * 60 * 1000),
    TWODAY(R.string.tdl_remind_time_twoday, 2 * 24 * 60 * 60 * 1000),
    ONEWEEK(R.string.tdl_remind_time_oneweek, 7 * 24 * 60 * 60 * 1000),
    ONCLOCK(R.string.tdl_remind_time_ontime, 0);

    private int             mLabel;
    private long        mMilliseconds;

    TDLEnumRemindTime(int label, long milliseconds) {
        this.mLabel = label;
        this.mMilliseconds = milliseconds;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getLabel() {
        return mLabel;
    }

    public long getMilliseconds(){
        return mMilliseconds;
    }

    public int getFinalTime(){
        // Integer division, so ONEHOUR gives 3,600,000 / 60,000 = 60.
        return (int) ( mMilliseconds / 60000l);
    }

    public String getLabelString(Context context){
        return context.getString(getLabel());
    }


    /**
     * minutes is multiplied as a long, so 0 returns ONCLOCK and 1440 returns ONEDAY; an unlisted
     * value such as 10 falls back to FIVEMIN.
     */
    public static TDLEnumRemindTime getRemidTime(int minutes){
        for (TDLEnumRemindTime item : values()) {
            if (item.mMilliseconds == minutes  * 60000l) {
                return item;
            }
        }
        return FIVEMIN;
    }

}
