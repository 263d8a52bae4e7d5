/*
 * Collects the query parameters for a form list request: an LState int, a page index and size,
 * string time bounds, a search key, the SOrder and SDesc sort settings and an isSpecial flag.
 * Every accessor pins its JSON key to the field's spelling, so the serialized request uses keys
 * such as LPageIndex and DStartTime. All time values are strings, so whatever format the caller
 * sets is sent unchanged, unlike FormInstance, which holds Date objects.
 */
package com.nd.erp.esop.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class FormRequest {
    private int LState;
    /**
     * LPageIndex and LPageSize default to 0, and nothing here enforces a positive page number or
     * size, so both need to be set before sending.
     */
    private int LPageIndex;// 页码
    private int LPageSize;// 每一页的条数
    private String DStartTime;// 开始时间
    private String DEndTime;// 结束时间
    private String SKey;// 搜索关键字
    private String DApprovalTime;
    /**
     * SOrder and SDesc are free strings; no allowed values are checked here.
     */
    private String SOrder;// 排序
    private String SDesc;
    private String DSendTime;// 下达列表查询放送时间
    private boolean isSpecial = false;
    private String DViewTime;// 已阅时间

    public FormRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "DViewTime")
    public String getDViewTime() {
        return DViewTime;
    }

    @JSONField(name = "DViewTime")
    public void setDViewTime(String dViewTime) {
        DViewTime = dViewTime;
    }

    /**
     * With a getter named isSpecial and a setter named setSpecial, the derived property name would
     * be special; the annotation on both keeps the key as isSpecial.
     */
    @JSONField(name = "isSpecial")
    public boolean isSpecial() {
        return isSpecial;
    }

    @JSONField(name = "isSpecial")
    public void setSpecial(boolean isSpecial) {
        this.isSpecial = isSpecial;
    }

    @JSONField(name = "DSendTime")
    public String getDSendTime() {
        return DSendTime;
    }

    /**
     * The parameter has exactly the field's name, so this. is required for the assignment to reach
     * the field.
     */
    @JSONField(name = "DSendTime")
    public void setDSendTime(String DSendTime) {
        this.DSendTime = DSendTime;
    }

    @JSONField(name = "LState")
    public int getLState() {
        return LState;
    }

    @JSONField(name = "LState")
    public void setLState(int lState) {
        LState = lState;
    }

    @JSONField(name = "LPageIndex")
    public int getLPageIndex() {
        return LPageIndex;
    }

    @JSONField(name = "LPageIndex")
    public void setLPageIndex(int lPageIndex) {
        LPageIndex = lPageIndex;
    }

    @JSONField(name = "LPageSize")
    public int getLPageSize() {
        return LPageSize;
    }

    @JSONField(name = "LPageSize")
    public void setLPageSize(int lPageSize) {
        LPageSize = lPageSize;
    }

    @JSONField(name = "DStartTime")
    public String getDStartTime() {
        return DStartTime;
    }

    @JSONField(name = "DStartTime")
    public void setDStartTime(String dStartTime) {
        DStartTime = dStartTime;
    }

    @JSONField(name = "DEndTime")
    public String getDEndTime() {
        return DEndTime;
    }

    @JSONField(name = "DEndTime")
    public void setDEndTime(String dEndTime) {
        DEndTime = dEndTime;
    }

    @JSONField(name = "SKey")
    public String getSKey() {
        return SKey;
    }

    @JSONField(name = "SKey")
    public void setSKey(String sKey) {
        SKey = sKey;
    }

    @JSONField(name = "DApprovalTime")
    public String getDApprovalTime() {
        return DApprovalTime;
    }

    @JSONField(name = "DApprovalTime")
    public void setDApprovalTime(String dApprovalTime) {
        DApprovalTime = dApprovalTime;
    }

    @JSONField(name = "SOrder")
    public String getSOrder() {
        return SOrder;
    }

    @JSONField(name = "SOrder")
    public void setSOrder(String sOrder) {
        SOrder = sOrder;
    }

    @JSONField(name = "SDesc")
    public String getSDesc() {
        return SDesc;
    }

    @JSONField(name = "SDesc")
    public void setSDesc(String sDesc) {
        SDesc = sDesc;
    }

}
