// Stand-in for DBFlow 3 (not served by Maven Central): holds the registered database holders and
// opens each database (SQLite through android.database.sqlite) on first use.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class FlowManager {
    private static FlowConfig config;
    private static final DatabaseHolder GLOBAL = new DatabaseHolder() {
    };

    private FlowManager() {
    }

    /**
     * Here init only keeps the first config and loads no database holder, so each holder must be
     * added through initModule; DBFlow's init also loads the generated holder itself.
     */
    public static synchronized void init(FlowConfig flowConfig) {
        if (config == null) {
            config = flowConfig;
        }
    }

    public static synchronized void initModule(Class<? extends DatabaseHolder> holderClass) {
        try {
            GLOBAL.addAll(holderClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + holderClass, e);
        }
    }

    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return config.getContext();
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition d = GLOBAL.getDatabaseForTable(table);
        if (d == null) {
            // This stub throws IllegalStateException where DBFlow throws its
            // InvalidDBConfiguration.
            throw new IllegalStateException("Model " + table + " is not registered with a database");
        }
        return d;
    }

    public static synchronized DatabaseDefinition getDatabase(String databaseName) {
        DatabaseDefinition d = GLOBAL.getDatabase(databaseName);
        if (d == null) {
            throw new IllegalStateException("Database " + databaseName + " is not registered");
        }
        return d;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    public static DatabaseWrapper getWritableDatabase(String databaseName) {
        return getDatabase(databaseName).getWritableDatabase();
    }
}
