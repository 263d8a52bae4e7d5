/*
 * Static query helper over the download library's DownloadTask table: getTasks returns all rows
 * for a null filter, otherwise only rows whose description equals the filter.
 */
package com.nd.ele.res.distribute.sdk.utils;

import android.support.annotation.Nullable;

import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class DownloadTaskDao {

    private DownloadTaskDao(){

    }

    public static List<DownloadTask> getTasks(@Nullable String extraDataFilter){

       return extraDataFilter==null? SQLite.select().from(DownloadTask.class).queryList():SQLite.select().from(DownloadTask.class)
                .where(DownloadTask_Table.description.eq(extraDataFilter)).queryList();
    }
}
