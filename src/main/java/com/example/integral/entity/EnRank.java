/*
 * Holds a list of EnComRank ranking rows together with an int count bound to the JSON key lCount.
 * The list is null until set, and the count defaults to 0.
 */
package com.example.integral.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 描述：积分排行实体
 */
public class EnRank {
    private List<EnComRank> rankList;
    private int lCount;

    public EnRank() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<EnComRank> getRankList() {
        return rankList;
    }

    public void setRankList(List<EnComRank> rankList) {
        this.rankList = rankList;
    }

    public int getlCount() {
        return lCount;
    }
    @JSONField(name="lCount")
    public void setlCount(int lCount) {
        this.lCount = lCount;
    }
}
