/*
 * Serializable label; LabelChooseAppraiseLayout and its subclass toggle isChoose as check boxes
 * change.
 */
package com.nd.sdp.android.appraise.model.dto;

import java.io.Serializable;

/**
 * 评价标签, isChoose 表示当前是否选中
 */
public class Label implements Serializable {
    public String id;
    public String title;
    public boolean isChoose;
}
