/*
 * Response entity holding the anchor ids that a batch follow or unfollow call returns under
 * anchor_id.
 */
package com.nd.sdp.live.core.list.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * @类说明: 批量关注或取消关注
 * <p/>
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowsBatchOperationResp extends MarsNetEntity
{
    @JsonProperty("anchor_id")
    private ArrayList anchorIds;

    /**
     * The no-argument constructor lets Jackson create the object before it fills anchorIds from
     * the JSON; unknown fields are skipped.
     */
    public FollowsBatchOperationResp()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public ArrayList getAnchorIds()
    {
        return anchorIds;
    }

    public void setAnchorIds(ArrayList anchorIds)
    {
        this.anchorIds = anchorIds;
    }
}
