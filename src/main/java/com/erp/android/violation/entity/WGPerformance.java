/*
 * Holds an int month and a String rank, bound by fastjson to the keys month and rank. Month has no
 * range check and reads 0 when absent, while rank stays null.
 */
package com.erp.android.violation.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class WGPerformance {
    private int month;
    private String rank;

    public WGPerformance() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "month")
    public int getMonth() {
        return month;
    }

    @JSONField(name = "month")
    public void setMonth(int month) {
        this.month = month;
    }

    @JSONField(name = "rank")
    public String getRank() {
        return rank;
    }

    @JSONField(name = "rank")
    public void setRank(String rank) {
        this.rank = rank;
    }


}
