/*
 * Shared string constants naming database columns, grouped under nested interfaces.
 */
package com.nd.hy.android.elearning.eleassist.component.db;

public interface DbConstants {

    interface Column {
        String USER_ID = "user_id";
        String USER_ID_AND_TYPE = "user_id_and_type";
    }

    interface Table {
    }
}
