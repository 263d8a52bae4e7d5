/*
 * Holds one affair record as a mutable bean that fastjson reads and writes, plus table and
 * column-name constants for database access. Every getter/setter pair except the ColorType pair
 * carries an explicit @JSONField key, so the JSON keys do not follow accessor names. The field set
 * mixes columns of the TM_Affair body table with fields that also appear in TM_AffairAssistant,
 * whose table name is held in DB_TableName_Memo. Equality and hashing use only the code, the title
 * and the two times, and copy() duplicates every field into a new instance.
 */
package com.nd.erp.schedule.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class EnAffair {
	protected int AffairCode;
    protected String Title;
    protected String Address;
    protected String Memo;
    protected int ParentCode;
    protected String UserID;
    protected String AgentUserID;
    protected int IsRepeat;
    protected int IsUsingCheck;
    /**
     * IsAvailability, ShareType, DruckerType, IsMemoAvailability and RepeatModelState start at 1
     * and LevelType at 3, so a new EnAffair never has zero in them; copy() carries these values
     * over, and callers that need 0 must set it explicitly.
     */
    protected int IsAvailability = 1;
    protected Date AddTime;
    /**
     * This is the only private field, so a subclass can reach it only through the accessors, while
     * copy() in this class still assigns it directly.
     */
    private int OldSchemeCode;
    protected String XMCode;
    protected String XMFCode;
    protected String MeetingPurpose;
    protected int IsUsingMeetingDecision;
    protected int AffairAssistantCode;
    /**
     * Kept apart from UserID on this object, although ColumnNames gives both the same column name,
     * "UserID".
     */
    protected String MemoUserID;
    protected Date BeginTime;
    protected Date EndTime;
    protected int CalendarCode;
    protected int ShareType = 1;
    protected int DruckerType = 1;
    protected int LevelType = 3;
    protected int IsAffairType;
    protected int IsRemind;
    protected int IsUsingKpi;
    protected int IsMemoAvailability = 1;
    protected int IsCanEdit;
    protected int EventCodeSign;
    protected int EventCodeEditSign;
    protected Date EventEditTime;
    protected String TypeCode = "";//事务类型
    protected String SourceCode = "0";//事物来源
    protected int RepeatModelState = 1;//事务重复状态，默认为1
    protected int ColorType = 6;
    
    /**
     * Both names are static strings shared by every instance; DB_TableName_Memo holds the same
     * table name as EnAffairAssistant.DB_TableName.
     */
    public static String DB_TableName_Body = "TM_Affair";
    public static String DB_TableName_Memo = "TM_AffairAssistant";

    /**
     * Leaves each field at its declared initial value: the listed defaults where one is written,
     * null for the other strings and dates, and 0 for the other ints.
     */
    public EnAffair() {

    }

    @JSONField(name = "AffairCode")
    public int getAffairCode() {
        return AffairCode;
    }

    @JSONField(name = "AffairCode")
    public void setAffairCode(int affairCode) {
        AffairCode = affairCode;
    }

    @JSONField(name = "Title")
    public String getTitle() {
        return Title;
    }

    @JSONField(name = "Title")
    public void setTitle(String title) {
        Title = title;
    }

    @JSONField(name = "Address")
    public String getAddress() {
        return Address;
    }

    @JSONField(name = "Address")
    public void setAddress(String address) {
        Address = address;
    }

    @JSONField(name = "Memo")
    public String getMemo() {
        return Memo;
    }

    @JSONField(name = "Memo")
    public void setMemo(String memo) {
        Memo = memo;
    }

    @JSONField(name = "ParentCode")
    public int getParentCode() {
        return ParentCode;
    }

    @JSONField(name = "ParentCode")
    public void setParentCode(int parentCode) {
        ParentCode = parentCode;
    }

    @JSONField(name = "UserID")
    public String getUserID() {
        return UserID;
    }

    @JSONField(name = "UserID")
    public void setUserID(String userID) {
        UserID = userID;
    }

    @JSONField(name = "AgentUserID")
    public String getAgentUserID() {
        return AgentUserID;
    }

    @JSONField(name = "AgentUserID")
    public void setAgentUserID(String agentUserID) {
        AgentUserID = agentUserID;
    }

    @JSONField(name = "IsRepeat")
    public int getIsRepeat() {
        return IsRepeat;
    }

    @JSONField(name = "IsRepeat")
    public void setIsRepeat(int isRepeat) {
        IsRepeat = isRepeat;
    }

    @JSONField(name = "IsUsingCheck")
    public int getIsUsingCheck() {
        return IsUsingCheck;
    }

    @JSONField(name = "IsUsingCheck")
    public void setIsUsingCheck(int isUsingCheck) {
        IsUsingCheck = isUsingCheck;
    }

    @JSONField(name = "IsAvailability")
    public int getIsAvailability() {
        return IsAvailability;
    }

    @JSONField(name = "IsAvailability")
    public void setIsAvailability(int isAvailability) {
        IsAvailability = isAvailability;
    }

    @JSONField(name = "AddTime")
    public Date getAddTime() {
        return AddTime;
    }

    @JSONField(name = "AddTime")
    public void setAddTime(Date addTime) {
        AddTime = addTime;
    }

    /**
     * The JSON key here is lower-case "oldSchemeCode", unlike the capitalised keys on the other
     * accessors and the column name "OldSchemeCode" in ColumnNames.
     */
    @JSONField(name = "oldSchemeCode")
    public int getOldSchemeCode() {
        return OldSchemeCode;
    }

    @JSONField(name = "oldSchemeCode")
    public void setOldSchemeCode(int oldSchemeCode) {
        OldSchemeCode = oldSchemeCode;
    }

    @JSONField(name = "XMCode")
    public String getXMCode() {
        return XMCode;
    }

    @JSONField(name = "XMCode")
    public void setXMCode(String xMCode) {
        XMCode = xMCode;
    }

    @JSONField(name = "XMFCode")
    public String getXMFCode() {
        return XMFCode;
    }

    @JSONField(name = "XMFCode")
    public void setXMFCode(String xMFCode) {
        XMFCode = xMFCode;
    }

    @JSONField(name = "MeetingPurpose")
    public String getMeetingPurpose() {
        return MeetingPurpose;
    }

    @JSONField(name = "MeetingPurpose")
    public void setMeetingPurpose(String meetingPurpose) {
        MeetingPurpose = meetingPurpose;
    }

    @JSONField(name = "IsUsingMeetingDecision")
    public int getIsUsingMeetingDecision() {
        return IsUsingMeetingDecision;
    }

    @JSONField(name = "IsUsingMeetingDecision")
    public void setIsUsingMeetingDecision(int isUsingMeetingDecision) {
        IsUsingMeetingDecision = isUsingMeetingDecision;
    }

    @JSONField(name = "AffairAssistantCode")
    public int getAffairAssistantCode() {
        return AffairAssistantCode;
    }

    @JSONField(name = "AffairAssistantCode")
    public void setAffairAssistantCode(int affairAssistantCode) {
        AffairAssistantCode = affairAssistantCode;
    }

    @JSONField(name = "MemoUserID")
    public String getMemoUserID() {
        return MemoUserID;
    }

    @JSONField(name = "MemoUserID")
    public void setMemoUserID(String memoUserID) {
        MemoUserID = memoUserID;
    }

    @JSONField(name = "BeginTime")
    public Date getBeginTime() {
        return BeginTime;
    }

    @JSONField(name = "BeginTime")
    public void setBeginTime(Date beginTime) {
        BeginTime = beginTime;
    }

    @JSONField(name = "EndTime")
    public Date getEndTime() {
        return EndTime;
    }

    @JSONField(name = "EndTime")
    public void setEndTime(Date endTime) {
        EndTime = endTime;
    }

    @JSONField(name = "CalendarCode")
    public int getCalendarCode() {
        return CalendarCode;
    }

    @JSONField(name = "CalendarCode")
    public void setCalendarCode(int calendarCode) {
        CalendarCode = calendarCode;
    }

    @JSONField(name = "ShareType")
    public int getShareType() {
        return ShareType;
    }

    @JSONField(name = "ShareType")
    public void setShareType(int shareType) {
        ShareType = shareType;
    }

    @JSONField(name = "DruckerType")
    public int getDruckerType() {
        return DruckerType;
    }

    @JSONField(name = "DruckerType")
    public void setDruckerType(int druckerType) {
        DruckerType = druckerType;
    }

    @JSONField(name = "LevelType")
    public int getLevelType() {
        return LevelType;
    }

    @JSONField(name = "LevelType")
    public void setLevelType(int levelType) {
        LevelType = levelType;
    }

    @JSONField(name = "IsAffairType")
    public int getIsAffairType() {
        return IsAffairType;
    }

    @JSONField(name = "IsAffairType")
    public void setIsAffairType(int isAffairType) {
        IsAffairType = isAffairType;
    }

    @JSONField(name = "IsRemind")
    public int getIsRemind() {
        return IsRemind;
    }

    @JSONField(name = "IsRemind")
    public void setIsRemind(int isRemind) {
        IsRemind = isRemind;
    }

    @JSONField(name = "IsUsingKpi")
    public int getIsUsingKpi() {
        return IsUsingKpi;
    }

    @JSONField(name = "IsUsingKpi")
    public void setIsUsingKpi(int isUsingKpi) {
        IsUsingKpi = isUsingKpi;
    }

    @JSONField(name = "IsMemoAvailability")
    public int getIsMemoAvailability() {
        return IsMemoAvailability;
    }

    @JSONField(name = "IsMemoAvailability")
    public void setIsMemoAvailability(int isMemoAvailability) {
        IsMemoAvailability = isMemoAvailability;
    }

    @JSONField(name = "IsCanEdit")
    public int getIsCanEdit() {
        return IsCanEdit;
    }

    @JSONField(name = "IsCanEdit")
    public void setIsCanEdit(int isCanEdit) {
        IsCanEdit = isCanEdit;
    }

    @JSONField(name = "EventCodeSign")
    public int getEventCodeSign() {
        return EventCodeSign;
    }

    @JSONField(name = "EventCodeSign")
    public void setEventCodeSign(int eventCodeSign) {
        EventCodeSign = eventCodeSign;
    }

    @JSONField(name = "EventCodeEditSign")
    public int getEventCodeEditSign() {
        return EventCodeEditSign;
    }

    @JSONField(name = "EventCodeEditSign")
    public void setEventCodeEditSign(int eventCodeEditSign) {
        EventCodeEditSign = eventCodeEditSign;
    }

    @JSONField(name = "EventEditTime")
    public Date getEventEditTime() {
        return EventEditTime;
    }

    @JSONField(name = "EventEditTime")
    public void setEventEditTime(Date eventEditTime) {
        EventEditTime = eventEditTime;
    }

    @JSONField(name = "TypeCode")
    public String getTypeCode() {
        return TypeCode;
    }

    @JSONField(name = "TypeCode")
    public void setTypeCode(String typeCode) {
        this.TypeCode = typeCode;
    }

    @JSONField(name = "SourceCode")
    public String getSourceCode() {
        return SourceCode;
    }

    @JSONField(name = "SourceCode")
    public void setSourceCode(String sourceCode) {
        this.SourceCode = sourceCode;
    }

    @JSONField(name = "RepeatModelState")
    public int getRepeatModelState() {
        return RepeatModelState;
    }

    @JSONField(name = "RepeatModelState")
    public void setRepeatModelState(int repeatModelState) {
        this.RepeatModelState = repeatModelState;
    }
    
    public int getColorType() {
        return ColorType;
    }

    public void setColorType(int colorType) {
        ColorType = colorType;
    }

    
    /**
     * Equal means the titles match by String.equals, then both begin and end times hold the same
     * millisecond by Date.compareTo, then the codes match, in that short-circuit order. A null
     * title on the argument, or a null time on either side once the title check passes, throws a
     * NullPointerException that is printed, and the method then falls back to Object.equals, which
     * is identity; a non-EnAffair argument takes the same fallback and gives false. For example,
     * two distinct objects with code 7, title "A" and equal times are equal, but the same two with
     * null titles are not.
     */
    @Override
    public boolean equals(Object o) {
    	if(o instanceof EnAffair){
    		EnAffair e=(EnAffair) o;
    		try{
	    		return (e.getTitle().equals(getTitle()))&&
	    				(e.getBeginTime().compareTo(getBeginTime())==0)&& 
	    				(e.getEndTime().compareTo(getEndTime())==0)&&
	    				(e.getAffairCode() ==getAffairCode());
    		}catch(Exception ex){
    			ex.printStackTrace();
    		}
    	}
    	return super.equals(o);
    }

    /**
     * Mixes the same four values that equals compares, multiplying by 31 and using 0 for null, so
     * objects equal by that rule hash alike; Date.hashCode depends only on the millisecond value,
     * as compareTo does. Example: code 5 with a null title and null times gives 5, then 155, 4805
     * and 148955. Overflow wraps silently. Changing any of the four fields on an object held in a
     * hash-based set or map leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
    	int h = getAffairCode();
    	h = 31 * h + (getTitle() == null ? 0 : getTitle().hashCode());
    	h = 31 * h + (getBeginTime() == null ? 0 : getBeginTime().hashCode());
    	h = 31 * h + (getEndTime() == null ? 0 : getEndTime().hashCode());
    	return h;
    }
    
    
    /**
     * Maps fields to database column names for queries. DB_MemoUserID and DB_IsMemoAvailability
     * use "UserID" and "IsAvailability", the same strings as DB_UserID and DB_IsAvailability, and
     * the same names EnAffairAssistant.ColumnNames lists for its table.
     */
    public static class ColumnNames{
        public static String DB_AffairCode = "AffairCode";
        public static String DB_Title = "Title";
        public static String DB_Address = "Address";
        public static String DB_Memo = "Memo";
        public static String DB_ParentCode = "ParentCode";
        public static String DB_UserID = "UserID";
        public static String DB_AgentUserID = "AgentUserID";
        public static String DB_IsRepeat = "IsRepeat";
        public static String DB_IsUsingCheck = "IsUsingCheck";
        public static String DB_IsAvailability = "IsAvailability";
        public static String DB_AddTime = "AddTime";
        public static String DB_OldSchemeCode = "OldSchemeCode";
        public static String DB_XMCode = "XMCode";
        public static String DB_XMFCode = "XMFCode";
        public static String DB_MeetingPurpose = "MeetingPurpose";
        public static String DB_IsUsingMeetingDecision = "IsUsingMeetingDecision";
        public static String DB_AffairAssistantCode = "AffairAssistantCode";
        public static String DB_MemoUserID = "UserID";
        public static String DB_BeginTime = "BeginTime";
        public static String DB_EndTime = "EndTime";
        public static String DB_CalendarCode = "CalendarCode";
        public static String DB_ShareType = "ShareType";
        public static String DB_DruckerType = "DruckerType";
        public static String DB_LevelType = "LevelType";
        public static String DB_IsAffairType = "IsAffairType";
        public static String DB_IsRemind = "IsRemind";
        public static String DB_IsUsingKpi = "IsUsingKpi";
        public static String DB_IsMemoAvailability = "IsAvailability";
        public static String DB_IsCanEdit = "IsCanEdit";
        public static String DB_EventCodeSign = "EventCodeSign";
        public static String DB_EventCodeEditSign = "EventCodeEditSign";
        public static String DB_EventEditTime = "EventEditTime";
        public static String DB_ColorType = "ColorType";
    }
    
    /**
     * Builds a new instance and assigns every field one by one, so the result is equal to the
     * source and has the same hashCode. The copy is shallow: the Date fields (AddTime, BeginTime,
     * EndTime, EventEditTime) refer to the same Date objects, so calling setTime on one changes
     * both; the String fields are immutable, so sharing them is harmless. A field added to the
     * class must also be added here, or the copy keeps that field's declared initial value.
     */
    public EnAffair copy(){
    	EnAffair a=new EnAffair();
    	a.AffairCode=AffairCode;
    	a.Title=Title;
    	a.Address=Address;
    	a.Memo=Memo;
    	a.ParentCode=ParentCode;
    	a.UserID=UserID;
    	a.AgentUserID=AgentUserID;
    	a.IsRepeat=IsRepeat;
    	a.IsUsingCheck=IsUsingCheck;
    	a.IsAvailability=IsAvailability;
    	a.AddTime=AddTime;
    	a.OldSchemeCode=OldSchemeCode;
    	a.XMCode=XMCode;
    	a.XMFCode=XMFCode;
    	a.MeetingPurpose=MeetingPurpose;
    	a.IsUsingMeetingDecision=IsUsingMeetingDecision;
    	a.AffairAssistantCode=AffairAssistantCode;
    	a.MemoUserID=MemoUserID;
    	a.BeginTime=BeginTime;
    	a.EndTime=EndTime;
    	a.CalendarCode=CalendarCode;
    	a.ShareType=ShareType;
    	a.DruckerType=DruckerType;
    	a.LevelType=LevelType;
    	a.IsAffairType=IsAffairType;
    	a.IsRemind=IsRemind;
    	a.IsUsingKpi=IsUsingKpi;
    	a.IsMemoAvailability=IsMemoAvailability;
    	a.IsCanEdit=IsCanEdit;
    	a.EventCodeSign=EventCodeSign;
    	a.EventCodeEditSign=EventCodeEditSign;
    	a.EventEditTime=EventEditTime;
    	a.TypeCode=TypeCode;
    	a.SourceCode=SourceCode;
    	a.RepeatModelState=RepeatModelState;
    	a.ColorType=ColorType;
    	return a;
    }

}
