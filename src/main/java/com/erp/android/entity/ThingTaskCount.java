package com.erp.android.entity;

/**
 * Answer of HomePage/MGetTaskInfoCount.ashx: Data is the number of affairs in the asked state.
 */
public class ThingTaskCount {

    private int Code;
    private String ErrorMessage;
    private long Data;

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

    public long getData() {
        return Data;
    }

    public void setData(long data) {
        Data = data;
    }
}
