/*
 * Holds the criteria of a form search as a mutable bean that fastjson writes to or reads from
 * JSON, with each getter and setter pair bound by @JSONField to one exact key that matches its
 * field's name. Callers fill it through setters before serializing. Nothing is checked or derived
 * here, so whatever values are set go out unchanged. Unset int fields keep Java's default 0, and
 * unset String fields stay null, which fastjson leaves out of its output under its default
 * settings.
 */
package com.erp.android.sop.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class FormSearchRequest {

    private int LFormInstanceCode;
    private int LVoucherCode;
    private String SVoucherName;
    private String SVoucherType;
    /**
     * Paging pair with no range check, so a page number or size of 0 or below passes through as
     * set; both default to 0 when never set.
     */
    private int LPageNum;
    private int LPageSize;
    private String SSubmitPerson;
    private String SApprovePerson;
    /**
     * These codes go out as plain ints and the class gives no meaning to any value; 0 is both the
     * default and a value a caller could set on purpose, so the receiver cannot tell an unset
     * field from an explicit 0.
     */
    private int LSearchType;
    private int LApproveState;
    private int LFlowState;
    private int LReadState;
    /**
     * Start and end times are Strings, not Dates, so no date formatting happens here; the text is
     * sent exactly as the caller sets it, and a null value leaves the key out.
     */
    private String DStartTime;
    private String DEndTime;


    /**
     * The public no-argument constructor lets fastjson create an instance before calling the
     * setters when it reads JSON.
     */
    public FormSearchRequest() {
        // Keeps a reference to Hack; never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The same key is given on the getter and the setter, so the name written on output matches
     * the name read on input; changing one without the other would break a round trip for this
     * field.
     */
    @JSONField(name = "LFormInstanceCode")
    public int getLFormInstanceCode() {
        return LFormInstanceCode;
    }

    @JSONField(name = "LFormInstanceCode")
    public void setLFormInstanceCode(int LFormInstanceCode) {
        this.LFormInstanceCode = LFormInstanceCode;
    }

    @JSONField(name = "LVoucherCode")
    public int getLVoucherCode() {
        return LVoucherCode;
    }

    @JSONField(name = "LVoucherCode")
    public void setLVoucherCode(int LVoucherCode) {
        this.LVoucherCode = LVoucherCode;
    }

    @JSONField(name = "SVoucherName")
    public String getSVoucherName() {
        return SVoucherName;
    }

    @JSONField(name = "SVoucherName")
    public void setSVoucherName(String SVoucherName) {
        this.SVoucherName = SVoucherName;
    }

    @JSONField(name = "SVoucherType")
    public String getSVoucherType() {
        return SVoucherType;
    }

    @JSONField(name = "SVoucherType")
    public void setSVoucherType(String SVoucherType) {
        this.SVoucherType = SVoucherType;
    }

    @JSONField(name = "LPageNum")
    public int getLPageNum() {
        return LPageNum;
    }

    @JSONField(name = "LPageNum")
    public void setLPageNum(int LPageNum) {
        this.LPageNum = LPageNum;
    }

    @JSONField(name = "LPageSize")
    public int getLPageSize() {
        return LPageSize;
    }

    @JSONField(name = "LPageSize")
    public void setLPageSize(int LPageSize) {
        this.LPageSize = LPageSize;
    }

    @JSONField(name = "SSubmitPerson")
    public String getSSubmitPerson() {
        return SSubmitPerson;
    }

    @JSONField(name = "SSubmitPerson")
    public void setSSubmitPerson(String SSubmitPerson) {
        this.SSubmitPerson = SSubmitPerson;
    }

    @JSONField(name = "SApprovePerson")
    public String getSApprovePerson() {
        return SApprovePerson;
    }

    @JSONField(name = "SApprovePerson")
    public void setSApprovePerson(String SApprovePerson) {
        this.SApprovePerson = SApprovePerson;
    }

    @JSONField(name = "LSearchType")
    public int getLSearchType() {
        return LSearchType;
    }

    @JSONField(name = "LSearchType")
    public void setLSearchType(int LSearchType) {
        this.LSearchType = LSearchType;
    }

    @JSONField(name = "LApproveState")
    public int getLApproveState() {
        return LApproveState;
    }

    @JSONField(name = "LApproveState")
    public void setLApproveState(int LApproveState) {
        this.LApproveState = LApproveState;
    }

    @JSONField(name = "LFlowState")
    public int getLFlowState() {
        return LFlowState;
    }

    @JSONField(name = "LFlowState")
    public void setLFlowState(int LFlowState) {
        this.LFlowState = LFlowState;
    }

    @JSONField(name = "LReadState")
    public int getLReadState() {
        return LReadState;
    }

    @JSONField(name = "LReadState")
    public void setLReadState(int LReadState) {
        this.LReadState = LReadState;
    }


    @JSONField(name = "DStartTime")
    public String getDStartTime() {
        return DStartTime;
    }

    @JSONField(name = "DStartTime")
    public void setDStartTime(String DStartTime) {
        this.DStartTime = DStartTime;
    }

    @JSONField(name = "DEndTime")
    public String getDEndTime() {
        return DEndTime;
    }

    @JSONField(name = "DEndTime")
    public void setDEndTime(String DEndTime) {
        this.DEndTime = DEndTime;
    }

}
