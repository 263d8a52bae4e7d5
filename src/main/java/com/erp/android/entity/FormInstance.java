/*
 * Models one form record as it appears in FormList's Data array: numeric codes and keys, a voucher
 * name and type, submitter and updater identities, an abstract, a file link, three Date timestamps
 * and several integer state flags. Every accessor pair has a JSONField with the exact key, so
 * fastjson binds keys such as LPkey, and the lower-case lDealState, without depending on names
 * derived from the getters. The sample sends dates as /Date(n)/ strings while the fields are
 * java.util.Date, so turning them into Date objects is left to the deserializer. Nothing is
 * validated; missing keys leave numbers at 0 and objects at null.
 */
package com.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class FormInstance {

    /**
     * LFormInstanceCode : 25221
     * LPageCode : 2070304
     * LPkey : 5141797
     * SVoucherName : 业务联系
     * SSubmitPerson :
     * SSubmitPersonName :
     * LUploadCount : 1
     * DUpdateDate : /Date(1490859321000)/
     * SUpdatePerson :
     * SUpdatePerName :
     * SAbstract :
     * SLink : /erpuploadfile/201703/6644167.gif
     * DDealTime : /Date(1490859321000)/
     * LFlowState : 0
     * lDealState : 0
     * LReadState : 0
     * SVoucherType : 0
     * DSendTime : /Date(1490811030683)/
     * LAutoFlow : 0
     */
    private long LFormInstanceCode;
    /**
     * Codes and keys are long rather than int, so identifiers beyond the int range fit without
     * overflow.
     */
    private long LPageCode;
    private long LPkey;
    private String SVoucherName;
    private String SSubmitPerson;
    private String SSubmitPersonName;
    /**
     * LUploadCount is 1 in the sample beside a single relative path in SLink, but nothing in this
     * class ties the count to the link.
     */
    private int LUploadCount;
    /**
     * All three Date fields stay null when their key is absent, so code that formats them must
     * check for null first.
     */
    private Date DUpdateDate;
    private String SUpdatePerson;
    private String SUpdatePerName;
    private String SAbstract;
    private String SLink;
    private Date DDealTime;
    /**
     * The state fields are plain ints with no named constants here; the sample gives 0 for each,
     * and any other meaning is defined by the code that reads them.
     */
    private int LFlowState;
    /**
     * This field keeps a lower-case l in both its name and its JSON key, unlike its neighbours, so
     * the key on its accessors must stay lDealState for the sample payload to bind.
     */
    private int lDealState;
    private int LReadState;
    /**
     * Unlike the String fields that share its S prefix, SVoucherType is an int; the sample
     * supplies 0.
     */
    private int SVoucherType;
    private Date DSendTime;
    private int LAutoFlow;

    /**
     * The key string in each JSONField, not the method name, decides the binding, so the accessors
     * can be renamed safely as long as these strings still match the payload.
     */
    @JSONField(name = "LFormInstanceCode")
    public long getLFormInstanceCode() {
        return LFormInstanceCode;
    }

    @JSONField(name = "LFormInstanceCode")
    public void setLFormInstanceCode(long LFormInstanceCode) {
        this.LFormInstanceCode = LFormInstanceCode;
    }

    @JSONField(name = "LPageCode")
    public long getLPageCode() {
        return LPageCode;
    }

    @JSONField(name = "LPageCode")
    public void setLPageCode(long LPageCode) {
        this.LPageCode = LPageCode;
    }

    @JSONField(name = "LPkey")
    public long getLPkey() {
        return LPkey;
    }

    @JSONField(name = "LPkey")
    public void setLPkey(long LPkey) {
        this.LPkey = LPkey;
    }

    @JSONField(name = "SVoucherName")
    public String getSVoucherName() {
        return SVoucherName;
    }

    @JSONField(name = "SVoucherName")
    public void setSVoucherName(String SVoucherName) {
        this.SVoucherName = SVoucherName;
    }

    @JSONField(name = "SSubmitPerson")
    public String getSSubmitPerson() {
        return SSubmitPerson;
    }

    @JSONField(name = "SSubmitPerson")
    public void setSSubmitPerson(String SSubmitPerson) {
        this.SSubmitPerson = SSubmitPerson;
    }

    @JSONField(name = "SSubmitPersonName")
    public String getSSubmitPersonName() {
        return SSubmitPersonName;
    }

    @JSONField(name = "SSubmitPersonName")
    public void setSSubmitPersonName(String SSubmitPersonName) {
        this.SSubmitPersonName = SSubmitPersonName;
    }

    @JSONField(name = "LUploadCount")
    public int getLUploadCount() {
        return LUploadCount;
    }

    @JSONField(name = "LUploadCount")
    public void setLUploadCount(int LUploadCount) {
        this.LUploadCount = LUploadCount;
    }

    @JSONField(name = "DUpdateDate")
    public Date getDUpdateDate() {
        return DUpdateDate;
    }

    @JSONField(name = "DUpdateDate")
    public void setDUpdateDate(Date DUpdateDate) {
        this.DUpdateDate = DUpdateDate;
    }

    @JSONField(name = "SUpdatePerson")
    public String getSUpdatePerson() {
        return SUpdatePerson;
    }

    @JSONField(name = "SUpdatePerson")
    public void setSUpdatePerson(String SUpdatePerson) {
        this.SUpdatePerson = SUpdatePerson;
    }

    @JSONField(name = "SUpdatePerName")
    public String getSUpdatePerName() {
        return SUpdatePerName;
    }

    @JSONField(name = "SUpdatePerName")
    public void setSUpdatePerName(String SUpdatePerName) {
        this.SUpdatePerName = SUpdatePerName;
    }

    @JSONField(name = "SAbstract")
    public String getSAbstract() {
        return SAbstract;
    }

    @JSONField(name = "SAbstract")
    public void setSAbstract(String SAbstract) {
        this.SAbstract = SAbstract;
    }

    @JSONField(name = "SLink")
    public String getSLink() {
        return SLink;
    }

    @JSONField(name = "SLink")
    public void setSLink(String SLink) {
        this.SLink = SLink;
    }

    @JSONField(name = "DDealTime")
    public Date getDDealTime() {
        return DDealTime;
    }

    @JSONField(name = "DDealTime")
    public void setDDealTime(Date DDealTime) {
        this.DDealTime = DDealTime;
    }

    @JSONField(name = "LFlowState")
    public int getLFlowState() {
        return LFlowState;
    }

    @JSONField(name = "LFlowState")
    public void setLFlowState(int LFlowState) {
        this.LFlowState = LFlowState;
    }

    /**
     * The getter name getlDealState has no effect on the binding; the annotation supplies the key
     * lDealState.
     */
    @JSONField(name = "lDealState")
    public int getlDealState() {
        return lDealState;
    }

    @JSONField(name = "lDealState")
    public void setlDealState(int lDealState) {
        this.lDealState = lDealState;
    }

    @JSONField(name = "LReadState")
    public int getLReadState() {
        return LReadState;
    }

    @JSONField(name = "LReadState")
    public void setLReadState(int LReadState) {
        this.LReadState = LReadState;
    }

    @JSONField(name = "SVoucherType")
    public int getSVoucherType() {
        return SVoucherType;
    }

    @JSONField(name = "SVoucherType")
    public void setSVoucherType(int SVoucherType) {
        this.SVoucherType = SVoucherType;
    }

    @JSONField(name = "DSendTime")
    public Date getDSendTime() {
        return DSendTime;
    }

    @JSONField(name = "DSendTime")
    public void setDSendTime(Date DSendTime) {
        this.DSendTime = DSendTime;
    }

    @JSONField(name = "LAutoFlow")
    public int getLAutoFlow() {
        return LAutoFlow;
    }

    @JSONField(name = "LAutoFlow")
    public void setLAutoFlow(int LAutoFlow) {
        this.LAutoFlow = LAutoFlow;
    }
}
