/*
 * Holds the point details for one date: the date string and a list of EnWayDetail entries.
 * JSONField names on the setters bind the JSON keys dDate and waylist.
 */
package com.example.integral.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EnJifenDetail {
    private String dDate;
    /**
     * Null until set; getWaylist returns the stored list itself.
     */
    private List<EnWayDetail> waylist;

    public EnJifenDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getdDate() {
        return dDate;
    }

    @JSONField(name="dDate")
    public void setdDate(String dDate) {
        this.dDate = dDate;
    }

    public List<EnWayDetail> getWaylist() {
        return waylist;
    }

    @JSONField(name="waylist")
    public void setWaylist(List<EnWayDetail> waylist) {
        this.waylist = waylist;
    }
}
