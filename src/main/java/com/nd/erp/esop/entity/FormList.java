/*
 * Wraps a page of FormInstance results with a HasNext paging flag and the same Code, Message and
 * ErrorMessage trio that ApprovalResponse uses.
 */
package com.nd.erp.esop.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class FormList {
    private boolean HasNext;// 是否还有下一页
    /**
     * This stays null when the key is absent, so it needs a null check before looping; an empty
     * JSON array yields an empty list instead.
     */
    private ArrayList<FormInstance> Data;// 数据
    private int Code;// 返回结果标志
    private String Message;
    private String ErrorMessage;// 异常信息

    public FormList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The boolean getter uses the is prefix, and the annotation keeps the key as HasNext rather
     * than a name derived from isHasNext.
     */
    @JSONField(name = "HasNext")
    public boolean isHasNext() {
        return HasNext;
    }

    @JSONField(name = "HasNext")
    public void setHasNext(boolean hasNext) {
        HasNext = hasNext;
    }

    @JSONField(name = "Data")
    public ArrayList<FormInstance> getData() {
        return Data;
    }

    @JSONField(name = "Data")
    public void setData(ArrayList<FormInstance> data) {
        Data = data;
    }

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

    @JSONField(name = "ErrorMessage")
    public String getErrorMessage() {
        return ErrorMessage;
    }

    @JSONField(name = "ErrorMessage")
    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

}
