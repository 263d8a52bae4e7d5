/*
 * Holds a reply code and result text as strings under the JSON keys code and resultStr.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class EnResponse {
    private String code;
    private String resultStr;

    public EnResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The accessors use a lower-case letter after get and set; the annotations fix the keys so
     * reads and writes agree.
     */
    @JSONField(name = "code")
    public String getcode() {
        return this.code;
    }

    @JSONField(name = "code")
    public void setcode(String code) {
        this.code = code;
    }

    @JSONField(name = "resultStr")
    public String getresultStr() {
        return this.resultStr;
    }

    @JSONField(name = "resultStr")
    public void setresultStr(String resultStr) {
        this.resultStr = resultStr;
    }
}
