/*
 * Holds one row of TM_SyncTableName, pairing an int table code with a table name.
 */
package nd.erp.android.entity;

import java.io.Serializable;

/**
 * 同步表名 (table TM_SyncTableName).
 */
public class EnSyncTableName implements Serializable {
	public static final String DB_TableName = "TM_SyncTableName";

	private int AutoCode;
	/**
	 * The same code name is held by EnMapCode, EnSyncTableDetail and the sync detail entities.
	 */
	private int lTableNameCode;
	private String TableName;

	public int getAutoCode() {
		return AutoCode;
	}

	public void setAutoCode(int AutoCode) {
		this.AutoCode = AutoCode;
	}

	public int getlTableNameCode() {
		return lTableNameCode;
	}

	public void setlTableNameCode(int lTableNameCode) {
		this.lTableNameCode = lTableNameCode;
	}

	public String getTableName() {
		return TableName;
	}

	public void setTableName(String TableName) {
		this.TableName = TableName;
	}
}
