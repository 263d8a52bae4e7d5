/*
 * Serializable icon item holding its groups in order; IconAppraiseLayout builds one radio group
 * per entry.
 */
package com.nd.sdp.android.appraise.model.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图标评价项
 */
public class IconAppraiseModel implements Serializable {
    public String appraiseId;
    public List<IconAppraiseGroup> iconAppraiseGroupList = new ArrayList<>();
}
