/*
 * Describes one entry of a to-do list as fastjson reads it: string ids, names and codes, an int
 * Type, two Date fields, three free Extend strings and two int counters. Each getter and setter
 * pair carries the same JSONField name, so reading and writing use one key per field. Instances
 * sit inside the lists of EnToDoListData and EnTodoAndTask.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class EnToDoListItem {
	private String Code;
	private String UserID;
	private String UserName;
	private String UserDepName;
	/**
	 * Type is a plain int; EnumToDoListType holds int constants of the same kind, but nothing here
	 * limits Type to them.
	 */
	private int Type;
	private String Title;
	private String Mark;
	/**
	 * The JSON key keeps the s prefix while the accessors drop it (getState/setState); the
	 * annotations, not the field name, fix the key.
	 */
	private String sState;
	private String OrderType;
	
	/**
	 * OuPersonCode, InPersonCode and InPersonName are plain strings; no link between code and name
	 * is kept here.
	 */
	private String OuPersonCode;
	private String InPersonCode;
	private String InPersonName;
	/**
	 * BeginTime and EndTime are java.util.Date, so fastjson must turn the incoming value into a
	 * date; no format is set in the annotations, so fastjson's default parsing applies.
	 */
	private Date BeginTime;
	private Date EndTime;
	private String Link;
	/**
	 * Three untyped string slots; this class gives them no meaning and checks nothing.
	 */
	private String Extend1;
	private String Extend2;
	private String Extend3;
		
	/**
	 * Both counters are primitive ints, so an absent key leaves 0, and a 0 cannot be told apart
	 * from a missing value.
	 */
	private int lXmPercent;
	private int DelayTimes;

	public EnToDoListItem() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@JSONField(name = "Code")
	public String getCode() {
		return Code;
	}

	@JSONField(name = "Code")
	public void setCode(String Code) {
		this.Code = Code;
	}

	@JSONField(name = "UserID")
	public String getUserID() {
		return UserID;
	}

	@JSONField(name = "UserID")
	public void setUserID(String UserID) {
		this.UserID = UserID;
	}

	@JSONField(name = "UserName")
	public String getUserName() {
		return UserName;
	}

	@JSONField(name = "UserName")
	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	@JSONField(name = "UserDepName")
	public String getUserDepName() {
		return UserDepName;
	}

	@JSONField(name = "UserDepName")
	public void setUserDepName(String UserDepName) {
		this.UserDepName = UserDepName;
	}

	@JSONField(name = "Type")
	public int getType() {
		return Type;
	}

	@JSONField(name = "Type")
	public void setType(int Type) {
		this.Type = Type;
	}

	@JSONField(name = "Title")
	public String getTitle() {
		return Title;
	}

	@JSONField(name = "Title")
	public void setTitle(String Title) {
		this.Title = Title;
	}

	@JSONField(name = "Mark")
	public String getMark() {
		return Mark;
	}

	@JSONField(name = "Mark")
	public void setMark(String Mark) {
		this.Mark = Mark;
	}

	@JSONField(name = "sState")
	public String getState() {
		return sState;
	}

	@JSONField(name = "sState")
	public void setState(String sState) {
		this.sState = sState;
	}
	
	@JSONField(name = "OrderType")
	public String getOrderType() {
		return OrderType;
	}

	@JSONField(name = "OrderType")
	public void setOrderType(String OrderType) {
		this.OrderType = OrderType;
	}

	@JSONField(name = "OuPersonCode")
	public String getOuPersonCode() {
		return OuPersonCode;
	}

	@JSONField(name = "OuPersonCode")
	public void setOuPersonCode(String OuPersonCode) {
		this.OuPersonCode = OuPersonCode;
	}

	@JSONField(name = "InPersonCode")
	public String getInPersonCode() {
		return InPersonCode;
	}

	@JSONField(name = "InPersonCode")
	public void setInPersonCode(String InPersonCode) {
		this.InPersonCode = InPersonCode;
	}

	@JSONField(name = "InPersonName")
	public String getInPersonName() {
		return InPersonName;
	}

	@JSONField(name = "InPersonName")
	public void setInPersonName(String InPersonName) {
		this.InPersonName = InPersonName;
	}

	@JSONField(name = "BeginTime")
	public Date getBeginTime() {
		return BeginTime;
	}

	@JSONField(name = "BeginTime")
	public void setBeginTime(Date BeginTime) {
		this.BeginTime = BeginTime;
	}

	@JSONField(name = "EndTime")
	public Date getEndTime() {
		return EndTime;
	}

	@JSONField(name = "EndTime")
	public void setEndTime(Date EndTime) {
		this.EndTime = EndTime;
	}

	@JSONField(name = "Link")
	public String getLink() {
		return Link;
	}

	@JSONField(name = "Link")
	public void setLink(String Link) {
		this.Link = Link;
	}

	@JSONField(name = "Extend1")
	public String getExtend1() {
		return Extend1;
	}

	@JSONField(name = "Extend1")
	public void setExtend1(String Extend1) {
		this.Extend1 = Extend1;
	}

	@JSONField(name = "Extend2")
	public String getExtend2() {
		return Extend2;
	}

	@JSONField(name = "Extend2")
	public void setExtend2(String Extend2) {
		this.Extend2 = Extend2;
	}

	@JSONField(name = "Extend3")
	public String getExtend3() {
		return Extend3;
	}

	@JSONField(name = "Extend3")
	public void setExtend3(String Extend3) {
		this.Extend3 = Extend3;
	}

	/**
	 * The accessors keep the field's lowercase l after get/set; the JSONField name is what ties
	 * them to the lXmPercent key.
	 */
	@JSONField(name = "lXmPercent")
	public int getlXmPercent() {
		return lXmPercent;
	}	
	
	@JSONField(name = "lXmPercent")
	public void setlXmPercent(int lXmPercent) {
		this.lXmPercent = lXmPercent;
	}
	
	@JSONField(name = "DelayTimes")
	public int getDelayTimes() {
		return DelayTimes;
	}	
	
	@JSONField(name = "DelayTimes")
	public void setDelayTimes(int DelayTimes) {
		this.DelayTimes = DelayTimes;
	}

}
