/*
 * Request body for a batch follows query, carrying user ids under user_id. LiveAnchorPresenter
 * builds it with a one-element list that holds the anchor's owner id; unknown JSON fields are
 * ignored on read.
 */
package com.nd.sdp.live.core.list.dao.req;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowsBatchQueryReq extends MarsNetEntity
{
    @JsonProperty("user_id")
    private ArrayList userIds;

    public FollowsBatchQueryReq(ArrayList userIds)
    {
        this.userIds = userIds;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
}
