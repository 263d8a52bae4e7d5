package com.nd.sdp.android.appraise.model.dto;

import java.io.Serializable;

/**
 * 星级/分数评价项: style 1星级 2分数; 分数时 scoringStyle 0自填 1选择; 分数范围 scoreMin..scoreMax
 */
public class StarPointAppraiseModel implements Serializable {
    public String appraiseId;
    public int style;
    public int scoringStyle;
    public int starNum = 5;
    public int scoreMin;
    public int scoreMax = 100;
    public int scoreStep = 1;
}
