/*
 * Holds the reply to an upload of sync data: a list of integers under FailList and a list of
 * server sync records, both null until set, so a reader must check each before iterating.
 */
package nd.erp.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 上传同步后服务端的回执.
 */
public class EnPostSyncBackInfo implements Serializable {
	private List<Integer> FailList;
	private List<EnMobileSyncServer> EnMobileSyncServerList;

	public List<Integer> getFailList() {
		return FailList;
	}

	public void setFailList(List<Integer> FailList) {
		this.FailList = FailList;
	}

	public List<EnMobileSyncServer> getEnMobileSyncServerList() {
		return EnMobileSyncServerList;
	}

	public void setEnMobileSyncServerList(List<EnMobileSyncServer> EnMobileSyncServerList) {
		this.EnMobileSyncServerList = EnMobileSyncServerList;
	}
}
