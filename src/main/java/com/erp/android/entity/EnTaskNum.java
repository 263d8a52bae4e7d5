/*
 * Holds six integer counters read from JSON: a total and a today figure for each of Task, Sop and
 * Meeting. Each getter and setter has a JSONField naming the exact capitalised key, so fastjson
 * maps keys such as TaskCount to these accessors without relying on names derived from the
 * methods. Any counter missing from the JSON stays at the int default of 0.
 */
package com.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnTaskNum {

    /**
     * TaskCount : 10
     * TaskTodayCount : 0
     * SopCount : 0
     * SopTodayCount : 0
     * MeetingCount : 2
     * MeetingTodayCount : 1
     */

    private int TaskCount;
    /**
     * Each today count sits beside its total; in the sample MeetingCount is 2 and
     * MeetingTodayCount is 1, but nothing here checks that a today figure stays within its total.
     */
    private int TaskTodayCount;
    private int SopCount;
    private int SopTodayCount;
    private int MeetingCount;
    private int MeetingTodayCount;


    @JSONField(name = "TaskCount")
    public int getTaskCount() {
        return TaskCount;
    }

    @JSONField(name = "TaskCount")
    public void setTaskCount(int TaskCount) {
        this.TaskCount = TaskCount;
    }

    @JSONField(name = "TaskTodayCount")
    public int getTaskTodayCount() {
        return TaskTodayCount;
    }

    @JSONField(name = "TaskTodayCount")
    public void setTaskTodayCount(int TaskTodayCount) {
        this.TaskTodayCount = TaskTodayCount;
    }

    @JSONField(name = "SopCount")
    public int getSopCount() {
        return SopCount;
    }

    @JSONField(name = "SopCount")
    public void setSopCount(int SopCount) {
        this.SopCount = SopCount;
    }

    @JSONField(name = "SopTodayCount")
    public int getSopTodayCount() {
        return SopTodayCount;
    }

    @JSONField(name = "SopTodayCount")
    public void setSopTodayCount(int SopTodayCount) {
        this.SopTodayCount = SopTodayCount;
    }

    @JSONField(name = "MeetingCount")
    public int getMeetingCount() {
        return MeetingCount;
    }

    @JSONField(name = "MeetingCount")
    public void setMeetingCount(int MeetingCount) {
        this.MeetingCount = MeetingCount;
    }

    @JSONField(name = "MeetingTodayCount")
    public int getMeetingTodayCount() {
        return MeetingTodayCount;
    }

    @JSONField(name = "MeetingTodayCount")
    public void setMeetingTodayCount(int MeetingTodayCount) {
        this.MeetingTodayCount = MeetingTodayCount;
    }
}
