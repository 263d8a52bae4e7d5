/*
 * Gathers the time strings and three lists of form codes sent with an update, alongside an LState
 * int. Unlike the other request types, no accessor here carries a fastjson name. The JSON keys
 * therefore follow whatever naming the serializer derives from the getters, not the capitalized
 * field names.
 */
package com.nd.erp.esop.entity;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class FormUpdateBody {

    /**
     * The four time fields are strings stored exactly as set, with no parsing or format check.
     */
    private String DSendTime;// 发送时间
    private int LState;// 状态
    private String DApplyTime;// 申请时间查询
    private String DUnapprovedTime;// 待审批时间查询

    private String DApprovalTime;// 已审批时间查询
    /**
     * The constructor does not create these three lists, so each getter returns null until its
     * setter runs; a list must be set before codes are added to it.
     */
    private ArrayList<String> FormRemoveRevockList;// 撤回单据编号列表
    private ArrayList<String> FormRemoveReadList;// 已阅单据编号列表
    private ArrayList<String> FormRemoveUnApprovedList;// 不通过单据编号列表

    /**
     * This branch is never taken because Boolean.FALSE unboxes to false.
     */
    public FormUpdateBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDSendTime() {
        return DSendTime;
    }

    public void setDSendTime(String dSendTime) {
        DSendTime = dSendTime;
    }

    public int getLState() {
        return LState;
    }

    public void setLState(int lState) {
        LState = lState;
    }

    public String getDApplyTime() {
        return DApplyTime;
    }

    public void setDApplyTime(String dApplyTime) {
        DApplyTime = dApplyTime;
    }

    public String getDUnapprovedTime() {
        return DUnapprovedTime;
    }

    public void setDUnapprovedTime(String dUnapprovedTime) {
        DUnapprovedTime = dUnapprovedTime;
    }

    public String getDApprovalTime() {
        return DApprovalTime;
    }

    public void setDApprovalTime(String dApprovalTime) {
        DApprovalTime = dApprovalTime;
    }

    public ArrayList<String> getFormRemoveRevockList() {
        return FormRemoveRevockList;
    }

    public void setFormRemoveRevockList(ArrayList<String> formRemoveRevockList) {
        FormRemoveRevockList = formRemoveRevockList;
    }

    public ArrayList<String> getFormRemoveReadList() {
        return FormRemoveReadList;
    }

    public void setFormRemoveReadList(ArrayList<String> formRemoveReadList) {
        FormRemoveReadList = formRemoveReadList;
    }

    public ArrayList<String> getFormRemoveUnApprovedList() {
        return FormRemoveUnApprovedList;
    }

    public void setFormRemoveUnApprovedList(ArrayList<String> formRemoveUnApprovedList) {
        FormRemoveUnApprovedList = formRemoveUnApprovedList;
    }

}
