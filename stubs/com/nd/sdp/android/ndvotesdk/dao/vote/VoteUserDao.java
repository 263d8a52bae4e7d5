// Stand-in for the maker's vote SDK: a user's name from the vote server.
package com.nd.sdp.android.ndvotesdk.dao.vote;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteUser;
import com.nd.sdp.android.ndvotesdk.service.VoteHttp;
import com.nd.smartcan.frame.exception.DaoException;

public final class VoteUserDao {
    private VoteUserDao() {
    }

    public static VoteUser getUser(long uid) throws DaoException {
        return VoteHttp.call("GET", "/v1/users/" + uid, null, VoteUser.class);
    }
}
