/*
 * Holds five int counts that fastjson binds to the keys wgcount, esopcount, worklogcount, kqcount
 * and taskcount. Each count is stored on its own. Nothing here keeps wgcount equal to the sum of
 * the others or checks that a count is non-negative.
 */
package com.erp.android.violation.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class WGCountMsg {
    /**
     * A missing key leaves its count at 0, the same value as a real zero count.
     */
    private int wgcount;
    private int esopcount;
    private int worklogcount;
    private int kqcount;
    private int taskcount;

    /**
     * The body is unreachable because Boolean.FALSE unboxes to false. It only references
     * Hack.class.
     */
    public WGCountMsg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "wgcount")
    public int getWgcount() {
        return wgcount;
    }

    @JSONField(name = "wgcount")
    public void setWgcount(int wgcount) {
        this.wgcount = wgcount;
    }

    @JSONField(name = "esopcount")
    public int getEsopcount() {
        return esopcount;
    }

    @JSONField(name = "esopcount")
    public void setEsopcount(int esopcount) {
        this.esopcount = esopcount;
    }

    @JSONField(name = "worklogcount")
    public int getWorklogcount() {
        return worklogcount;
    }

    @JSONField(name = "worklogcount")
    public void setWorklogcount(int worklogcount) {
        this.worklogcount = worklogcount;
    }

    @JSONField(name = "kqcount")
    public int getKqcount() {
        return kqcount;
    }

    @JSONField(name = "kqcount")
    public void setKqcount(int kqcount) {
        this.kqcount = kqcount;
    }

    @JSONField(name = "taskcount")
    public int getTaskcount() {
        return taskcount;
    }

    @JSONField(name = "taskcount")
    public void setTaskcount(int taskcount) {
        this.taskcount = taskcount;
    }

}
