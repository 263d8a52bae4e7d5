/*
 * Builds the system-message texts for group ban events from string resources. The single-target
 * methods only format the names they are given. The pair methods also join the target names, show
 * the current user as the "you" string, and add a count when total is larger than the listed
 * names. They return those texts with a flag that is true only when the operator's name and every
 * target's name are marked final in NameValue.first.
 */
package com.nd.sdp.im.group.banned.ui.utils;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.im.contactscache.NameValue;

import java.util.List;

/**
 * 群禁言系统消息的提示文案
 */
public final class TipsMsgUtil {
    private TipsMsgUtil() {
    }

    /** 某人开启了全员禁言 */
    public static CharSequence getAllBannedTip(Context context, CharSequence operator) {
        return context.getString(R.string.im_group_banned_tip_all_banned, operator);
    }

    /** 某人关闭了全员禁言 */
    public static CharSequence getAllUnBannedTip(Context context, CharSequence operator) {
        return context.getString(R.string.im_group_banned_tip_all_unbanned, operator);
    }

    /** 某人将某人禁言 */
    public static CharSequence getBannedTip(Context context, CharSequence operator, CharSequence target) {
        return context.getString(R.string.im_group_banned_tip_banned, operator, target);
    }

    /** 某人解除了某人的禁言 */
    public static CharSequence getUnBannedTip(Context context, CharSequence operator, CharSequence target) {
        return context.getString(R.string.im_group_banned_tip_unbanned, operator, target);
    }

    /**
     * 禁言多人: 名字之间用顿号分开, 总数多于列出的名字时加"等N人"; 所有名字都是最终值时first为true
     */
    public static Pair<Boolean, CharSequence> getBannedTipPair(Context context, NameValue operator,
                                                               List<Pair<String, NameValue>> targets, int total) {
        return Pair.create(isFinal(operator, targets),
                getBannedTip(context, operator.second, joinNames(context, targets, total)));
    }

    /**
     * 解除多人禁言, 规则同getBannedTipPair
     */
    public static Pair<Boolean, CharSequence> getUnBannedTipPair(Context context, NameValue operator,
                                                                 List<Pair<String, NameValue>> targets, int total) {
        return Pair.create(isFinal(operator, targets),
                getUnBannedTip(context, operator.second, joinNames(context, targets, total)));
    }

    private static boolean isFinal(NameValue operator, List<Pair<String, NameValue>> targets) {
        // AND over the operator and all targets: one non-final name makes the result false. With
        // an empty target list, the result is the operator's own flag.
        boolean result = operator.first;
        for (Pair<String, NameValue> p : targets) {
            result &= p.second.first;
        }
        return result;
    }

    private static CharSequence joinNames(Context context, List<Pair<String, NameValue>> targets, int total) {
        String you = context.getString(R.string.im_group_banned_you);
        // Each target uri is compared with the current user's uri, so the current user appears as
        // the "you" string instead of their own name.
        String currentUri = com.nd.android.coresdk.common.IMSDKGlobalVariable.getCurrentUri();
        StringBuilder names = new StringBuilder();
        for (Pair<String, NameValue> p : targets) {
            // The separator goes only between names, never before the first one.
            if (names.length() > 0) {
                names.append(context.getString(R.string.im_group_banned_name_separator));
            }
            names.append(currentUri.equals(p.first) ? you : p.second.second);
        }
        // With 3 listed targets and a total of 5, the "more" string is formatted with the joined
        // names and 5. When total is not larger than the list size, the joined names are returned
        // as they are.
        if (total > targets.size()) {
            return context.getString(R.string.im_group_banned_tip_names_more, names, total);
        }
        return names;
    }
}
