/*
 * Records one uploaded file: a new path and an old path, its size as both a string and a long, a
 * success flag and a Date. It is the element type of the attachment lists in EnTaskDetail,
 * EnTaskMsg, Feedback and PostTask.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class EnUploadResult {
	private String NewFilePath;
	private String OldFilePath;
	/**
	 * UploadSizeStr and UploadSize are set separately; nothing here derives one from the other, so
	 * they can disagree.
	 */
	private String UploadSizeStr;
	private long UploadSize;
	private boolean IsSuccess;
	/**
	 * UploadDate is a java.util.Date with no format set in its annotations, so fastjson's default
	 * date handling applies.
	 */
	private Date UploadDate;

	public EnUploadResult() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JSONField(name = "NewFilePath")
	public String getNewFilePath() {
		return NewFilePath;
	}

	@JSONField(name = "NewFilePath")
	public void setNewFilePath(String NewFilePath) {
		this.NewFilePath = NewFilePath;
	}

	@JSONField(name = "OldFilePath")
	public String getOldFilePath() {
		return OldFilePath;
	}

	@JSONField(name = "OldFilePath")
	public void setOldFilePath(String OldFilePath) {
		this.OldFilePath = OldFilePath;
	}

	@JSONField(name = "UploadSizeStr")
	public String getUploadSizeStr() {
		return UploadSizeStr;
	}

	@JSONField(name = "UploadSizeStr")
	public void setUploadSizeStr(String UploadSizeStr) {
		this.UploadSizeStr = UploadSizeStr;
	}

	@JSONField(name = "UploadSize")
	public long getUploadSize() {
		return UploadSize;
	}

	@JSONField(name = "UploadSize")
	public void setUploadSize(long UploadSize) {
		this.UploadSize = UploadSize;
	}

	/**
	 * The getter is isIsSuccess because the field already starts with Is; the JSONField name keeps
	 * the key IsSuccess, and an absent key reads false.
	 */
	@JSONField(name = "IsSuccess")
	public boolean isIsSuccess() {
		return IsSuccess;
	}

	@JSONField(name = "IsSuccess")
	public void setIsSuccess(boolean IsSuccess) {
		this.IsSuccess = IsSuccess;
	}

	@JSONField(name = "UploadDate")
	public Date getUploadDate() {
		return UploadDate;
	}

	@JSONField(name = "UploadDate")
	public void setUploadDate(Date UploadDate) {
		this.UploadDate = UploadDate;
	}
}
