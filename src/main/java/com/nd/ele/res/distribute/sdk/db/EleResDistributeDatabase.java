package com.nd.ele.res.distribute.sdk.db;

import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Description：定义数据库名称、版本</p>
 */
public class EleResDistributeDatabase {
    public static final String NAME = "EleResDistributeDataBase"; //数据库名称
    /**
     * This is the schema version. A table change needs it raised so existing databases are
     * upgraded.
     */
    public static final int VERSION = 1;  //数据库版本

    public EleResDistributeDatabase() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
