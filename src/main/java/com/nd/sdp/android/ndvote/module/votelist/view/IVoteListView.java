/*
 * Result callbacks for a vote-list load: the items with their offset and status, or a failure
 * message.
 */
package com.nd.sdp.android.ndvote.module.votelist.view;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;

import java.util.List;

public interface IVoteListView {
    void onSuccess(List<VoteInfo> list, int offset, int status);

    void onFail(String message);
}
