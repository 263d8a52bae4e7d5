/*
 * Maps one page-code record to and from JSON through fastjson: three strings and an int voucher
 * type, each key fixed by @JSONField on both accessors.
 */
package com.nd.erp.esop.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class PageCode {
    private String comId;
    private String PageCodeId;
    private String sVoucherName;
    /**
     * sVoucherType is an int here and reads 0 if absent, whereas FormVertion stores SvoucherType
     * as a String under a differently cased key.
     */
    private int sVoucherType;

    public PageCode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "comId")
    public String getComId() {
        return comId;
    }
    @JSONField(name = "comId")
    public void setComId(String comId) {
        this.comId = comId;
    }
    /**
     * PageCodeId is a String, while FormVertion and FormVersionRequest carry page codes as Long.
     */
    @JSONField(name = "PageCodeId")
    public String getPageCodeId() {
        return PageCodeId;
    }
    @JSONField(name = "PageCodeId")
    public void setPageCodeId(String pageCodeId) {
        PageCodeId = pageCodeId;
    }
    @JSONField(name = "sVoucherName")
    public String getsVoucherName() {
        return sVoucherName;
    }
    @JSONField(name = "sVoucherName")
    public void setsVoucherName(String sVoucherName) {
        this.sVoucherName = sVoucherName;
    }

    @JSONField(name = "sVoucherType")
    public int getsVoucherType() {
        return sVoucherType;
    }
    @JSONField(name = "sVoucherType")
    public void setsVoucherType(int sVoucherType) {
        this.sVoucherType = sVoucherType;
    }
}
