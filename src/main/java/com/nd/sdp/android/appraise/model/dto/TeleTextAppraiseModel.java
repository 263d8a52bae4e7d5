/*
 * Serializable text-and-picture item limits; the defaults are 500 characters, 9 pictures and voice
 * allowed.
 */
package com.nd.sdp.android.appraise.model.dto;

import java.io.Serializable;

/**
 * 图文评价项: 文字长度上限, 图片张数上限, 是否可录语音
 */
public class TeleTextAppraiseModel implements Serializable {
    public String appraiseId;
    public int maxLength = 500;
    public int maxPicture = 9;
    public boolean hasVoice = true;
}
