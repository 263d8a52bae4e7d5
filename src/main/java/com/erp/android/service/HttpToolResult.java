package com.erp.android.service;

/**
 * Wrapper of the cloud-office tool services' answers: Code 0 is a failure, ErrorMessage tells why,
 * Data holds the result.
 */
public class HttpToolResult<T> {

    private int Code;
    private String ErrorMessage;
    private T Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
