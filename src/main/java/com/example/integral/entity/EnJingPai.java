/*
 * Holds auction data: a next-time string and a list of periods, each a map of string fields. The
 * getters return the stored values unchanged, and both are null until the setters run.
 */
package com.example.integral.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

/**
 * 描述：竞拍扩展集合
 *
 */
public class EnJingPai {
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    private String nexttime;
    private List<Map<String,String>> periodList;

    public EnJingPai() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getNexttime() {
        return nexttime;
    }

    public void setNexttime(String nexttime) {
        this.nexttime = nexttime;
    }

    public List<Map<String, String>> getPeriodList() {
        return periodList;
    }

    public void setPeriodList(List<Map<String, String>> periodList) {
        this.periodList = periodList;
    }
}
