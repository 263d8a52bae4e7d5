/*
 * Holds one TM_AffairMeetingDecision row: a decision item tied to an affair by AffairCode, with a
 * title, two int flags and the adding user and time. ColumnNames repeats each field name as a
 * column constant, and each accessor pair carries that same name as its JSON key, so the three
 * spellings must change together.
 */
package com.nd.erp.schedule.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 日程安排的会议决议 Entity
 */
public class EnAffairMeetingDecision {

    /**
     * Public, static and not final, so any code can replace the table name for all later readers.
     */
    public static String DB_TableName = "TM_AffairMeetingDecision";
    private int MeetingDecisionItemCode;
    private int AffairCode;
    private String Title;
    /**
     * NeedHigherResolution and NeedDiscuss are plain ints; the class accepts any value, and a new
     * instance starts with both at 0.
     */
    private int NeedHigherResolution;
    private int NeedDiscuss;
    private String AddUserID;
    private Date AddTime;

    /**
     * With the guarded print skipped, construction only leaves the int fields at 0 and Title,
     * AddUserID and AddTime at null.
     */
    public EnAffairMeetingDecision(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class ColumnNames{
        public static String DB_MeetingDecisionItemCode = "MeetingDecisionItemCode";
        public static String DB_AffairCode = "AffairCode";
        public static String DB_Title = "Title";
        public static String DB_NeedHigherResolution = "NeedHigherResolution";
        public static String DB_NeedDiscuss = "NeedDiscuss";
        public static String DB_AddUserID = "AddUserID";
        public static String DB_AddTime = "AddTime";

        public ColumnNames(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    //region Get/Set方法
    
    //<editor-fold desc="Get/Set方法">
	@JSONField(name = "MeetingDecisionItemCode")

    public int getMeetingDecisionItemCode(){
        return MeetingDecisionItemCode;
    }
	@JSONField(name = "MeetingDecisionItemCode")

    public void setMeetingDecisionItemCode(int MeetingDecisionItemCode){
        this.MeetingDecisionItemCode = MeetingDecisionItemCode;

    }
	@JSONField(name = "AffairCode")

    public int getAffairCode(){
        return AffairCode;
    }
	@JSONField(name = "AffairCode")

    public void setAffairCode(int AffairCode){
        this.AffairCode = AffairCode;

    }
	@JSONField(name = "Title")

    public String getTitle(){
        return Title;
    }
	@JSONField(name = "Title")

    public void setTitle(String Title){
        this.Title = Title;

    }
	/**
	 * Fastjson would derive "needHigherResolution" from this getter; the annotation keeps the
	 * capitalized key that matches DB_NeedHigherResolution.
	 */
	@JSONField(name = "NeedHigherResolution")

    public int getNeedHigherResolution(){
        return NeedHigherResolution;
    }
	@JSONField(name = "NeedHigherResolution")

    public void setNeedHigherResolution(int NeedHigherResolution){
        this.NeedHigherResolution = NeedHigherResolution;

    }
	@JSONField(name = "NeedDiscuss")

    public int getNeedDiscuss(){
        return NeedDiscuss;
    }
	@JSONField(name = "NeedDiscuss")

    public void setNeedDiscuss(int NeedDiscuss){
        this.NeedDiscuss = NeedDiscuss;

    }
	@JSONField(name = "AddUserID")

    public String getAddUserID(){
        return AddUserID;
    }
	@JSONField(name = "AddUserID")

    public void setAddUserID(String AddUserID){
        this.AddUserID = AddUserID;

    }
	@JSONField(name = "AddTime")

    public Date getAddTime(){
        return AddTime;
    }
	@JSONField(name = "AddTime")

    public void setAddTime(Date AddTime){
        // The setter stores the Date reference it receives, so later changes to that Date object
        // show up in this entity.
        this.AddTime = AddTime;

    }
    //</editor-fold>

    //endregion

}
