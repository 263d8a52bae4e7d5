/*
 * Holds one row of TM_SyncTableDetail, describing one column of a sync table by its table code:
 * its name, whether it is a primary key or identity, and the table and column it refers to.
 */
package nd.erp.android.entity;

import java.io.Serializable;

/**
 * 同步表字段 (table TM_SyncTableDetail).
 */
public class EnSyncTableDetail implements Serializable {
	public static final String DB_TableName = "TM_SyncTableDetail";

	private int AutoCode;
	private String ColumnName;
	/**
	 * IsPrimaryKey and IsIdentity are ints, not booleans, defaulting to 0.
	 */
	private int IsPrimaryKey;
	private int lTableNameCode;
	/**
	 * Foreign table code and column name are strings and start null.
	 */
	private String sForeignTableCode;
	private String sForeignColumnName;
	private int IsIdentity;

	public int getAutoCode() {
		return AutoCode;
	}

	public void setAutoCode(int AutoCode) {
		this.AutoCode = AutoCode;
	}

	public String getColumnName() {
		return ColumnName;
	}

	public void setColumnName(String ColumnName) {
		this.ColumnName = ColumnName;
	}

	public int getIsPrimaryKey() {
		return IsPrimaryKey;
	}

	public void setIsPrimaryKey(int IsPrimaryKey) {
		this.IsPrimaryKey = IsPrimaryKey;
	}

	public int getlTableNameCode() {
		return lTableNameCode;
	}

	public void setlTableNameCode(int lTableNameCode) {
		this.lTableNameCode = lTableNameCode;
	}

	public String getsForeignTableCode() {
		return sForeignTableCode;
	}

	public void setsForeignTableCode(String sForeignTableCode) {
		this.sForeignTableCode = sForeignTableCode;
	}

	public String getsForeignColumnName() {
		return sForeignColumnName;
	}

	public void setsForeignColumnName(String sForeignColumnName) {
		this.sForeignColumnName = sForeignColumnName;
	}

	public int getIsIdentity() {
		return IsIdentity;
	}

	public void setIsIdentity(int IsIdentity) {
		this.IsIdentity = IsIdentity;
	}
}
