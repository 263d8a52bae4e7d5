/*
 * A plain data bean for a time span: start and end dates, a day, hour and minute breakdown, a text
 * hour value and a code. Both the getter and the setter of each pair carry a fastjson JSONField
 * name, so serialization and parsing use the same key. That name matches the field's own spelling,
 * so keys such as Day and Hour keep their capital letter instead of the lower-case form fastjson
 * derives from getDay.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class EnQjTime {
	private Date sDate;
	private Date eDate;
	private int Day;
	private int Hour;
	private int Minute;
	private String THour;
	private String sKCode;
	@JSONField(name = "sDate")
	public Date getsDate() {
		return sDate;
	}
	@JSONField(name = "sDate")
	public void setsDate(Date dDate) {
		this.sDate = dDate;
	}
	@JSONField(name = "eDate")
	public Date geteDate() {
		return eDate;
	}
	@JSONField(name = "eDate")
	public void seteDate(Date dDate) {
		this.eDate = dDate;
	}
	@JSONField(name = "Day")
	public int getDay() {
		return Day;
	}
	@JSONField(name = "Day")
	public void setDay(int day) {
		this.Day = day;
	}
	@JSONField(name = "Hour")
	public int getHour() {
		return Hour;
	}
	@JSONField(name = "Hour")
	public void setHour(int hour) {
		this.Hour = hour;
	}
	@JSONField(name = "Minute")
	public int getMinute() {
		return Minute;
	}
	@JSONField(name = "Minute")
	public void setMinute(int minute) {
		this.Minute = minute;
	}
	@JSONField(name = "THour")
	public String getTHour() {
		return THour;
	}
	@JSONField(name = "THour")
	public void setTHour(String thour) {
		this.THour = thour;
	}
	@JSONField(name = "sKCode")
	public String getsKCode() {
		return sKCode;
	}
	@JSONField(name = "sKCode")
	public void setsKCode(String sKCode) {
		this.sKCode = sKCode;
	}
}
