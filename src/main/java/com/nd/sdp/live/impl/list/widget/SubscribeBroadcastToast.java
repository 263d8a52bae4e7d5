package com.nd.sdp.live.impl.list.widget;

import android.content.Context;

import com.nd.sdp.live.R;
import com.torsavio.smartbaseutils.utils.RemindUtils;

/**
 * What a reminder booking tells the user.
 */
public class SubscribeBroadcastToast {
    public static void makeSubscribeSuccessShow(Context ctx) {
        RemindUtils.instance.showMessage(ctx, R.string.live_subscribe_success);
    }

    public static void makeSubscribeCancelShow(Context ctx) {
        RemindUtils.instance.showMessage(ctx, R.string.live_subscribe_cancel);
    }

    public static void makeSubscribeFailShow(Context ctx) {
        RemindUtils.instance.showMessage(ctx, R.string.live_subscribe_fail);
    }

    /** The live has begun: no reminder can be booked or cancelled any more. */
    public static void makeSubscribeUnreachShow(Context ctx, boolean wasSubscribed) {
        RemindUtils.instance.showMessage(ctx, wasSubscribed ? R.string.live_subscribe_cancel_unreach
                : R.string.live_subscribe_unreach);
    }
}
