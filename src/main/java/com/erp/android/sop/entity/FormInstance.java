/*
 * One form as exchanged with fastjson and stored by FormDBHelper. Six of its fields map one to one
 * onto the OftenUseForm and MyFavoriteForm columns, and FormDBManager rebuilds instances from
 * those columns by index.
 */
package com.erp.android.sop.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 单据实例相关
 */
public class FormInstance {

    private int LVoucherCode;
    /**
     * FormDBManager uses this name alone to decide whether a form is already stored.
     */
    private String SVoucherName;
    private String SVoucherType;
    private String SLink;
    private int LSuppostMobile;
    private String SRemark;
    /**
     * Neither written to nor read from either table, so instances loaded by FormDBManager always
     * have it false.
     */
    private boolean IsMyFavorite;


    public FormInstance() {
        super();
    }

    @JSONField(name = "LSuppostMobile")
    public int getLSuppostMobile() {
        return LSuppostMobile;
    }

    @JSONField(name = "LSuppostMobile")
    public void setLSuppostMobile(int LSuppostMobile) {
        this.LSuppostMobile = LSuppostMobile;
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

    @JSONField(name = "SRemark")
    public String getSRemark() {
        return SRemark;
    }

    @JSONField(name = "SRemark")
    public void setSRemark(String SRemark) {
        this.SRemark = SRemark;
    }

    @JSONField(name = "SLink")
    public String getSLink() {
        return SLink;
    }

    @JSONField(name = "SLink")
    public void setSLink(String SLink) {
        this.SLink = SLink;
    }

    /**
     * The getter name isIsMyFavorite follows the bean pattern for a boolean field named
     * IsMyFavorite; the annotation keeps the JSON key as IsMyFavorite.
     */
    @JSONField(name = "IsMyFavorite")
    public boolean isIsMyFavorite() {
        return IsMyFavorite;
    }

    @JSONField(name = "IsMyFavorite")
    public void setIsMyFavorite(boolean isMyFavorite) {
        IsMyFavorite = isMyFavorite;
    }

}
