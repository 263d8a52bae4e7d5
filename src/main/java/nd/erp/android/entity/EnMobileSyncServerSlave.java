/*
 * Holds one server-side detail entry: a sync code, a table code, a row code, a type and a list of
 * strings; the class only carries values and starts every field at 0 or null.
 */
package nd.erp.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 服务端同步明细.
 */
public class EnMobileSyncServerSlave implements Serializable {
	private int lSyncMainCode;
	private int lTableNameCode;
	private String sTableCode;
	private int lType;
	/**
	 * Starts null, so a reader must check before iterating.
	 */
	private List<String> Sqls;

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

	public List<String> getSqls() {
		return Sqls;
	}

	public void setSqls(List<String> Sqls) {
		this.Sqls = Sqls;
	}
}
