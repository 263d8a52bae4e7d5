/*
 * Carries the edits to one task, picked out by TaskCode, as a plain fastjson bean whose accessors
 * are each pinned to a JSON key matching the field name. Callers fill it through the setters and
 * fastjson serializes it through the getters, or the reverse on parsing; no method checks or
 * converts a value.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EditTask {
    /**
     * Primitive fields stay at 0 and false when a JSON document leaves out their key, while every
     * reference field stays null.
     */
    private long TaskCode;
    private String EditUser;
    private String Title;
    private String ModifyReson;
    /**
     * FinishDate is kept as a String, so whatever date text arrives is stored and sent back
     * unchanged, with no parsing into Date.
     */
    private String FinishDate;
    private String ToUser;
    /**
     * The list setters store the caller's list reference itself, so later changes to that list
     * show up in this object.
     */
    private List<String> Copys;
    private String SourceUser;
    private String Content;
    /**
     * Each JSON element under UploadResultList is bound to an EnUploadResult when fastjson parses
     * this bean.
     */
    private List<EnUploadResult> UploadResultList;
    private boolean UpdateChild;

    public EditTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "TaskCode")
    public long getTaskCode() {
        return this.TaskCode;
    }

    @JSONField(name = "TaskCode")
    public void setTaskCode(long taskCode) {
        this.TaskCode = taskCode;
    }

    @JSONField(name = "EditUser")
    public String getEditUser() {
        return this.EditUser;
    }

    @JSONField(name = "EditUser")
    public void setEditUser(String editUser) {
        this.EditUser = editUser;
    }

    @JSONField(name = "ModifyReson")
    public String getModifyReson() {
        return this.ModifyReson;
    }

    @JSONField(name = "ModifyReson")
    public void setModifyReson(String modifyReson) {
        this.ModifyReson = modifyReson;
    }

    @JSONField(name = "Title")
    public String getTitle() {
        return this.Title;
    }

    @JSONField(name = "Title")
    public void setTitle(String title) {
        this.Title = title;
    }

    @JSONField(name = "FinishDate")
    public String getFinishDate() {
        return this.FinishDate;
    }

    @JSONField(name = "FinishDate")
    public void setFinishDate(String finishDate) {
        this.FinishDate = finishDate;
    }

    @JSONField(name = "ToUser")
    public String getToUser() {
        return this.ToUser;
    }

    @JSONField(name = "ToUser")
    public void setToUser(String toUser) {
        this.ToUser = toUser;
    }

    @JSONField(name = "Copys")
    public List<String> getCopys() {
        return this.Copys;
    }

    @JSONField(name = "Copys")
    public void setCopys(List<String> copys) {
        this.Copys = copys;
    }

    @JSONField(name = "SourceUser")
    public String getSourceUser() {
        return this.SourceUser;
    }

    @JSONField(name = "SourceUser")
    public void setSourceUser(String sourceUser) {
        this.SourceUser = sourceUser;
    }

    @JSONField(name = "Content")
    public String getContent() {
        return this.Content;
    }

    @JSONField(name = "Content")
    public void setContent(String content) {
        this.Content = content;
    }

    /**
     * The boolean getter uses the is prefix; the annotation keeps its JSON key as UpdateChild
     * rather than a name derived from the method.
     */
    @JSONField(name = "UpdateChild")
    public boolean isUpdateChild() {
        return this.UpdateChild;
    }

    @JSONField(name = "UpdateChild")
    public void setUpdateChild(boolean UpdateChild) {
        this.UpdateChild = UpdateChild;
    }

    @JSONField(name = "UploadResultList")
    public List<EnUploadResult> getUploadResultList() {
        return this.UploadResultList;
    }

    @JSONField(name = "UploadResultList")
    public void setUploadResultList(List<EnUploadResult> uploadResultList) {
        this.UploadResultList = uploadResultList;
    }
}
