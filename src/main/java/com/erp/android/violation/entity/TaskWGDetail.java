/*
 * Holds one record of six values that fastjson fills from or writes to JSON, each accessor pair
 * bound by @JSONField to a key spelled like its field. Its keys and types are the same as in
 * EsopWGDetail, so both parse the same payload shape.
 */
package com.erp.android.violation.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class TaskWGDetail{

    /**
     * When a key is absent, its setter is not called, so ints stay 0 and Strings stay null.
     */
    private int wgmoney;
    private String taskname;
    private int taskCode;
    private String wgdate;
    private int wgcount;
    private String wgmemo;

    /**
     * Boolean.FALSE unboxes to false, so the println never runs. The code only refers to
     * Hack.class.
     */
    public TaskWGDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "wgmoney")
    public int getWgmoney() {
        return wgmoney;
    }

    @JSONField(name = "wgmoney")
    public void setWgmoney(int wgmoney) {
        this.wgmoney = wgmoney;
    }

    @JSONField(name = "taskname")
    public String getTaskname() {
        return taskname;
    }

    @JSONField(name = "taskname")
    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    /**
     * This is the one camel-case key, taskCode. The annotation holds that exact spelling for both
     * reading and writing.
     */
    @JSONField(name = "taskCode")
    public int getTaskCode() {
        return taskCode;
    }

    @JSONField(name = "taskCode")
    public void setTaskCode(int taskCode) {
        this.taskCode = taskCode;
    }

    @JSONField(name = "wgdate")
    public String getWgdate() {
        return wgdate;
    }

    @JSONField(name = "wgdate")
    public void setWgdate(String wgdate) {
        this.wgdate = wgdate;
    }

    @JSONField(name = "wgcount")
    public int getWgcount() {
        return wgcount;
    }

    @JSONField(name = "wgcount")
    public void setWgcount(int wgcount) {
        this.wgcount = wgcount;
    }

    @JSONField(name = "wgmemo")
    public String getWgmemo() {
        return wgmemo;
    }

    @JSONField(name = "wgmemo")
    public void setWgmemo(String wgmemo) {
        this.wgmemo = wgmemo;
    }
}
