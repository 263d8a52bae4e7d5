/*
 * Holds one response body that fastjson maps to and from JSON: four lists of FormInstance, a
 * FormCount, and three lists of strings whose keys begin with FormRemove. Each getter and setter
 * pair carries the same @JSONField name, equal to the capitalized field name. Reading and writing
 * therefore both use keys such as "FormApply", not the lower-case bean names the accessors would
 * otherwise give. The class does no checking or copying, so callers read and replace the lists
 * directly.
 */
package com.nd.erp.esop.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class FormUpdateResponse {
    /**
     * Any of these fields stays null when the JSON has no matching key, so callers must null-check
     * before iterating.
     */
    private ArrayList<FormInstance> FormApply;
    private ArrayList<FormInstance> FormApproval;
    private ArrayList<FormInstance> FormUnApproved;
    private ArrayList<FormInstance> FormSend;
    private com.nd.erp.esop.entity.FormCount FormCount;
    private ArrayList<String> FormRemoveReadList;
    private ArrayList<String> FormRemoveRevockList;
    private ArrayList<String> FormRemoveUnApprovedList;

    public FormUpdateResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The annotation is repeated on the setter so parsing and serialization both use the same
     * "FormRemoveReadList" key.
     */
    @JSONField(name = "FormRemoveReadList")
    public ArrayList<String> getFormRemoveReadList() {
        return FormRemoveReadList;
    }
    @JSONField(name = "FormRemoveReadList")
    public void setFormRemoveReadList(ArrayList<String> formRemoveReadList) {
        FormRemoveReadList = formRemoveReadList;
    }
    @JSONField(name = "FormApply")
    public ArrayList<FormInstance> getFormApply() {
        // Returns the stored list itself, so changes a caller makes to it show up in this
        // response.
        return FormApply;
    }
    @JSONField(name = "FormApply")
    public void setFormApply(ArrayList<FormInstance> formApply) {
        FormApply = formApply;
    }
    @JSONField(name = "FormApproval")
    public ArrayList<FormInstance> getFormApproval() {
        return FormApproval;
    }
    @JSONField(name = "FormApproval")
    public void setFormApproval(ArrayList<FormInstance> formApproval) {
        FormApproval = formApproval;
    }
    @JSONField(name = "FormUnApproved")
    public ArrayList<FormInstance> getFormUnApproved() {
        return FormUnApproved;
    }
    @JSONField(name = "FormUnApproved")
    public void setFormUnApproved(ArrayList<FormInstance> formUnApproved) {
        FormUnApproved = formUnApproved;
    }
    @JSONField(name = "FormSend")
    public ArrayList<FormInstance> getFormSend() {
        return FormSend;
    }
    @JSONField(name = "FormSend")
    public void setFormSend(ArrayList<FormInstance> formSend) {
        FormSend = formSend;
    }
    @JSONField(name = "FormCount")
    public com.nd.erp.esop.entity.FormCount getFormCount() {
        return FormCount;
    }
    @JSONField(name = "FormCount")
    public void setFormCount(com.nd.erp.esop.entity.FormCount formCount) {
        FormCount = formCount;
    }
    @JSONField(name = "FormRemoveRevockList")
    public ArrayList<String> getFormRemoveRevockList() {
        return FormRemoveRevockList;
    }
    @JSONField(name = "FormRemoveRevockList")
    public void setFormRemoveRevockList(ArrayList<String> formRemoveRevockList) {
        FormRemoveRevockList = formRemoveRevockList;
    }
    @JSONField(name = "FormRemoveUnApprovedList")
    public ArrayList<String> getFormRemoveUnApprovedList() {
        return FormRemoveUnApprovedList;
    }
    @JSONField(name = "FormRemoveUnApprovedList")
    public void setFormRemoveUnApprovedList(ArrayList<String> formRemoveUnApprovedList) {
        FormRemoveUnApprovedList = formRemoveUnApprovedList;
    }
}
