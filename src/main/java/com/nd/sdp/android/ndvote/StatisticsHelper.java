/*
 * Sends analytics records as MapScriptable payloads on the "appfactory_data_analytics_event" event
 * through AppFactory. Click methods pass a fixed event id, plus an optional parameter map, to
 * statsEvent. The lifecycle methods send onResume, onPause, onPageStart or onPageEnd directly.
 * Each method takes its context from the app config rather than from the caller.
 */
package com.nd.sdp.android.ndvote;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.ndvote.module.votedetail.view.VoteDetailActivity;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteListActivity;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

public class StatisticsHelper {

    private static final String TAG = "StatisticsHelper";

    public static void statsMainVotingListItemClickEvent() {
        statsEvent("social_ndvote_main_voting_list_item_click", null);
    }

    public static void statsMainVoteEndListItemClickEvent() {
        statsEvent("social_ndvote_main_vote_end_list_item_click", null);
    }

    public static void statsMainStartVoteEvent() {
        statsEvent("social_ndvote_main_start_vote_click", null);
    }

    public static void statsDetailDeleteVoteEvent() {
        statsEvent("social_ndvote_detail_to_delete_vote_click", null);
    }

    public static void statsDetailToConfirmDeleteVoteEvent() {
        statsEvent("social_ndvote_detail_to_confirm_delete_vote_click", null);
    }

    public static void statsDetailToCancelDeleteVoteEvent() {
        statsEvent("social_ndvote_detail_to_cancel_delete_vote_click", null);
    }

    /**
     * Picks the event id by the activity that the context resolves to: list and detail each have
     * their own id. Any other activity sends nothing. Exceptions are swallowed, so a failed lookup
     * also sends nothing.
     */
    public static void statsToVote(Context context) {
        try {
            Activity topActivity = StyleUtils.contextThemeWrapperToActivity(context);
            if (topActivity instanceof VoteListActivity) {
                statsEvent("social_ndvote_main_to_vote_click", null);
            } else if (topActivity instanceof VoteDetailActivity) {
                statsEvent("social_ndvote_detail_to_vote_click", null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a parameter map describing the finished vote and sends it with the edit-finish click
     * id. A null voteInfo sends nothing.
     */
    public static void statsEditPageToFinishVoteEvent(VoteInfo voteInfo) {
        if (voteInfo != null) {
            Map<String, Object> eventParamMap = new HashMap<>();
            try {
                // A null item list throws here. The catch below logs it and no event is sent.
                int voteItemTotal = voteInfo.getItems().size();
                // An itemType of 1 is reported as "text&pic"; any other value is reported as
                // "text".
                boolean isWithImage = voteInfo.getItemType() == 1;
                eventParamMap.put("social_ndvote_edit_finish_vote_param_vote_item_total", voteItemTotal);
                eventParamMap.put("social_ndvote_edit_finish_vote_param_vote_attribute",
                        isWithImage ? "text&pic" : "text");
                eventParamMap.put("social_ndvote_edit_finish_vote_param_vote_type", voteInfo.isMutilSelect() ? "multiple" : "single");
                // Flags are sent as the strings "true"/"false", not booleans. Empty or null
                // content reports "false".
                eventParamMap.put("social_ndvote_edit_finish_vote_param_is_has_info", TextUtils.isEmpty(voteInfo.getContent()) ? "false" : "true");
                eventParamMap.put("social_ndvote_edit_finish_vote_param_is_has_deadline", voteInfo.getDeadLine() == null ? "false" : "true");
                statsEvent("social_ndvote_edit_finish_vote_click", eventParamMap);
            } catch (Exception e) {
                Log.e(TAG, "statsEditPageToFinishVoteEvent fail, " + e);
            }
        }
    }

    /**
     * 统计事件
     *
     * @param eventId 事件id
     */
    public static void statsEvent(String eventId, Map<String, Object> eventValues) {

        // The context comes from the app config, so callers need none of their own.
        Context context = AppFactory.instance().getApfConfig().getContext();

        MapScriptable apfEventMap = new MapScriptable();

        // A non-null map selects the "oneventvalue" form with "operate_param_map". Null selects
        // plain "onevent". For example, statsMainStartVoteEvent sends operate_name "onevent" and
        // operate_param "social_ndvote_main_start_vote_click".
        if (eventValues != null) {
            apfEventMap.put("operate_name", "oneventvalue");
            apfEventMap.put("operate_param", eventId);
            apfEventMap.put("operate_param_map", eventValues);
        } else {
            apfEventMap.put("operate_name", "onevent");
            apfEventMap.put("operate_param", eventId);
        }

        AppFactory.instance().getIApfEvent().triggerEvent(context,
                "appfactory_data_analytics_event",
                apfEventMap);
    }

    /**
     * activity onResume埋点
     */
    public static void statsOnResume() {
        Context context = AppFactory.instance().getApfConfig().getContext();

        MapScriptable apfEventMap = new MapScriptable();
        // Lifecycle events carry only operate_name and no parameter.
        apfEventMap.put("operate_name", "onResume");

        AppFactory.instance().getIApfEvent().triggerEvent(context,
                "appfactory_data_analytics_event",
                apfEventMap);
    }

    /**
     * activity onPause埋点
     */
    public static void statsOnPause() {
        Context context = AppFactory.instance().getApfConfig().getContext();

        MapScriptable apfEventMap = new MapScriptable();
        apfEventMap.put("operate_name", "onPause");

        AppFactory.instance().getIApfEvent().triggerEvent(context,
                "appfactory_data_analytics_event",
                apfEventMap);
    }

    /**
     * Activity OnPageStart埋点
     */
    public static void statsOnPageStart(Class activity) {
        Context context = AppFactory.instance().getApfConfig().getContext();

        MapScriptable apfEventMap = new MapScriptable();
        apfEventMap.put("operate_name", "onPageStart");
        // The parameter is the class's full name from getName(). A null class throws here.
        apfEventMap.put("operate_param", activity.getName());

        AppFactory.instance().getIApfEvent().triggerEvent(context,
                "appfactory_data_analytics_event",
                apfEventMap);
    }

    /**
     * Activity onPageEnd埋点
     */
    public static void statsOnPageEnd(Class activity) {
        Context context = AppFactory.instance().getApfConfig().getContext();

        MapScriptable apfEventMap = new MapScriptable();
        // Same shape as statsOnPageStart, so the start and end records for a page carry the same
        // class name.
        apfEventMap.put("operate_name", "onPageEnd");
        apfEventMap.put("operate_param", activity.getName());

        AppFactory.instance().getIApfEvent().triggerEvent(context,
                "appfactory_data_analytics_event",
                apfEventMap);
    }

}
