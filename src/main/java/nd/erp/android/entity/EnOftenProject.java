/*
 * Holds one row of OftenProject, tying a user to a project code with an int count; nothing here
 * changes the count.
 */
package nd.erp.android.entity;

import java.io.Serializable;

/**
 * 常用项目 (table OftenProject).
 */
public class EnOftenProject implements Serializable {
	public static final String DB_TableName = "OftenProject";

	private String sUserID;
	private String sXmCode;
	/**
	 * Defaults to 0 until set.
	 */
	private int lNum;

	public String getsUserID() {
		return sUserID;
	}

	public void setsUserID(String sUserID) {
		this.sUserID = sUserID;
	}

	public String getsXmCode() {
		return sXmCode;
	}

	public void setsXmCode(String sXmCode) {
		this.sXmCode = sXmCode;
	}

	public int getlNum() {
		return lNum;
	}

	public void setlNum(int lNum) {
		this.lNum = lNum;
	}
}
