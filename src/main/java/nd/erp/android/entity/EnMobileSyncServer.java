/*
 * Holds a server-side sync record: its lSyncMainCode, person code and time added, plus the list of
 * detail entries that belong to it; fields start at 0 or null.
 */
package nd.erp.android.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 服务端同步主记录.
 */
public class EnMobileSyncServer implements Serializable {
	private int lSyncMainCode;
	private String sPersonCode;
	private Date dAddTime;
	/**
	 * Starts null; EnMobileSyncServerSlave holds the entries and each repeats lSyncMainCode.
	 */
	private List<EnMobileSyncServerSlave> SlaveList;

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

	public List<EnMobileSyncServerSlave> getSlaveList() {
		return SlaveList;
	}

	public void setSlaveList(List<EnMobileSyncServerSlave> SlaveList) {
		this.SlaveList = SlaveList;
	}
}
