/*
 * Serializable titled group of icons; the icon list starts as an empty ArrayList.
 */
package com.nd.sdp.android.appraise.model.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一组图标(组内单选)
 */
public class IconAppraiseGroup implements Serializable {
    public String title;
    public List<IconAppraiseIconModel> iconList = new ArrayList<>();
}
