// Stand-in for the maker's vote SDK: lists of votes.
package com.nd.sdp.android.ndvotesdk.service;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfoList;
import com.nd.smartcan.frame.exception.DaoException;

public interface IVoteListService {
    /** Votes of one scope (e.g. an IM group), filtered by key and status. */
    VoteInfoList getVoteList(int scopeType, String scopeId, String filter, int statusType, int offset, int limit)
            throws DaoException;

    /** Votes of a list tab (mask: the tab's key), by status (0 all). */
    VoteInfoList getVoteList(int offset, int limit, String mask, int status) throws DaoException;
}
