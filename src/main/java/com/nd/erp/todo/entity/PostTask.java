/*
 * Gathers the data for posting a task: the author UserId, EndDate, Content, Notice, Title, Source,
 * recipient and copy id lists, and attached EnUploadResult entries. It also holds two XmCode
 * strings, a Fettle string and an int AutoEnd. fastjson reads and writes each field under a key
 * equal to its name, through JSONField on both accessors. Every setter stores its argument as
 * given, so the object performs no checks or conversion of its own.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class PostTask {
	private String UserId;
	/**
	 * EndDate is a String, not a Date as in EnToDoListItem, so whatever text the caller puts here
	 * is sent as is, with no parsing or validation in this class.
	 */
	private String EndDate;
	private String Content;
	private String Notice;
	/**
	 * The same EnUploadResult list shape that Feedback and EnTaskMsg carry; it is null until set.
	 */
	private List<EnUploadResult> UploadResultList;
	private String Title;
	private String Source;
	/**
	 * ToPersons and Copys are id lists stored by reference; a null list stays null, and duplicates
	 * are neither removed nor checked against each other.
	 */
	private List<String> ToPersons;
	private List<String> Copys;

	/**
	 * XmCode1 and XmCode2 are two independent string slots; nothing here ties one to the other.
	 */
	private String XmCode1;
	private String XmCode2;

	/**
	 * Fettle is free text and AutoEnd an int; this class puts no value set or range on either, and
	 * AutoEnd reads 0 when its key is absent.
	 */
	private String Fettle;
	private int AutoEnd;

	public PostTask() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JSONField(name = "UserId")
	public String getUserId() {
		return UserId;
	}

	@JSONField(name = "UserId")
	public void setUserId(String UserId) {
		this.UserId = UserId;
	}

	@JSONField(name = "EndDate")
	public String getEndDate() {
		return EndDate;
	}

	@JSONField(name = "EndDate")
	public void setEndDate(String EndDate) {
		this.EndDate = EndDate;
	}

	@JSONField(name = "Content")
	public String getContent() {
		return Content;
	}

	@JSONField(name = "Content")
	public void setContent(String Content) {
		this.Content = Content;
	}

	@JSONField(name = "Notice")
	public String getNotice() {
		return Notice;
	}

	@JSONField(name = "Notice")
	public void setNotice(String Notice) {
		this.Notice = Notice;
	}

	@JSONField(name = "UploadResultList")
	public List<EnUploadResult> getUploadResultList() {
		return UploadResultList;
	}

	@JSONField(name = "UploadResultList")
	public void setUploadResultList(List<EnUploadResult> UploadResultList) {
		this.UploadResultList = UploadResultList;
	}

	@JSONField(name = "Title")
	public String getTitle() {
		return Title;
	}

	@JSONField(name = "Title")
	public void setTitle(String Title) {
		this.Title = Title;
	}

	@JSONField(name = "Source")
	public String getSource() {
		return Source;
	}

	@JSONField(name = "Source")
	public void setSource(String Source) {
		this.Source = Source;
	}

	@JSONField(name = "ToPersons")
	public List<String> getToPersons() {
		return ToPersons;
	}

	@JSONField(name = "ToPersons")
	public void setToPersons(List<String> ToPersons) {
		this.ToPersons = ToPersons;
	}

	@JSONField(name = "Copys")
	public List<String> getCopys() {
		return Copys;
	}

	@JSONField(name = "Copys")
	public void setCopys(List<String> Copys) {
		this.Copys = Copys;
	}

	@JSONField(name = "XmCode1")
	public String getXmCode1() {
		return XmCode1;
	}

	@JSONField(name = "XmCode1")
	public void setXmCode1(String XmCode1) {
		this.XmCode1 = XmCode1;
	}

	@JSONField(name = "XmCode2")
	public String getXmCode2() {
		return XmCode2;
	}

	@JSONField(name = "XmCode2")
	public void setXmCode2(String XmCode2) {
		this.XmCode2 = XmCode2;
	}

	@JSONField(name = "Fettle")
	public String getFettle() {
		return Fettle;
	}

	@JSONField(name = "Fettle")
	public void setFettle(String Fettle) {
		this.Fettle = Fettle;
	}

	@JSONField(name = "AutoEnd")
	public int getAutoEnd() {
		return AutoEnd;
	}

	@JSONField(name = "AutoEnd")
	public void setAutoEnd(int AutoEnd) {
		this.AutoEnd = AutoEnd;
	}
}
