/*
 * Static helpers build explicit Intents for the vote screens and start them from the caller's
 * Context. The detail screen gets a "voteId" extra. The publish screen's Intent comes from
 * PublishHelper. The list screen gets scope and business type read from a parameter map. The
 * ForResult variant lets an Activity receive the publish screen's result under its own request
 * code.
 */
package com.nd.sdp.android.ndvote.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.ndvote.GlobalHelper;
import com.nd.sdp.android.ndvote.module.votedetail.view.VoteDetailActivity;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteListActivity;
import com.nd.sdp.android.ndvote.module.votepublish.PublishHelper;
import com.nd.sdp.android.ndvote.util.ToastUtils;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

import java.util.Map;

/**
 * @Describe: 统一页面跳转
 */

public class PageSkipHelper {
    /**
     * 跳转到投票详情页面
     *
     * @param context
     * @param data    投票数据
     */
    public static void toVoteDetail(Context context, VoteInfo data) {
        // A null context or vote is ignored: nothing opens and no toast is shown.
        if (null == context || null == data) {
            return;
        }

        // Details open if the user has voted or voting is still open; only an ended vote the user
        // never voted in shows the toast instead (isVoted false, isVoteEnd true → toast).
        if (data.isVoted() || !data.isVoteEnd()) {
            Intent intent = new Intent(context, VoteDetailActivity.class);
            Bundle em = new Bundle();
            // The id goes into a Bundle as a Serializable under "voteId", and no "firstPage" extra
            // is set, unlike goPageVoteDetail.
            em.putSerializable("voteId", data.getId());
            intent.putExtras(em);
            context.startActivity(intent);
        } else {
            ToastUtils.show(context, R.string.ndvote_do_vote_is_end);
        }
    }

    /**
     * 跳转到投票详情页
     *
     * @param context
     * @param voteId
     */
    public static void goPageVoteDetail(Context context, String voteId) {
        Intent intent = new Intent(context, VoteDetailActivity.class);
        intent.putExtra("voteId", voteId);
        // "firstPage" is a String "true", not a boolean, so the receiving screen must read it as a
        // string.
        intent.putExtra("firstPage", "true");
        context.startActivity(intent);
    }

    public static void goPageVotePublish(Context context, Map<String, String> params) {
        Intent intent = PublishHelper.getVotePublishIntent(context, params);
        context.startActivity(intent);
    }

    public static void goPageVotePublishForResult(Activity activity, Map<String, String> params, int requestCode) {
        Intent intent = PublishHelper.getVotePublishIntent(activity, params);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void goPageVoteList(Context context, Map<String, String> params) {
        Intent intent = new Intent(context, VoteListActivity.class);
        // With a null map the list screen starts with no extras at all, including no "firstPage".
        if (params != null) {
            String scopeType = params.get("scopeType");
            String scopeId = params.get("scopeId");
            String bizType = params.get("bizType");
            // Only scopeType is converted, through GlobalHelper.parseInteger; scopeId and bizType
            // stay strings.
            intent.putExtra("scopeType", GlobalHelper.parseInteger(scopeType));
            intent.putExtra("scopeId", scopeId);
            intent.putExtra("bizType", bizType);
            intent.putExtra("firstPage", "true");
        }
        context.startActivity(intent);
    }

}
