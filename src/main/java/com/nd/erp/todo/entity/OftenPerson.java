/*
 * Describes one person entry with three string ids (UcUid, sUserID, sPersonCode), a name and an
 * int counter lNum. All are mapped by fastjson under the field names.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class OftenPerson {
	private String UcUid;
	private String sUserID;
	private String sPersonCode;
	private String sPersonName;
	/**
	 * The explicit 0 matches Java's default, and lNum stays 0 when the JSON omits the key.
	 */
	private int lNum = 0;

	public OftenPerson() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JSONField(name = "UcUid")
	public String getUcUid() {
		return UcUid;
	}

	@JSONField(name = "UcUid")
	public void setUcUid(String UcUid) {
		this.UcUid = UcUid;
	}

	/**
	 * The accessors keep the field's lowercase prefix after get/set, as in getsUserID, so the
	 * JSONField names are what fix the keys.
	 */
	@JSONField(name = "sUserID")
	public String getsUserID() {
		return sUserID;
	}

	@JSONField(name = "sUserID")
	public void setsUserID(String sUserID) {
		this.sUserID = sUserID;
	}

	@JSONField(name = "sPersonCode")
	public String getsPersonCode() {
		return sPersonCode;
	}

	@JSONField(name = "sPersonCode")
	public void setsPersonCode(String sPersonCode) {
		this.sPersonCode = sPersonCode;
	}

	@JSONField(name = "sPersonName")
	public String getsPersonName() {
		return sPersonName;
	}

	@JSONField(name = "sPersonName")
	public void setsPersonName(String sPersonName) {
		this.sPersonName = sPersonName;
	}

	@JSONField(name = "lNum")
	public int getlNum() {
		return lNum;
	}

	@JSONField(name = "lNum")
	public void setlNum(int lNum) {
		this.lNum = lNum;
	}
}
