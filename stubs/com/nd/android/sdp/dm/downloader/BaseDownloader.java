// Stand-in for the maker's download manager: the plain HTTP downloader (the only kind here).
package com.nd.android.sdp.dm.downloader;

public class BaseDownloader {
}
