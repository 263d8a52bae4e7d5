/*
 * Request body for a batch region lookup, sending area codes under codes. LiveAnchorPresenter
 * fills it with the codes split from a user's comma-separated area field, in their original order.
 */
package com.nd.sdp.live.core.list.dao.req;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * @类说明: 三级联动地址列表搜索
 * <p/>
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegionsBatchQueryReq extends MarsNetEntity
{
    @JsonProperty("codes")
    private List codes;

    public RegionsBatchQueryReq(List codes)
    {
        this.codes = codes;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
}
