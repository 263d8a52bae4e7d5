/*
 * Base of the item content types: bizModeKind picks the subclass to parse into, and bizModeId
 * matches a template mode's appraiseId.
 */
package com.nd.sdp.android.appraise.model.appraisal;

import java.io.Serializable;

/**
 * 评价内容的公共字段: 内容id, 评价项内容id, 评价项种类和id
 */
public class ContentVo implements Serializable {
    public String id;
    public String contentId;
    public int bizModeKind;
    public String bizModeId;
}
