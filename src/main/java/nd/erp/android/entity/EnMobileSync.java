/*
 * Bundles one client sync record with a list of detail operations for transport; both fields start
 * null and are set by the caller.
 */
package nd.erp.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一次同步的数据.
 */
public class EnMobileSync implements Serializable {
	private EnMobileSyncClient Record;
	/**
	 * Same element type as the record's own EnMobileSyncClientSlaveList, held separately.
	 */
	private List<EnMobileSyncClientSlave> OperationList;

	public EnMobileSyncClient getRecord() {
		return Record;
	}

	public void setRecord(EnMobileSyncClient Record) {
		this.Record = Record;
	}

	public List<EnMobileSyncClientSlave> getOperationList() {
		return OperationList;
	}

	public void setOperationList(List<EnMobileSyncClientSlave> OperationList) {
		this.OperationList = OperationList;
	}
}
