/*
 * Holds a three-part reply of integer Code, integer Data and text Message, mapped by fastjson to
 * keys of the same names.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class EnNeedXm {
    /**
     * Being int, Code and Data read as 0 when their keys are missing, so a zero cannot be told
     * apart from an absent value.
     */
    private int Code;
    private int Data;
    private String Message;

    public EnNeedXm() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "Code")
    public int getCode() {
        return this.Code;
    }

    @JSONField(name = "Code")
    public void setCode(int code) {
        this.Code = code;
    }

    @JSONField(name = "Data")
    public int getData() {
        return this.Data;
    }

    @JSONField(name = "Data")
    public void setData(int data) {
        this.Data = data;
    }

    @JSONField(name = "Message")
    public String getMessage() {
        return this.Message;
    }

    @JSONField(name = "Message")
    public void setMessage(String message) {
        this.Message = message;
    }
}
