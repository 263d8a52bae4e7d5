package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The attendance service's answer envelope: Code 1 means success, Message tells why not, and Data
 * holds the payload as JSON text that callers parse themselves.
 */
public class EnAppMsgNotice {

    private int Code;
    private String Message;
    private String Data;

    @JSONField(name = "Code")
    public int getCode() {
        return Code;
    }

    @JSONField(name = "Code")
    public void setCode(int code) {
        Code = code;
    }

    @JSONField(name = "Message")
    public String getMessage() {
        return Message;
    }

    @JSONField(name = "Message")
    public void setMessage(String message) {
        Message = message;
    }

    @JSONField(name = "Data")
    public String getData() {
        return Data;
    }

    @JSONField(name = "Data")
    public void setData(String data) {
        Data = data;
    }
}
