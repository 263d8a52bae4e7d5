// Stand-in for the maker's download manager: the callbacks of a download, by its url.
package com.nd.android.sdp.dm.observer;

public class DownloadObserver {
    public interface OnDownloadLisener {
        void onPause(String url);

        void onComplete(String url);

        void onProgress(String url, long current, long total);

        void onCancel(String url);

        void onError(String url, int errorCode);
    }
}
