/*
 * Wraps a service response: a status code, a message, an error message, a payload of type T and a
 * total count, read from the capitalised keys Code, Message, ErrorMessage, Data and Total. With
 * fastjson, data is built as T only when the full generic type is supplied when parsing. Otherwise
 * it comes back as a generic JSON object.
 */
package com.nd.cloudoffice.announcement.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 接口调用返回结果
 */
public class ResultData<T> implements Serializable {
    private int code;
    private String message;
    private String errorMessage;
    /**
     * The payload, whose type is fixed by whoever parses the response.
     */
    private T data;
    /**
     * The only field annotated on both getter and setter. The other keys sit on the setters alone.
     */
    private int total;

    /**
     * 状态码
     * @return
     */
    public int getCode() {
        return code;
    }

    @JSONField(name = "Code")
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 信息
     * @return
     */
    public String getMessage() {
        return message;
    }

    @JSONField(name = "Message")
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 错误信息
     * @return
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    @JSONField(name = "ErrorMessage")
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * 返回数据
     * @return
     */
    public T getData() {
        return data;
    }

    @JSONField(name = "Data")
    public void setData(T data) {
        this.data = data;
    }

    /**
     * 返回数量
     * @return
     */
    @JSONField(name = "Total")
    public int getTotal() {
        return total;
    }

    @JSONField(name = "Total")
    public void setTotal(int total) {
        this.total = total;
    }
}
