// Stand-in for the maker's vote SDK: one vote's operations.
package com.nd.sdp.android.ndvotesdk.service;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface IVoteService {
    VoteInfo getVoteInfo(String voteId) throws DaoException;

    VoteInfo publishVote(VoteInfo info) throws DaoException;

    void deleteVote(String voteId) throws DaoException;

    VoteResult doVote(String voteId, List<Long> itemIds) throws DaoException;
}
