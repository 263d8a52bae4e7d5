/*
 * Holds one row of TM_MobileSyncClientPerson, a person code tied to a sync record's lSyncMainCode
 * with the time it was added; its column constants name the same four values.
 */
package nd.erp.android.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户端同步人员 (table TM_MobileSyncClientPerson).
 */
public class EnMobileSyncClientPerson implements Serializable {
	public static final String DB_TableName = "TM_MobileSyncClientPerson";

	/**
	 * Column names for queries on this table, one for each field.
	 */
	public static final class ColumnNames {
		public static final String DB_AutoCode = "AutoCode";
		public static final String DB_lSyncMainCode = "lSyncMainCode";
		public static final String DB_sPersonCode = "sPersonCode";
		public static final String DB_dAddTime = "dAddTime";
	}

	private int AutoCode;
	/**
	 * Same field name as in EnMobileSyncClient, whose SyncPersonCodeList holds objects of this
	 * class.
	 */
	private int lSyncMainCode;
	private String sPersonCode;
	private Date dAddTime;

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

	public String getsPersonCode() {
		return sPersonCode;
	}

	public void setsPersonCode(String sPersonCode) {
		this.sPersonCode = sPersonCode;
	}

	public Date getdAddTime() {
		return dAddTime;
	}

	public void setdAddTime(Date dAddTime) {
		this.dAddTime = dAddTime;
	}
}
