/*
 * Request body that carries a list of anchor ids, written by Jackson under anchor_id. The
 * constructor stores the given list as it is, and unknown JSON fields are ignored when the object
 * is read back.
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
public class FollowsBatchOperationReq extends MarsNetEntity
{
    @JsonProperty("anchor_id")
    private ArrayList anchorIds;

    public FollowsBatchOperationReq(ArrayList anchorIds)
    {
        this.anchorIds = anchorIds;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
}
