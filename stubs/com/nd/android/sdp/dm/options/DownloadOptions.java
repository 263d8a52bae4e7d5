// Stand-in for the maker's download manager: where a download is saved.
package com.nd.android.sdp.dm.options;

public class DownloadOptions {
    String fileName;
    String parentDirPath;
    boolean forceOverride;

    public String getFileName() {
        return fileName;
    }

    public String getParentDirPath() {
        return parentDirPath;
    }

    public boolean isForceOverride() {
        return forceOverride;
    }
}
