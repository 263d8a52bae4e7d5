// Stand-in for the maker's download manager: builds DownloadOptions.
package com.nd.android.sdp.dm.options;

public class DownloadOptionsBuilder {
    private final DownloadOptions options = new DownloadOptions();

    public DownloadOptionsBuilder fileName(String fileName) {
        options.fileName = fileName;
        return this;
    }

    public DownloadOptionsBuilder parentDirPath(String parentDirPath) {
        options.parentDirPath = parentDirPath;
        return this;
    }

    public DownloadOptionsBuilder downloader(Class<?> downloader) {
        return this;
    }

    public DownloadOptionsBuilder needNotificationBar(boolean need) {
        return this;
    }

    public DownloadOptionsBuilder forceOverride(boolean force) {
        options.forceOverride = force;
        return this;
    }

    public DownloadOptions build() {
        return options;
    }
}
