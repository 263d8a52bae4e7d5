/*
 * Wraps one page of form records from a query. Data holds the FormInstance entries, HasNext says
 * whether another page follows, TotalCount gives the overall match count, and Code, Message and
 * ErrorMessage report the outcome. In the sample, Code is 200 with a success message and an empty
 * ErrorMessage. Every accessor has a JSONField with its exact capitalised key.
 */
package com.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class FormList {


    /**
     * HasNext : false
     * Data : [{"LFormInstanceCode":25221,"LPageCode":2070304,"LPkey":5141797,"SVoucherName":"业务联系","LUploadCount":1,"DUpdateDate":"/Date(1490859321000)/","SLink":"/erpuploadfile/201703/6644167.gif","DDealTime":"/Date(1490859321000)/","LFlowState":0,"lDealState":0,"LReadState":0,"SVoucherType":0,"DSendTime":"/Date(1490811030683)/","LAutoFlow":0}]
     * Code : 200
     * Message : 查询成功
     * ErrorMessage :
     * TotalCount : 1
     */
    private boolean HasNext;
    /**
     * Stays null when the Data key is missing, so check it before iterating, even when Code
     * reports success.
     */
    private ArrayList<FormInstance> Data;
    private int Code;
    private String Message;
    private String ErrorMessage;
    /**
     * TotalCount counts all matches, while Data holds only the current page; in the sample both
     * are 1 and HasNext is false.
     */
    private int TotalCount;


    @JSONField(name = "HasNext")
    public boolean isHasNext() {
        return HasNext;
    }

    @JSONField(name = "HasNext")
    public void setHasNext(boolean HasNext) {
        this.HasNext = HasNext;
    }

    @JSONField(name = "Data")
    public ArrayList<FormInstance> getData() {
        return Data;
    }

    @JSONField(name = "Data")
    public void setData(ArrayList<FormInstance> Data) {
        this.Data = Data;
    }

    @JSONField(name = "Code")
    public int getCode() {
        return Code;
    }

    @JSONField(name = "Code")
    public void setCode(int Code) {
        this.Code = Code;
    }

    @JSONField(name = "Message")
    public String getMessage() {
        return Message;
    }

    @JSONField(name = "Message")
    public void setMessage(String Message) {
        this.Message = Message;
    }

    @JSONField(name = "ErrorMessage")
    public String getErrorMessage() {
        return ErrorMessage;
    }

    @JSONField(name = "ErrorMessage")
    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    @JSONField(name = "TotalCount")
    public int getTotalCount() {
        return TotalCount;
    }

    @JSONField(name = "TotalCount")
    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

}
