/*
 * Holds one row of TM_MobileSyncClient together with lists of related person, detail and
 * code-mapping objects. The scalar fields match the column constants, and the three lists hang the
 * related rows off the record in memory. Every field starts at its default, 0 or null, until set.
 */
package nd.erp.android.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 客户端同步主记录 (table TM_MobileSyncClient).
 */
public class EnMobileSyncClient implements Serializable {
	public static final String DB_TableName = "TM_MobileSyncClient";

	/**
	 * Column names for building queries on this table; AutoCode has a constant here but no field
	 * in this class.
	 */
	public static final class ColumnNames {
		public static final String DB_AutoCode = "AutoCode";
		/**
		 * The constant is named DB_lSycnMainCode, while the column it names is lSyncMainCode.
		 */
		public static final String DB_lSycnMainCode = "lSyncMainCode";
		public static final String DB_sPersonCode = "sPersonCode";
		public static final String DB_lSyncType = "lSyncType";
		public static final String DB_lSyncState = "lSyncState";
		public static final String DB_dAddTime = "dAddTime";
	}

	/**
	 * The same field name is held by EnMobileSyncClientPerson and EnMobileSyncClientSlave.
	 */
	private int lSyncMainCode;
	private String sPersonCode;
	private int lSyncType;
	private int lSyncState;
	/**
	 * Kept as a Date, not as a string.
	 */
	private Date dAddTime;
	/**
	 * The three lists start null, so a reader must check before iterating; no list is filled by
	 * this class.
	 */
	private List<EnMobileSyncClientPerson> SyncPersonCodeList;
	private List<EnMobileSyncClientSlave> EnMobileSyncClientSlaveList;
	private List<EnMapCode> EnMapCodeList;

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

	public int getlSyncType() {
		return lSyncType;
	}

	public void setlSyncType(int lSyncType) {
		this.lSyncType = lSyncType;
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

	public List<EnMobileSyncClientPerson> getSyncPersonCodeList() {
		return SyncPersonCodeList;
	}

	public void setSyncPersonCodeList(List<EnMobileSyncClientPerson> SyncPersonCodeList) {
		this.SyncPersonCodeList = SyncPersonCodeList;
	}

	public List<EnMobileSyncClientSlave> getEnMobileSyncClientSlaveList() {
		return EnMobileSyncClientSlaveList;
	}

	public void setEnMobileSyncClientSlaveList(List<EnMobileSyncClientSlave> EnMobileSyncClientSlaveList) {
		this.EnMobileSyncClientSlaveList = EnMobileSyncClientSlaveList;
	}

	public List<EnMapCode> getEnMapCodeList() {
		return EnMapCodeList;
	}

	public void setEnMapCodeList(List<EnMapCode> EnMapCodeList) {
		this.EnMapCodeList = EnMapCodeList;
	}
}
