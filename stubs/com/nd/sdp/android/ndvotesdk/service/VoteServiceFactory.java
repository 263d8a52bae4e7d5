// Stand-in for the maker's vote SDK: its services, over the vote server (VoteHttp).
package com.nd.sdp.android.ndvotesdk.service;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.sdp.android.ndvotesdk.bean.PublishLimitConfig;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfoList;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public final class VoteServiceFactory {
    private static final VoteServiceFactory INSTANCE = new VoteServiceFactory();

    public static VoteServiceFactory getInstance() {
        return INSTANCE;
    }

    static String enc(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public IVoteService getVoteService() {
        return new IVoteService() {
            @Override
            public VoteInfo getVoteInfo(String voteId) throws DaoException {
                try {
                    return VoteHttp.call("GET", "/v1/votes/" + enc(voteId), null, VoteInfo.class);
                } catch (DaoException e) {
                    // a vote that is not (or no longer) there is no vote
                    if (e.getExtraErrorInfo() != null && "VOTE/VOTEINFO_NOT_FOUND".equals(e.getExtraErrorInfo().getCode())) {
                        return null;
                    }
                    throw e;
                }
            }

            @Override
            public VoteInfo publishVote(VoteInfo info) throws DaoException {
                return VoteHttp.call("POST", "/v1/votes", info, VoteInfo.class);
            }

            @Override
            public void deleteVote(String voteId) throws DaoException {
                VoteHttp.call("DELETE", "/v1/votes/" + enc(voteId), null, Void.class);
            }

            @Override
            public VoteResult doVote(String voteId, List<Long> itemIds) throws DaoException {
                ObjectNode body = JsonNodeFactory.instance.objectNode();
                body.putPOJO("item_ids", itemIds);
                return VoteHttp.call("POST", "/v1/votes/" + enc(voteId) + "/actions/vote", body, VoteResult.class);
            }
        };
    }

    public IVoteListService getVoteListService() {
        return new IVoteListService() {
            @Override
            public VoteInfoList getVoteList(int scopeType, String scopeId, String filter, int statusType, int offset,
                                            int limit) throws DaoException {
                return VoteHttp.call("GET", "/v1/votes?scope_type=" + scopeType + "&scope_id=" + enc(scopeId)
                        + "&filter=" + enc(filter) + "&status=" + statusType + "&offset=" + offset + "&limit=" + limit,
                        null, VoteInfoList.class);
            }

            @Override
            public VoteInfoList getVoteList(int offset, int limit, String mask, int status) throws DaoException {
                return VoteHttp.call("GET", "/v1/votes?filter=" + enc(mask) + "&status=" + status + "&offset=" + offset
                        + "&limit=" + limit, null, VoteInfoList.class);
            }
        };
    }

    public IConfigService getConfigService() {
        return new IConfigService() {
            @Override
            public PublishLimitConfig get() throws DaoException {
                return VoteHttp.call("GET", "/v1/config/publish_limit", null, PublishLimitConfig.class);
            }
        };
    }
}
