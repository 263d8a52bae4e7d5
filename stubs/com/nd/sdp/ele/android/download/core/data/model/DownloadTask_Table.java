// Stand-in for the maker's download SDK: the column handles of the download task table.
package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class DownloadTask_Table {
    public static final LongProperty taskId = new LongProperty(DownloadTask.class, "taskId");
    public static final Property<String> title = new Property<>(DownloadTask.class, "title");
    public static final Property<String> description = new Property<>(DownloadTask.class, "description");
    public static final Property<String> extraData = new Property<>(DownloadTask.class, "extraData");
    public static final Property<String> status = new Property<>(DownloadTask.class, "status");
    public static final Property<Integer> progress = new Property<>(DownloadTask.class, "progress");
    public static final Property<String> resources = new Property<>(DownloadTask.class, "resources");

    public static IProperty[] getAllColumnProperties() {
        return new IProperty[]{taskId, title, description, extraData, status, progress, resources};
    }
}
