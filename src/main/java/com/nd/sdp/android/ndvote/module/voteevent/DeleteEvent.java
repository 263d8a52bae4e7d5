/*
 * An immutable EventBus message that carries the id of a deleted vote. VoteListActivity reloads
 * when it arrives.
 */
package com.nd.sdp.android.ndvote.module.voteevent;

/**
 * 投票已删除(EventBus)
 */
public class DeleteEvent {
    private final String mVoteId;

    public DeleteEvent(String voteId) {
        mVoteId = voteId;
    }

    public String getVoteId() {
        return mVoteId;
    }
}
