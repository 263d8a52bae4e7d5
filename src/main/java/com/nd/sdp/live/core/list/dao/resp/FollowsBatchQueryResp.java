/*
 * Response of the batch follows query, holding a count and a list of AnchorUser items.
 * LiveAnchorPresenter reads only the first item. It falls back to a new, empty AnchorUser when the
 * response is null or ListUtils reports its items empty.
 */
package com.nd.sdp.live.core.list.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.bean.AnchorUser;

import java.util.List;

/**
 * @类说明: 列表和分页
 * <p/>
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowsBatchQueryResp extends MarsNetEntity
{
    @JsonProperty(value = "count")
    public long count;

    @JsonProperty(value = "items")
    public List<AnchorUser> items;

    public FollowsBatchQueryResp()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
}
