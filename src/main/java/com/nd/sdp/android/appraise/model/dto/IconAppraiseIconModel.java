/*
 * Serializable icon entry; isChoose is the flag the icon layout's radio buttons read and write.
 */
package com.nd.sdp.android.appraise.model.dto;

import java.io.Serializable;

/**
 * 图标评价中的一个图标
 */
public class IconAppraiseIconModel implements Serializable {
    public String iconId;
    public String name;
    public boolean isChoose;
}
