// Stand-in for the maker's download SDK: a download task, kept in the SDK's DBFlow database.
package com.nd.sdp.ele.android.download.core.data.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownloadTask extends BaseModel {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    long taskId;
    String title;
    String description;
    String extraData;
    DownloadStatus status = DownloadStatus.STATUS_QUEUED;
    int progress;
    List<DownloadResource> resources = new ArrayList<>();

    public long getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getExtraData() {
        return extraData;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    /** Percent done, 0 to 100. */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public List<DownloadResource> getResources() {
        return resources;
    }

    String resourcesJson() {
        try {
            return MAPPER.writeValueAsString(resources);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void resourcesFromJson(String json) {
        try {
            resources = json == null ? new ArrayList<DownloadResource>()
                    : MAPPER.<List<DownloadResource>>readValue(json, new TypeReference<List<DownloadResource>>() {
                    });
        } catch (IOException e) {
            resources = new ArrayList<>();
        }
    }
}
