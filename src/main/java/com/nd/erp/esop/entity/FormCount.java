/*
 * Holds twelve integer tallies of forms, in FormApply, FormApproval and FormSend groups, each read
 * from and written to a JSON key identical to its field name. Every counter is a primitive int, so
 * a key absent from the payload leaves it at 0, and callers cannot tell that apart from a real
 * zero. Because every field is an int, implementing Serializable lets a whole set of tallies pass
 * through Java serialization.
 */
package com.nd.erp.esop.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class FormCount implements Serializable{
	private int FormApplyAllCount;
	private int FormApplyApprovalCount;
	private int FormApplyPassCount;
	/**
	 * The key FormApplyUnPasshCount is used exactly as spelled in both annotations, so changing
	 * the annotation text changes the key that is read and written.
	 */
	private int FormApplyUnPasshCount;
	private int FormApplyCancelCount;
	private int FormApprovalUnDoneCount;
	private int FormApprovalDoneCount;
	private int FormSendAllCount;
	private int FormSendPassCount;
	private int FormSendUnPassCount;
	private int FormSendApprovalCount;
	private int FormSendUnReadCount;

	/**
	 * The guarded print never executes because Boolean.FALSE unboxes to false, so a new FormCount
	 * simply has every counter at 0.
	 */
	public FormCount() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Each annotation pins the key to the capitalized field name. Without it, fastjson would
	 * derive formApplyAllCount from the getter and write that lower-cased key instead.
	 */
	@JSONField(name = "FormApplyAllCount")
	public int getFormApplyAllCount() {
		return FormApplyAllCount;
	}
	@JSONField(name = "FormApplyAllCount")
	public void setFormApplyAllCount(int formApplyAllCount) {
		FormApplyAllCount = formApplyAllCount;
	}
	@JSONField(name = "FormApplyApprovalCount")
	public int getFormApplyApprovalCount() {
		return FormApplyApprovalCount;
	}
	@JSONField(name = "FormApplyApprovalCount")
	public void setFormApplyApprovalCount(int formApplyApprovalCount) {
		FormApplyApprovalCount = formApplyApprovalCount;
	}
	@JSONField(name = "FormApplyPassCount")
	public int getFormApplyPassCount() {
		return FormApplyPassCount;
	}
	@JSONField(name = "FormApplyPassCount")
	public void setFormApplyPassCount(int formApplyPassCount) {
		FormApplyPassCount = formApplyPassCount;
	}
	@JSONField(name = "FormApplyUnPasshCount")
	public int getFormApplyUnPasshCount() {
		return FormApplyUnPasshCount;
	}
	@JSONField(name = "FormApplyUnPasshCount")
	public void setFormApplyUnPasshCount(int formApplyUnPasshCount) {
		FormApplyUnPasshCount = formApplyUnPasshCount;
	}
	@JSONField(name = "FormApplyCancelCount")
	public int getFormApplyCancelCount() {
		return FormApplyCancelCount;
	}
	@JSONField(name = "FormApplyCancelCount")
	public void setFormApplyCancelCount(int formApplyCancelCount) {
		FormApplyCancelCount = formApplyCancelCount;
	}
	@JSONField(name = "FormApprovalUnDoneCount")
	public int getFormApprovalUnDoneCount() {
		return FormApprovalUnDoneCount;
	}
	@JSONField(name = "FormApprovalUnDoneCount")
	public void setFormApprovalUnDoneCount(int formApprovalUnDoneCount) {
		FormApprovalUnDoneCount = formApprovalUnDoneCount;
	}
	@JSONField(name = "FormApprovalDoneCount")
	public int getFormApprovalDoneCount() {
		return FormApprovalDoneCount;
	}
	@JSONField(name = "FormApprovalDoneCount")
	public void setFormApprovalDoneCount(int formApprovalDoneCount) {
		FormApprovalDoneCount = formApprovalDoneCount;
	}
	@JSONField(name = "FormSendAllCount")
	public int getFormSendAllCount() {
		return FormSendAllCount;
	}
	@JSONField(name = "FormSendAllCount")
	public void setFormSendAllCount(int formSendAllCount) {
		FormSendAllCount = formSendAllCount;
	}
	@JSONField(name = "FormSendPassCount")
	public int getFormSendPassCount() {
		return FormSendPassCount;
	}
	@JSONField(name = "FormSendPassCount")
	public void setFormSendPassCount(int formSendPassCount) {
		FormSendPassCount = formSendPassCount;
	}
	@JSONField(name = "FormSendUnPassCount")
	public int getFormSendUnPassCount() {
		return FormSendUnPassCount;
	}
	@JSONField(name = "FormSendUnPassCount")
	public void setFormSendUnPassCount(int formSendUnPassCount) {
		FormSendUnPassCount = formSendUnPassCount;
	}
	@JSONField(name = "FormSendApprovalCount")
	public int getFormSendApprovalCount() {
		return FormSendApprovalCount;
	}
	@JSONField(name = "FormSendApprovalCount")
	public void setFormSendApprovalCount(int formSendApprovalCount) {
		FormSendApprovalCount = formSendApprovalCount;
	}
	/**
	 * Nothing here relates the FormSend counters to FormSendAllCount; any agreement between a
	 * total and its parts comes only from the payload.
	 */
	@JSONField(name = "FormSendUnReadCount")
	public int getFormSendUnReadCount() {
		return FormSendUnReadCount;
	}
	@JSONField(name = "FormSendUnReadCount")
	public void setFormSendUnReadCount(int formSendUnReadCount) {
		FormSendUnReadCount = formSendUnReadCount;
	}
	
}
