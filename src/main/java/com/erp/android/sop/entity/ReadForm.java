/*
 * Holds three String values under p_-prefixed JSON keys, which fastjson reads and writes through
 * the @JSONField name on each accessor. All fields start null, and null fields are dropped from
 * fastjson's output under its default settings.
 */
package com.erp.android.sop.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class ReadForm {
    /**
     * Codes are kept as Strings, so any numeric value must be converted to text before it is set.
     */
    private String p_sVoucherCode;
    private String p_sFormCode;
    private String p_sMsg;

    public ReadForm(){
        // Keeps a reference to Hack; never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "p_sVoucherCode")
    public String getP_sVoucherCode() {
        return p_sVoucherCode;
    }

    @JSONField(name = "p_sVoucherCode")
    public void setP_sVoucherCode(String p_sVoucherCode) {
        this.p_sVoucherCode = p_sVoucherCode;
    }

    @JSONField(name = "p_sFormCode")
    public String getP_sFormCode() {
        return p_sFormCode;
    }

    @JSONField(name = "p_sFormCode")
    public void setP_sFormCode(String p_sFormCode) {
        this.p_sFormCode = p_sFormCode;
    }

    @JSONField(name = "p_sMsg")
    public String getP_sMsg() {
        return p_sMsg;
    }

    @JSONField(name = "p_sMsg")
    public void setP_sMsg(String p_sMsg) {
        this.p_sMsg = p_sMsg;
    }
}
