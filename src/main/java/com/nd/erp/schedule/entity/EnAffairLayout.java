package com.nd.erp.schedule.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An affair as the day, week and month views lay it out: the affair itself plus the time span it
 * shows in the view (a piece of it when it crosses days) and its place on the time axis.
 */
public class EnAffairLayout extends EnAffair {
    private Date showBeginTime;
    private Date showEndTime;
    private int left;
    private int right;
    private int top;
    private int width;
    private int height;
    private int sAffairCode;
    /** The overlapping item in the column to the left, and those in the column to the right. */
    private EnAffairLayout horizontalPreAffair;
    private final List<EnAffairLayout> horizontalNextAffair = new ArrayList<EnAffairLayout>();

    public EnAffairLayout() {
    }

    /** Takes over every field of the affair; the shown span starts as the affair's own. */
    public EnAffairLayout(EnAffair affair) {
        EnAffair c = affair;
        AffairCode = c.AffairCode;
        Title = c.Title;
        Address = c.Address;
        Memo = c.Memo;
        ParentCode = c.ParentCode;
        UserID = c.UserID;
        AgentUserID = c.AgentUserID;
        IsRepeat = c.IsRepeat;
        IsUsingCheck = c.IsUsingCheck;
        IsAvailability = c.IsAvailability;
        AddTime = c.AddTime;
        setOldSchemeCode(c.getOldSchemeCode());
        XMCode = c.XMCode;
        XMFCode = c.XMFCode;
        MeetingPurpose = c.MeetingPurpose;
        IsUsingMeetingDecision = c.IsUsingMeetingDecision;
        AffairAssistantCode = c.AffairAssistantCode;
        MemoUserID = c.MemoUserID;
        BeginTime = c.BeginTime;
        EndTime = c.EndTime;
        CalendarCode = c.CalendarCode;
        ShareType = c.ShareType;
        DruckerType = c.DruckerType;
        LevelType = c.LevelType;
        IsAffairType = c.IsAffairType;
        IsRemind = c.IsRemind;
        IsUsingKpi = c.IsUsingKpi;
        IsMemoAvailability = c.IsMemoAvailability;
        IsCanEdit = c.IsCanEdit;
        EventCodeSign = c.EventCodeSign;
        EventCodeEditSign = c.EventCodeEditSign;
        EventEditTime = c.EventEditTime;
        TypeCode = c.TypeCode;
        SourceCode = c.SourceCode;
        RepeatModelState = c.RepeatModelState;
        ColorType = c.ColorType;
        showBeginTime = BeginTime;
        showEndTime = EndTime;
    }

    public Date getShowBeginTime() {
        return showBeginTime;
    }

    public void setShowBeginTime(Date showBeginTime) {
        this.showBeginTime = showBeginTime;
    }

    public Date getShowEndTime() {
        return showEndTime;
    }

    public void setShowEndTime(Date showEndTime) {
        this.showEndTime = showEndTime;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** The server's code of this affair (the client code is AffairCode). */
    public int getsAffairCode() {
        return sAffairCode;
    }

    public void setsAffairCode(int sAffairCode) {
        this.sAffairCode = sAffairCode;
    }

    public void setCoordinate(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public EnAffairLayout getHorizontalPreAffair() {
        return horizontalPreAffair;
    }

    public void setHorizontalPreAffair(EnAffairLayout horizontalPreAffair) {
        this.horizontalPreAffair = horizontalPreAffair;
    }

    public List<EnAffairLayout> getHorizontalNextAffair() {
        return horizontalNextAffair;
    }

    public void addHorizontalNextAffair(EnAffairLayout affair) {
        horizontalNextAffair.add(affair);
    }

    /** How many columns of overlapping items follow this one to the right, at most. */
    public int getMaxNextAffair() {
        int max = 0;
        for (EnAffairLayout next : horizontalNextAffair) {
            max = Math.max(max, 1 + next.getMaxNextAffair());
        }
        return max;
    }
}
