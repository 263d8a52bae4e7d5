// Stand-in for the maker's vote SDK: the vote list's tabs from the vote server.
package com.nd.sdp.android.ndvotesdk.dao.vote;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteCategoryResult;
import com.nd.sdp.android.ndvotesdk.service.VoteHttp;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class VoteTabDao {
    public VoteCategoryResult get(Map<String, Object> params) throws DaoException {
        return VoteHttp.call("GET", "/v1/votes/categories", null, VoteCategoryResult.class);
    }
}
