package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * The module's database holder, as DBFlow generates it: the global type converters, then the
 * module's database definition, which registers its tables here.
 */
public final class EleAssistComponentGeneratedDatabaseHolder extends DatabaseHolder {
    public EleAssistComponentGeneratedDatabaseHolder() {
        typeConverters.put(Date.class, new DateConverter());
        new EleAssistDatabaseeleAssistDatabaseNew_Database(this);
    }
}
