/*
 * Holds one row of TM_MobileSyncClientSlave, a detail entry under a sync record's lSyncMainCode
 * giving a table code, a row code, a type, a state and the time added, plus an entity serialised
 * as a string.
 */
package nd.erp.android.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户端同步明细 (table TM_MobileSyncClientSlave).
 */
public class EnMobileSyncClientSlave implements Serializable {
	public static final String DB_TableName = "TM_MobileSyncClientSlave";

	/**
	 * Column names for queries on this table; JSONEntityString has no constant here.
	 */
	public static final class ColumnNames {
		public static final String DB_AutoCode = "AutoCode";
		public static final String DB_lSyncMainCode = "lSyncMainCode";
		public static final String DB_lTableNameCode = "lTableNameCode";
		public static final String DB_sTableCode = "sTableCode";
		public static final String DB_lType = "lType";
		public static final String DB_lSyncState = "lSyncState";
		public static final String DB_dAddTime = "dAddTime";
	}

	private int AutoCode;
	private int lSyncMainCode;
	/**
	 * The table code is an int, while sTableCode is a string.
	 */
	private int lTableNameCode;
	private String sTableCode;
	private int lType;
	private int lSyncState;
	private Date dAddTime;
	/**
	 * The entity is carried as text and is not parsed by this class.
	 */
	private String JSONEntityString;

	public int getAutoCode() {
		return AutoCode;
	}

	public void setAutoCode(int AutoCode) {
		this.AutoCode = AutoCode;
	}

	public int getlSyncMainCode() {
		return lSyncMainCode;
	}

	public void setlSyncMainCode(int lSyncMainCode) {
		this.lSyncMainCode = lSyncMainCode;
	}

	public int getlTableNameCode() {
		return lTableNameCode;
	}

	public void setlTableNameCode(int lTableNameCode) {
		this.lTableNameCode = lTableNameCode;
	}

	public String getsTableCode() {
		return sTableCode;
	}

	public void setsTableCode(String sTableCode) {
		this.sTableCode = sTableCode;
	}

	public int getlType() {
		return lType;
	}

	public void setlType(int lType) {
		this.lType = lType;
	}

	public int getlSyncState() {
		return lSyncState;
	}

	public void setlSyncState(int lSyncState) {
		this.lSyncState = lSyncState;
	}

	public Date getdAddTime() {
		return dAddTime;
	}

	public void setdAddTime(Date dAddTime) {
		this.dAddTime = dAddTime;
	}

	public String getJSONEntityString() {
		return JSONEntityString;
	}

	public void setJSONEntityString(String JSONEntityString) {
		this.JSONEntityString = JSONEntityString;
	}
}
