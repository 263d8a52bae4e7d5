/*
 * Holds a person's accumulated, consumed and total points as ints. Each setter's JSONField name
 * equals its field, so the JSON keys laddpoint, ldecpoint and lTotalPoint bind directly. Unset
 * values stay 0, so a missing key cannot be told apart from a real zero.
 */
package com.example.integral.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 描述：个人积分实体类
 *
 */
public class EnPersonJifen {

    private int laddpoint;  //累计
    private int ldecpoint;  //消费
    private int lTotalPoint; //总积分

    public EnPersonJifen() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getlTotalPoint() {
        return lTotalPoint;
    }

    @JSONField(name="lTotalPoint")
    public void setlTotalPoint(int lTotalPoint) {
        this.lTotalPoint = lTotalPoint;
    }

    public int getLaddpoint() {
        return laddpoint;
    }

    @JSONField(name="laddpoint")
    public void setLaddpoint(int laddpoint) {
        this.laddpoint = laddpoint;
    }

    public int getLdecpoint() {
        return ldecpoint;
    }

    @JSONField(name="ldecpoint")
    public void setLdecpoint(int ldecpoint) {
        this.ldecpoint = ldecpoint;
    }
}
