// Stand-in for the maker's download SDK: told of download progress and state changes.
package com.nd.sdp.ele.android.download.core.message;

import android.os.Bundle;

public interface OnDownloadEventCallback {
    void onDownloadEvent(Bundle bundle);
}
