/*
 * Maps end-time choices to a string label and a millisecond offset, with -2 for a custom time and
 * -1 for no deadline. Callers set a base time, then getFinalTime turns the choice into an absolute
 * deadline that getFinalTimeString formats. getEndEnumFromDays maps a day count back to a constant
 * and stamps the current time as its base.
 */
package com.nd.sdp.android.todoui.common.constant;

import android.content.Context;

import com.nd.sdp.android.todoui.common.utils.TDLCommonUtils;
import com.nd.sdp.android.todoui.common.utils.TDLTimeHandleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import nd.sdp.android.todoui.R;

public enum  TDLEnumEndTime implements Serializable{

    CUSTOMTIME(R.string.tdl_end_time_customtime, -2L),
    INFINITETIME(R.string.tdl_end_time_infinitetime, -1L),
    TODAY(R.string.tdl_end_time_today, 0),
    ONEDAY(R.string.tdl_end_time_oneday, 86400000L),
    TWODAY(R.string.tdl_end_time_twoday, 172800000L),
    THREEDAY(R.string.tdl_end_time_threeday, 259200000L),
    ONEWEEK(R.string.tdl_end_time_oneweek, 604800000L),
    TWOWEEK(R.string.tdl_end_time_twoweek, 1209600000L),
    ONEMONTH(R.string.tdl_end_time_onemonth, 2592000000L),
    TWOMONTH(R.string.tdl_end_time_twomonth, 5184000000L);

    public static final long DAY_MILLS = 24 * 60 * 60 * 1000L;

    private int             mLabel;
    private long        mMilliseconds;
    /**
     * Each enum constant is one instance, so every user of the same constant shares this value;
     * the last setDefaultTime wins, and it is 0 until set.
     */
    private long        mDefaultTime;

    TDLEnumEndTime(int label, long milliseconds) {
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

    public void setDefaultTime(long defaultTime){
        mDefaultTime = defaultTime;
    }

    /**
     * ONEDAY with a base of 1,000 gives 86,401,000; CUSTOMTIME returns the base itself and TODAY
     * the end of the base's day.
     */
    public long getFinalTime(){
        return   (this == INFINITETIME) ? mMilliseconds :
                (this == CUSTOMTIME) ? mDefaultTime :
                (this == TODAY) ? TDLTimeHandleUtils.getEndOfDay(mDefaultTime) : mDefaultTime + mMilliseconds;
    }

    public String getFinalTimeString(Context context){
        return (this == INFINITETIME) ? context.getString(R.string.tdl_todolist_no_deadline) : TDLCommonUtils.getTaskTimeForShow(context, getFinalTime(), true);
    }

    /**
     * ONEWEEK gives 604800000 / 86400000 = 7 and ONEMONTH gives 30.
     */
    public long getDays(){
        return (this == CUSTOMTIME) ? - 2 :
                (this == INFINITETIME) ? -1 : (mMilliseconds / DAY_MILLS);
    }

    public static TDLEnumEndTime getEndEnumFromDays(int days){
        if (days == -1)
            return INFINITETIME;

        // days is widened to long before multiplying. A count of 0 matches TODAY, and a count that
        // matches no offset, such as 5, falls through to INFINITETIME.
        long millseconds = days * DAY_MILLS;

        for(TDLEnumEndTime item : TDLEnumEndTime.values() ){
            if (item.getMilliseconds() == millseconds) {
                item.setDefaultTime(System.currentTimeMillis());
                return item;
            }
        }
        return INFINITETIME;
    }
}
