/*
 * Response of the batch region lookup, holding a count and a list of ProvinceCity items.
 * LiveAnchorPresenter joins the cityName of every item, in list order and separated by single
 * spaces, to build the anchor's area text; it does not read child nodes there.
 */
package com.nd.sdp.live.core.list.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.bean.ProvinceCity;

import java.util.List;

/**
 * @类说明: 省 >市 列表返回
 * <p/>
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegionsBatchQueryResp extends MarsNetEntity
{
    @JsonProperty(value = "count")
    public long count;

    @JsonProperty(value = "items")
    public List<ProvinceCity> items;

    public RegionsBatchQueryResp()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
}
