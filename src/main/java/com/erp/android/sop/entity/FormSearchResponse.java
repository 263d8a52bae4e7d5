/*
 * Holds one result entry of a form search as a mutable bean that fastjson fills from JSON, with
 * each accessor pair tied by @JSONField to one exact key. Unlike the request, the time fields are
 * java.util.Date, so fastjson converts the incoming values while parsing. Keys absent from the
 * input leave ints at 0 and objects at null, so readers must handle null Dates and Strings.
 * Nothing is computed; the getters return what was parsed or set.
 */
package com.erp.android.sop.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class FormSearchResponse {

    private String SLink;
    private int LSuppostMobile;
    private String SSubmitDepName;
    private int LFormInstanceCode;
    private int LVoucherCode;
    private String Pkey;
    private String SVoucherName;
    private String SVoucherType;
    private String SVoucherTypeName;
    /**
     * LFlowState and LReadState use the same keys as in the search request; their int values are
     * stored as received, and read as 0 when the key is missing.
     */
    private int LFlowState;

    private int LReadState;
    /**
     * Each Date is held as parsed, and its getter returns the stored object itself, so a caller
     * that modifies the returned Date changes this entry.
     */
    private Date DReachTime;
    private Date DDealTime;
    private Date DFinishTime;

    private String SSubmitPerson;
    private String SSubmitPersonName;

    /**
     * The no-argument constructor is what fastjson uses to create an entry before applying the
     * parsed values through the setters.
     */
    public FormSearchResponse() {
        // Keeps a reference to Hack; never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "SLink")
    public String getSLink() {
        return SLink;
    }

    @JSONField(name = "SLink")
    public void setSLink(String SLink) {
        this.SLink = SLink;
    }

    @JSONField(name = "LSuppostMobile")
    public int getLSuppostMobile() {
        return LSuppostMobile;
    }

    @JSONField(name = "LSuppostMobile")
    public void setLSuppostMobile(int LSuppostMobile) {
        this.LSuppostMobile = LSuppostMobile;
    }

    @JSONField(name = "SSubmitDepName")
    public String getSSubmitDepName() {
        return SSubmitDepName;
    }

    @JSONField(name = "SSubmitDepName")
    public void setSSubmitDepName(String SSubmitDepName) {
        this.SSubmitDepName = SSubmitDepName;
    }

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

    @JSONField(name = "Pkey")
    public String getPkey() {
        return Pkey;
    }

    /**
     * The parameter is named pkey, in lower case, and is assigned without this., which works only
     * because its name differs from the field's; renaming the parameter to Pkey would make the
     * line assign the parameter to itself.
     */
    @JSONField(name = "Pkey")
    public void setPkey(String pkey) {
        Pkey = pkey;
    }

    @JSONField(name = "SVoucherName")
    public String getSVoucherName() {
        return SVoucherName;
    }

    /**
     * The SSubmitPersonName accessors sit between SVoucherName's getter and setter; fastjson
     * matches accessors by their annotation names, not by their order, so the split pair still
     * maps to SVoucherName.
     */
    @JSONField(name = "SSubmitPersonName")
    public String getSSubmitPersonName() {
        return SSubmitPersonName;
    }

    @JSONField(name = "SSubmitPersonName")
    public void setSSubmitPersonName(String SSubmitPersonName) {
        this.SSubmitPersonName = SSubmitPersonName;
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

    @JSONField(name = "SVoucherTypeName")
    public String getSVoucherTypeName() {
        return SVoucherTypeName;
    }

    @JSONField(name = "SVoucherTypeName")
    public void setSVoucherTypeName(String SVoucherTypeName) {
        this.SVoucherTypeName = SVoucherTypeName;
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

    @JSONField(name = "DReachTime")
    public Date getDReachTime() {
        return DReachTime;
    }

    @JSONField(name = "DReachTime")
    public void setDReachTime(Date DReachTime) {
        this.DReachTime = DReachTime;
    }

    @JSONField(name = "DDealTime")
    public Date getDDealTime() {
        return DDealTime;
    }

    @JSONField(name = "DDealTime")
    public void setDDealTime(Date DDealTime) {
        this.DDealTime = DDealTime;
    }

    @JSONField(name = "DFinishTime")
    public Date getDFinishTime() {
        return DFinishTime;
    }

    @JSONField(name = "DFinishTime")
    public void setDFinishTime(Date DFinishTime) {
        this.DFinishTime = DFinishTime;
    }

    @JSONField(name = "SSubmitPerson")
    public String getSSubmitPerson() {
        return SSubmitPerson;
    }

    @JSONField(name = "SSubmitPerson")
    public void setSSubmitPerson(String SSubmitPerson) {
        this.SSubmitPerson = SSubmitPerson;
    }

    /**
     * DDealLine is declared after the other accessors, yet fastjson still includes it, because
     * binding depends on the annotated getter and setter and not on where the field appears.
     */
    private Date DDealLine;

    @JSONField(name = "DDealLine")
    public Date getDDealLine() {
        return DDealLine;
    }

    @JSONField(name = "DDealLine")
    public void setDDealLine(Date DDealLine) {
        this.DDealLine = DDealLine;
    }

}
