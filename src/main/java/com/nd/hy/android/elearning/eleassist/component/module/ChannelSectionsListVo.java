/*
 * Groups a list of channel content sections under a key as a DBFlow BaseModel. It has the same
 * shape as AppIndexSettingListVo but no JSON name on items and no clone method.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * app首页(频道列表)内容区块列表
 *
 */
public class ChannelSectionsListVo extends BaseModel implements Serializable {
    public static final String NAME = "ChannelSectionsListVo";

    private String key;

    private List<ChannelSectionVo> items;

    public ChannelSectionsListVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<ChannelSectionVo> getItems() {
        return items;
    }

    public void setItems(List<ChannelSectionVo> items) {
        this.items = items;
    }
}
