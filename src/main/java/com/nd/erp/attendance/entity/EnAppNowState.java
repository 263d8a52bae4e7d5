/*
 * Pairs a single EnAppKqsj value under the JSON key BeforeState with a list of EnAppSksj entries
 * under TodayRecord, mapped by fastjson through matching annotated getters and setters.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EnAppNowState {
    private EnAppKqsj BeforeState;
    /**
     * TodayRecord stays null until set, and its getter hands back the stored list itself.
     */
    private List<EnAppSksj> TodayRecord;

    public EnAppNowState() {
        // Never runs; keeps the hotfix class referenced
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "BeforeState")
    public EnAppKqsj getBeforeState() {
        return this.BeforeState;
    }

    @JSONField(name = "BeforeState")
    public void setBeforeState(EnAppKqsj value) {
        this.BeforeState = value;
    }

    @JSONField(name = "TodayRecord")
    public List<EnAppSksj> getTodayRecord() {
        return this.TodayRecord;
    }

    @JSONField(name = "TodayRecord")
    public void setTodayRecord(List<EnAppSksj> value) {
        this.TodayRecord = value;
    }
}
