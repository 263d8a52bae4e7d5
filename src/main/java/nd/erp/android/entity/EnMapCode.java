/*
 * Holds one row of TM_MapCode, tying a server code and a client code to a person, a table code and
 * a column name; it only carries values through its getters and setters.
 */
package nd.erp.android.entity;

import java.io.Serializable;

/**
 * 服务端与客户端编号对照 (table TM_MapCode).
 */
public class EnMapCode implements Serializable {
	public static final String DB_TableName = "TM_MapCode";

	private int AutoCode;
	/**
	 * Both codes are kept as strings, while the table code is an int.
	 */
	private String lServerCode;
	private String lClientCode;
	/**
	 * Same field name as in EnSyncTableName and the sync detail entities, each of which holds an
	 * int code under it.
	 */
	private int lTableNameCode;
	private String sPersonCode;
	/**
	 * Column name as a string, with no check of its value here.
	 */
	private String ColumnName;

	public int getAutoCode() {
		return AutoCode;
	}

	public void setAutoCode(int AutoCode) {
		this.AutoCode = AutoCode;
	}

	public String getlServerCode() {
		return lServerCode;
	}

	public void setlServerCode(String lServerCode) {
		this.lServerCode = lServerCode;
	}

	public String getlClientCode() {
		return lClientCode;
	}

	public void setlClientCode(String lClientCode) {
		this.lClientCode = lClientCode;
	}

	public int getlTableNameCode() {
		return lTableNameCode;
	}

	public void setlTableNameCode(int lTableNameCode) {
		this.lTableNameCode = lTableNameCode;
	}

	public String getsPersonCode() {
		return sPersonCode;
	}

	public void setsPersonCode(String sPersonCode) {
		this.sPersonCode = sPersonCode;
	}

	public String getColumnName() {
		return ColumnName;
	}

	public void setColumnName(String ColumnName) {
		this.ColumnName = ColumnName;
	}
}
