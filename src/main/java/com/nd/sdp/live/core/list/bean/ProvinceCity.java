/*
 * Jackson bean for one node of a region tree. Label and value map to a name and a code, and
 * children holds further ProvinceCity nodes, so a province can contain its cities. Unknown JSON
 * fields are ignored.
 */
package com.nd.sdp.live.core.list.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * @类说明: 用于解析省-市数据
 * <p>
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProvinceCity implements Serializable
{
    @JsonProperty(value = "label")
    public String cityName;

    @JsonProperty(value = "value")
    public String cityCode;

    @JsonProperty(value = "children")
    public List<ProvinceCity> provinceCityList;

    public ProvinceCity()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
}
