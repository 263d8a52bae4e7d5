/*
 * Holds point statistics as two lists of string maps, one for added points and one for deducted
 * points. The key names inside each map are whatever the data supplied. Both lists are null until
 * set and are returned as stored.
 */
package com.example.integral.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

/**
 * 描述：积分统计实体
 *
 */
public class EnJifenStat {
    private List<Map<String,String>> plusJifen;
    private List<Map<String,String>> reduceJifen;

    public EnJifenStat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Map<String, String>> getPlusJifen() {
        return plusJifen;
    }

    public void setPlusJifen(List<Map<String, String>> plusJifen) {
        this.plusJifen = plusJifen;
    }

    public List<Map<String, String>> getReduceJifen() {
        return reduceJifen;
    }

    public void setReduceJifen(List<Map<String, String>> reduceJifen) {
        this.reduceJifen = reduceJifen;
    }
}
