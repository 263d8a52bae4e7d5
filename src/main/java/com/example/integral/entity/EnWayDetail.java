/*
 * Holds one way entry: a code, a display name and an int total that stays 0 until set. The
 * no-argument constructor and setters suit bean-style parsing, and EnJifenDetail keeps a list of
 * these for each date.
 */
package com.example.integral.entity;

import com.nd.sdp.imapp.fix.Hack;

public class EnWayDetail {
    private String waycode;
    private String wayname;
    private int totalPoint;

    public EnWayDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getWaycode() {
        return waycode;
    }

    public void setWaycode(String waycode) {
        this.waycode = waycode;
    }

    public String getWayname() {
        return wayname;
    }

    public void setWayname(String wayname) {
        this.wayname = wayname;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }
}
