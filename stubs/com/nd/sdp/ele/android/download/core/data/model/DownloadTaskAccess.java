// Stand-in for the maker's download SDK: sets the fields of a new download task.
package com.nd.sdp.ele.android.download.core.data.model;

import java.util.ArrayList;
import java.util.List;

public final class DownloadTaskAccess {
    private DownloadTaskAccess() {
    }

    public static void fill(DownloadTask task, long id, String title, String description, String extraData,
                            List<DownloadResource> resources) {
        task.taskId = id;
        task.title = title;
        task.description = description;
        task.extraData = extraData;
        task.resources = new ArrayList<>(resources);
    }
}
