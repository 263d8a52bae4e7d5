/*
 * Holds a person's code, name and department name as three strings, all null until set.
 */
package nd.erp.android.entity;

import java.io.Serializable;

/**
 * 人员 (编号, 姓名).
 */
public class SimplePerson implements Serializable {
	private String sPersonCode;
	private String sPersonName;
	private String sDepName;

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

	public String getsDepName() {
		return sDepName;
	}

	public void setsDepName(String sDepName) {
		this.sDepName = sDepName;
	}
}
