/*
 * Holds the current user's rank, points and gap to the previous place, all as strings. Unlike
 * EnComRank, the rank here is text. The JSONField annotation on setlPoint binds the JSON key
 * lPoint.
 */
package com.example.integral.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class EnMyRank {
    private String lrank;//用户的排名
    private String lPoint;//用户的积分
    private String lsubPoint;//用户的积分与前一名的差值

    public EnMyRank() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getLrank() {
        return lrank;
    }

    public void setLrank(String lrank) {
        this.lrank = lrank;
    }

    public String getlPoint() {
        return lPoint;
    }

    @JSONField(name="lPoint")
    public void setlPoint(String lPoint) {
        this.lPoint = lPoint;
    }

    public String getLsubPoint() {
        return lsubPoint;
    }

    public void setLsubPoint(String lsubPoint) {
        this.lsubPoint = lsubPoint;
    }
}
