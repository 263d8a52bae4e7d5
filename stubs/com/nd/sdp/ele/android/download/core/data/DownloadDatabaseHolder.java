// Stand-in for the maker's download SDK: its DBFlow database of download tasks.
package com.nd.sdp.ele.android.download.core.data;

import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Adapter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

public final class DownloadDatabaseHolder extends DatabaseHolder {
    public DownloadDatabaseHolder() {
        new Definition(this);
    }

    static final class Definition extends DatabaseDefinition {
        Definition(DatabaseHolder holder) {
            holder.putDatabaseForTable(DownloadTask.class, this);
            models.add(DownloadTask.class);
            modelTableNames.put("DownloadTask", DownloadTask.class);
            modelAdapters.put(DownloadTask.class, new DownloadTask_Adapter(this));
        }

        @Override
        public Class getAssociatedDatabaseClassFile() {
            return DownloadDatabaseHolder.class;
        }

        @Override
        public boolean isForeignKeysSupported() {
            return false;
        }

        @Override
        public boolean isInMemory() {
            return false;
        }

        @Override
        public boolean backupEnabled() {
            return false;
        }

        @Override
        public boolean areConsistencyChecksEnabled() {
            return false;
        }

        @Override
        public int getDatabaseVersion() {
            return 1;
        }

        @Override
        public String getDatabaseName() {
            return "EleDownloadCore";
        }
    }
}
