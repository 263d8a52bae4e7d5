/*
 * Serializable label item; a maxChoose above zero caps how many labels can be checked, and zero or
 * less means no cap.
 */
package com.nd.sdp.android.appraise.model.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 标签评价项: style 1可自定义标签 其他为只选标签
 */
public class WordAppraiseModel implements Serializable {
    public String appraiseId;
    public int style;
    public int maxChoose;
    public List<Label> labels = new ArrayList<>();
}
