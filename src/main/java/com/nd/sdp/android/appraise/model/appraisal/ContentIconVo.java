/*
 * Icon item content; when shown, iconId is resolved to an icon name from the template.
 */
package com.nd.sdp.android.appraise.model.appraisal;

/**
 * 图标评价选中的图标
 */
public class ContentIconVo extends ContentVo {
    public String iconId;
}
