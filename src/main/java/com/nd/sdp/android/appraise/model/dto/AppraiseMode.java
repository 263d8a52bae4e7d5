/*
 * Serializable holder for one template item; kind says which of the four mode fields describes the
 * item.
 */
package com.nd.sdp.android.appraise.model.dto;

import java.io.Serializable;

/**
 * 模板中的一个评价项: kind 1星级/分数 2标签 3图标 4图文
 */
public class AppraiseMode implements Serializable {
    public String appraiseId;
    public int kind;
    public String title;
    public StarPointAppraiseModel modeStar;
    public WordAppraiseModel modeLabel;
    public IconAppraiseModel modeIcon;
    public TeleTextAppraiseModel modeTeleText;
}
