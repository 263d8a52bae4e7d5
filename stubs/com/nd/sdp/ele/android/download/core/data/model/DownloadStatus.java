// Stand-in for the maker's download SDK: the states of a download task.
package com.nd.sdp.ele.android.download.core.data.model;

public enum DownloadStatus {
    STATUS_QUEUED, STATUS_DOWNLOADING, STATUS_PAUSED, STATUS_COMPLETED, STATUS_BLOCK, STATUS_LOST,
    STATUS_FILE_ERROR, STATUS_DELETE, STATUS_PAYMENT_REQUIRED
}
