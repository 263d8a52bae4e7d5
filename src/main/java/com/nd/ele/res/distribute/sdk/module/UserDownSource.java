/*
 * A DBFlow model with a single String primaryKey, saved in the table named by NAME. Its adapter
 * and table classes map that field to the table's only column, which is also the primary key.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class UserDownSource extends BaseModel implements Serializable {

    public static final String NAME = "UserDownSource";

    private String primaryKey;

    public UserDownSource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }
}
