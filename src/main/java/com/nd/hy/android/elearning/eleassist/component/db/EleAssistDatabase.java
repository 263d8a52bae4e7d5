/*
 * Holds the database's name and its schema version number as public constants; the class keeps no
 * instance state.
 */
package com.nd.hy.android.elearning.eleassist.component.db;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 教务通 database
 */
public class EleAssistDatabase {

    public static final String NAME = "eleAssistDatabaseNew";

    public static final int VERSION = 6;

    public EleAssistDatabase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
