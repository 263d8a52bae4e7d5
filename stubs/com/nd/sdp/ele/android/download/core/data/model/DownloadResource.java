// Stand-in for the maker's download SDK: one file of a download task (its URL and local path).
package com.nd.sdp.ele.android.download.core.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DownloadResource {
    @JsonProperty("url")
    private String url;
    @JsonProperty("local_path")
    private String localPath;

    public DownloadResource() {
    }

    /** Starts a resource of the URL; localPath sets where it is saved. */
    public static DownloadResource Builder(String url) {
        DownloadResource r = new DownloadResource();
        r.url = url;
        return r;
    }

    public DownloadResource localPath(String localPath) {
        this.localPath = localPath;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }
}
