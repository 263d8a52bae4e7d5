/*
 * Holds the integer Code and text Message of a server reply; the JSONField annotations map each
 * accessor to the capitalized keys "Code" and "Message".
 */
package com.nd.erp.receiver.model;

import com.alibaba.fastjson.annotation.JSONField;

public class CallResult {
    private int Code;
    private String Message;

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
}
