/*
 * Carries one page of affairs as ThingOrderItem rows, next to a status code, an error text and a
 * total count, each read and set through a getter and setter.
 */
package com.erp.android.entity;

import java.util.List;

/**
 * Answer of HomePage/MGetTaskInfoList.ashx: one page of affairs.
 */
public class ThingOrderData {

    private int Code;
    private String ErrorMessage;
    private int TotalCount;
    /**
     * A caller must expect null here when the answer has no rows.
     */
    private List<ThingOrderItem> Data;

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

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public List<ThingOrderItem> getData() {
        return Data;
    }

    public void setData(List<ThingOrderItem> data) {
        Data = data;
    }
}
