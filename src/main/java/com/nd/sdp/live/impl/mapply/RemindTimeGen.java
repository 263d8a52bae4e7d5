/*
 * Builds the reminder choices for the apply form, and maps a stored type and minutes string back
 * to one of them. constructData fills a list held by the instance, and getNesApplyRemindTimeData
 * builds that list on first use. It then returns a matching entry, or a new custom one.
 */
package com.nd.sdp.live.impl.mapply;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.live.R;
import com.nd.sdp.live.impl.mapply.adapter.ApplyRemindTimeData;

import java.util.ArrayList;
import java.util.List;

/**
 * The reminder choices: none, or a number of minutes before the live begins.
 */
public class RemindTimeGen {
    /**
     * The choices follow this order after the none entry.
     */
    public static final int[] BEFORE_MINUTES = {5, 15, 30, 60};
    private final List<ApplyRemindTimeData> data = new ArrayList<>();

    public List<ApplyRemindTimeData> constructData(Context ctx) {
        // The returned list is this instance's own list, rebuilt in place on each call.
        data.clear();
        data.add(new ApplyRemindTimeData(ApplyRemindTimeData.RemindTimeType.NONE.getValue(), 0,
                ctx.getString(R.string.ndl_apply_remind_none), ""));
        for (int m : BEFORE_MINUTES) {
            data.add(before(ctx, m));
        }
        return data;
    }

    private static ApplyRemindTimeData before(Context ctx, int minutes) {
        return new ApplyRemindTimeData(ApplyRemindTimeData.RemindTimeType.BEFORE.getValue(), minutes,
                ctx.getString(R.string.ndl_apply_remind_before, minutes), "");
    }

    /** The choice of a stored type and minutes; an unknown number of minutes is a custom choice. */
    public ApplyRemindTimeData getNesApplyRemindTimeData(Context ctx, String type, String time) {
        int minutes = 0;
        try {
            // An empty, null or unparsable time counts as 0 minutes.
            minutes = TextUtils.isEmpty(time) ? 0 : Integer.parseInt(time);
        } catch (NumberFormatException e) {
            minutes = 0;
        }
        if (TextUtils.isEmpty(type) || ApplyRemindTimeData.RemindTimeType.NONE.getValue().equals(type)) {
            return data.isEmpty() ? constructData(ctx).get(0) : data.get(0);
        }
        for (ApplyRemindTimeData d : data.isEmpty() ? constructData(ctx) : data) {
            // Example: type before with time 15 returns the 15-minute entry, while time 45 matches
            // nothing and falls through to a custom choice.
            if (d.getType().equals(type) && d.getValue() == minutes) {
                return d;
            }
        }
        // The value keeps the parsed minutes, and the subtitle shows them in the before text.
        return new ApplyRemindTimeData(ApplyRemindTimeData.RemindTimeType.CUSTOM.getValue(), minutes,
                ctx.getString(R.string.ndl_apply_remind_custom), ctx.getString(R.string.ndl_apply_remind_before, minutes));
    }
}
