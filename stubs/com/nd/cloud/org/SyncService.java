// Stand-in for the maker's org SDK: the service that syncs the organisation from the server
// (the server stand-in's org) into the local org store.
package com.nd.cloud.org;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.nd.cloud.org.dao.PeopleDao;

import java.io.IOException;

public class SyncService extends IntentService {
    public SyncService() {
        super("SyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            PeopleDao.sync();
        } catch (IOException e) {
            Log.w("SyncService", "org sync failed", e);
        }
    }
}
