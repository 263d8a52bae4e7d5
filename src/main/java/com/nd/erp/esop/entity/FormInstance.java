/*
 * Describes one form instance: code strings, submitter and updater names, SVoucherType and
 * LUploadCount as ints, three Date timestamps and three int state values. fastjson annotations on
 * every getter and setter fix each JSON key, including the keys sUpdatePerson, sUpdatePerName,
 * sAbstract and lDealState, which start with a lower-case letter. It is the element type of
 * FormList's Data list and the detail object held by ApprovalResponse. With only String, int and
 * Date fields, it can be written through Java serialization.
 */
package com.nd.erp.esop.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;

public class FormInstance implements Serializable {
    private String LFormInstanceCode;// 流程实例编码
    private String LPageCode;// 页面编码
    private String LPkey;// 单据唯一索引
    private String SVoucherName;// 单据名称
    private String SSubmitPerson;// 提交人编码
    private String SSubmitPersonName;// 提交人名称
    private int SVoucherType;// 单据类型
    private int LUploadCount;// 流程审批版本号
    private String SLink;// 连接地址
    private String sUpdatePerson;
    private String sUpdatePerName;
    private String sAbstract;
    /**
     * The three Date fields stay null when their keys are absent, unlike the int fields, which
     * default to 0.
     */
    private Date DSendTime;//	下达时间
    private Date DUpdateDate;//	流转时间
    private Date DDealTime;//	审批时间    
    /**
     * LFlowState, LReadState and lDealState are plain ints whose values are not checked here; any
     * integer from the payload is stored as is, and 0 also results from a missing key.
     */
    private int LFlowState;
    private int LReadState;
    private int lDealState;

    /**
     * The guarded print never runs, so a new instance has null strings and dates and zero ints
     * until a setter or the parser fills them.
     */
    public FormInstance() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
        
    @JSONField(name = "DSendTime")
    public Date getDSendTime() {
        return DSendTime;
    }
    @JSONField(name = "DSendTime")
    public void setDSendTime(Date dSendTime) {
        DSendTime = dSendTime;
    }
    @JSONField(name = "SVoucherType")
    public int getSVoucherType() {
        return SVoucherType;
    }
    @JSONField(name = "SVoucherType")
    public void setSVoucherType(int sVoucherType) {
        SVoucherType = sVoucherType;
    }
    @JSONField(name = "LUploadCount")
    public int getLUploadCount() {
        return LUploadCount;
    }
    @JSONField(name = "LUploadCount")
    public void setLUploadCount(int lUploadCount) {
        LUploadCount = lUploadCount;
    }
    @JSONField(name = "LFormInstanceCode")
    public String getLFormInstanceCode() {
        return LFormInstanceCode;
    }
    @JSONField(name = "LFormInstanceCode")
    public void setLFormInstanceCode(String lFormInstanceCode) {
        LFormInstanceCode = lFormInstanceCode;
    }
    @JSONField(name = "LPageCode")
    public String getLPageCode() {
        return LPageCode;
    }
    @JSONField(name = "LPageCode")
    public void setLPageCode(String lPageCode) {
        LPageCode = lPageCode;
    }
    @JSONField(name = "LPkey")
    public String getLPkey() {
        return LPkey;
    }
    @JSONField(name = "LPkey")
    public void setLPkey(String lPkey) {
        LPkey = lPkey;
    }
    @JSONField(name = "SVoucherName")
    public String getSVoucherName() {
        return SVoucherName;
    }
    @JSONField(name = "SVoucherName")
    public void setSVoucherName(String sVoucherName) {
        SVoucherName = sVoucherName;
    }
    @JSONField(name = "SSubmitPerson")
    public String getSSubmitPerson() {
        return SSubmitPerson;
    }
    @JSONField(name = "SSubmitPerson")
    public void setSSubmitPerson(String sSubmitPerson) {
        SSubmitPerson = sSubmitPerson;
    }
    @JSONField(name = "SSubmitPersonName")
    public String getSSubmitPersonName() {
        return SSubmitPersonName;
    }
    @JSONField(name = "SSubmitPersonName")
    public void setSSubmitPersonName(String sSubmitPersonName) {
        SSubmitPersonName = sSubmitPersonName;
    }
    @JSONField(name = "DUpdateDate")
    public Date getDUpdateDate() {
        return DUpdateDate;
    }
    @JSONField(name = "DUpdateDate")
    public void setDUpdateDate(Date dUpdateDate) {
        DUpdateDate = dUpdateDate;
    }
    /**
     * The getter is named getsUpdatePerson, so it is the annotation that fixes the key as
     * sUpdatePerson rather than any name fastjson would derive from this accessor.
     */
    @JSONField(name = "sUpdatePerson")
    public String getsUpdatePerson() {
        return sUpdatePerson;
    }
    @JSONField(name = "sUpdatePerson")
    public void setsUpdatePerson(String sUpdatePerson) {
        // this. is needed because the parameter shadows the field of the same name; without it,
        // the parameter would be assigned to itself and the field would stay null.
        this.sUpdatePerson = sUpdatePerson;
    }
    @JSONField(name = "sUpdatePerName")
    public String getsUpdatePerName() {
        return sUpdatePerName;
    }
    @JSONField(name = "sUpdatePerName")
    public void setsUpdatePerName(String sUpdatePerName) {
        this.sUpdatePerName = sUpdatePerName;
    }
    @JSONField(name = "sAbstract")
    public String getsAbstract() {
        return sAbstract;
    }
    @JSONField(name = "sAbstract")
    public void setsAbstract(String sAbstract) {
        this.sAbstract = sAbstract;
    }
    @JSONField(name = "SLink")
    public String getSLink() {
        return SLink;
    }
    @JSONField(name = "SLink")
    public void setSLink(String sLink) {
        SLink = sLink;
    }
    @JSONField(name = "DDealTime")
    public Date getDDealTime() {
        return DDealTime;
    }
    @JSONField(name = "DDealTime")
    public void setDDealTime(Date dDealTime) {
        DDealTime = dDealTime;
    }
    @JSONField(name = "LFlowState")
	public int getLFlowState() {
		return LFlowState;
	}
    @JSONField(name = "LFlowState")
	public void setLFlowState(int lFlowState) {
		LFlowState = lFlowState;
	}
    /**
     * The annotation writes this key with a lower-case l, unlike LFlowState and LReadState, so a
     * change to either spelling changes the key that is read and written.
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
	public void setLReadState(int lReadState) {
		LReadState = lReadState;
	}


}
