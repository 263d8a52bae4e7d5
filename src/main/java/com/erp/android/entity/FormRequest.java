/*
 * Holds the filter and paging fields of a form query: a state code, a page index and size, several
 * date bounds written as yyyy-MM-dd strings in the sample, a search key and ordering fields, plus
 * a DViewTime filter and a local isSpecial flag. It is Serializable, so a filled instance can be
 * passed between components and reused. Every accessor pair has a JSONField with its exact key, so
 * serializing it yields keys such as LPageIndex. The dates are plain Strings, so their format is
 * whatever the caller writes; nothing here parses or checks them.
 */
package com.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FormRequest implements Serializable {


    /**
     * LState : 100
     * LPageIndex : 1
     * LPageSize : 10
     * DStartTime : 2017-03-06
     * DEndTime : 2017-03-29
     * SKey :
     * DApprovalTime : 2017-03-01
     * SOrder :
     * SDesc :
     * DSendTime : 2017-03-11
     */

    private int LState;
    /**
     * The sample pages from index 1 with size 10; on that 1-based reading, page n covers items
     * (n-1)*size+1 to n*size, so page 2 holds items 11 to 20. Nothing here rejects zero or
     * negative values.
     */
    private int LPageIndex;
    private int LPageSize;
    private String DStartTime;
    private String DEndTime;
    private String SKey;
    private String DApprovalTime;
    private String SOrder;
    private String SDesc;
    private String DSendTime;

    /**
     * DViewTime and isSpecial do not appear in the sample payload above; both have annotated
     * accessors, so they are included when set. isSpecial starts as false.
     */
    private String DViewTime;
    private boolean isSpecial = false;//特殊查询条件

    @JSONField(name = "DViewTime")
    public String getDViewTime() {
        return DViewTime;
    }

    @JSONField(name = "DViewTime")
    public void setDViewTime(String DViewTime) {
        this.DViewTime = DViewTime;
    }

    /**
     * Naming the key isSpecial keeps the full word instead of the shorter key that fastjson would
     * derive from an is-prefixed boolean getter.
     */
    @JSONField(name = "isSpecial")
    public boolean isSpecial() {
        return isSpecial;
    }

    @JSONField(name = "isSpecial")
    public void setSpecial(boolean special) {
        isSpecial = special;
    }

    @JSONField(name = "DSendTime")
    public String getDSendTime() {
        return DSendTime;
    }

    @JSONField(name = "DSendTime")
    public void setDSendTime(String DSendTime) {
        this.DSendTime = DSendTime;
    }

    @JSONField(name = "LState")
    public int getLState() {
        return LState;
    }

    @JSONField(name = "LState")
    public void setLState(int LState) {
        this.LState = LState;
    }

    @JSONField(name = "LPageIndex")
    public int getLPageIndex() {
        return LPageIndex;
    }

    @JSONField(name = "LPageIndex")
    public void setLPageIndex(int LPageIndex) {
        this.LPageIndex = LPageIndex;
    }

    @JSONField(name = "LPageSize")
    public int getLPageSize() {
        return LPageSize;
    }

    @JSONField(name = "LPageSize")
    public void setLPageSize(int LPageSize) {
        this.LPageSize = LPageSize;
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

    @JSONField(name = "SKey")
    public String getSKey() {
        return SKey;
    }

    @JSONField(name = "SKey")
    public void setSKey(String SKey) {
        this.SKey = SKey;
    }

    @JSONField(name = "DApprovalTime")
    public String getDApprovalTime() {
        return DApprovalTime;
    }

    @JSONField(name = "DApprovalTime")
    public void setDApprovalTime(String DApprovalTime) {
        this.DApprovalTime = DApprovalTime;
    }

    @JSONField(name = "SOrder")
    public String getSOrder() {
        return SOrder;
    }

    @JSONField(name = "SOrder")
    public void setSOrder(String SOrder) {
        this.SOrder = SOrder;
    }

    @JSONField(name = "SDesc")
    public String getSDesc() {
        return SDesc;
    }

    @JSONField(name = "SDesc")
    public void setSDesc(String SDesc) {
        this.SDesc = SDesc;
    }
}
