/*
 * Star or score value. It is shown truncated to an int, so 4.5 displays as 4.
 */
package com.nd.sdp.android.appraise.model.appraisal;

/**
 * 星级/分数评价的值
 */
public class ContentStarVo extends ContentVo {
    public float val;
}
