/*
 * Carries three string properties for JSON exchange; the fastjson annotation on each getter and
 * setter fixes the JSON key to the exact field name, so serialised keys keep the prefix and
 * underscore as written.
 */
package com.erp.com.esopasserts;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 打开单据
 **/
public class ReadForm {
    private String p_sVoucherCode;
    @JSONField(name="p_sVoucherCode")
    public String getP_sVoucherCode() {

        return p_sVoucherCode;
    }
    @JSONField(name="p_sVoucherCode")
    public void setP_sVoucherCode(String p_sVoucherCode) {
        this.p_sVoucherCode = p_sVoucherCode;
    }

    private String p_sFormCode;
    @JSONField(name="p_sFormCode")
    public String getP_sFormCode() {
        return p_sFormCode;
    }
    @JSONField(name="p_sFormCode")
    public void setP_sFormCode(String p_sFormCode) {
        this.p_sFormCode = p_sFormCode;
    }

    private String p_sMsg;
    @JSONField(name="p_sMsg")
    public String getP_sMsg() {
        return p_sMsg;
    }
    @JSONField(name="p_sMsg")
    public void setP_sMsg(String p_sMsg) {
        this.p_sMsg = p_sMsg;
    }
}
