/*
 * Plain holder of the signed-in ERP user as one row: person code and name, password, department
 * code and name, and a guid, each with a getter and setter. The accessor names keep the fields'
 * leading s, e.g. getsPersonCode for sPersonCode.
 */
package com.erp.android.sop.entity;

/**
 * The signed-in ERP user as the CurrentUser table holds it.
 */
public class EnCurrentUser {
	private String sPersonCode;
	private String sPersonName;
	private String sPassword;
	private String sDepCode;
	private String sDepName;
	private String sGuid;

	public String getsPersonCode() {
		return sPersonCode;
	}

	public void setsPersonCode(String sPersonCode) {
		this.sPersonCode = sPersonCode;
	}

	public String getsPersonName() {
		return sPersonName;
	}

	public void setsPersonName(String sPersonName) {
		this.sPersonName = sPersonName;
	}

	public String getsPassword() {
		return sPassword;
	}

	public void setsPassword(String sPassword) {
		this.sPassword = sPassword;
	}

	public String getsDepCode() {
		return sDepCode;
	}

	public void setsDepCode(String sDepCode) {
		this.sDepCode = sDepCode;
	}

	public String getsDepName() {
		return sDepName;
	}

	public void setsDepName(String sDepName) {
		this.sDepName = sDepName;
	}

	public String getsGuid() {
		return sGuid;
	}

	public void setsGuid(String sGuid) {
		this.sGuid = sGuid;
	}
}
