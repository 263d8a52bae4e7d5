/*
 * Holds a single database column name constant, "TaskType".
 */
package com.nd.hy.android.elearning.eleassist.component.constant;

import com.nd.sdp.imapp.fix.Hack;

public class DBColumn {
    public static final String TASK_TYPE = "TaskType";

    public DBColumn() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
