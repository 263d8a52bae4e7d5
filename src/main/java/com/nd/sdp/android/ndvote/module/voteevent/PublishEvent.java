/*
 * An immutable EventBus message that carries the newly published VoteInfo. VoteListActivity
 * reloads on it without reading the payload.
 */
package com.nd.sdp.android.ndvote.module.voteevent;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

/**
 * 投票已发布(EventBus)
 */
public class PublishEvent {
    private final VoteInfo mVoteInfo;

    public PublishEvent(VoteInfo voteInfo) {
        mVoteInfo = voteInfo;
    }

    public VoteInfo getVoteInfo() {
        return mVoteInfo;
    }
}
