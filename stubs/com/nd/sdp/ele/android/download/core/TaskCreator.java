// Stand-in for the maker's download SDK: describes a download task to add.
package com.nd.sdp.ele.android.download.core;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;

import java.util.ArrayList;
import java.util.List;

public class TaskCreator {
    String title;
    String description;
    String extraData;
    boolean startDirectly;
    final List<DownloadResource> resources = new ArrayList<>();

    public static TaskCreator creator() {
        return new TaskCreator();
    }

    public TaskCreator setTitle(String title) {
        this.title = title;
        return this;
    }

    public TaskCreator setDescription(String description) {
        this.description = description;
        return this;
    }

    public TaskCreator setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public TaskCreator setStartDirectly(boolean startDirectly) {
        this.startDirectly = startDirectly;
        return this;
    }

    public TaskCreator addResource(DownloadResource resource) {
        resources.add(resource);
        return this;
    }
}
