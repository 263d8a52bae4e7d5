/*
 * Presenter-driven callbacks: progress, publish success or failure, and filling the form from a
 * draft.
 */
package com.nd.sdp.android.ndvote.module.votepublish.view;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

public interface IVotePublishView {
    void showProgress();

    void hideProgress();

    void onSuccess(String message);

    void onFail(String code, String message);

    void showDraft(VoteInfo voteInfo);
}
