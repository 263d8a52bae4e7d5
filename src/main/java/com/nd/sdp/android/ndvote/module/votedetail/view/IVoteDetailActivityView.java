/*
 * Callbacks the vote detail presenter drives: progress text, the loaded vote or a failure message,
 * and the delete outcome.
 */
package com.nd.sdp.android.ndvote.module.votedetail.view;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

public interface IVoteDetailActivityView {
    void showProgress(String message);

    void hideProgress();

    void onGetVoteResult(boolean isSuccess, VoteInfo voteInfo, String message);

    void onDeleteResult(boolean isSuccess, String message);
}
