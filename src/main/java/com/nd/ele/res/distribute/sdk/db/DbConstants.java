/*
 * Groups database names, one table name and two column names, in nested interfaces so callers
 * write Table.COMMODITY or Column.USER_ID.
 */
package com.nd.ele.res.distribute.sdk.db;

public interface DbConstants {

    public interface Table {

        public String COMMODITY = "commodity";
    }

    public interface Column {
        /**
         * 列名: _id
         */
        public String ID = "_id";

        /**
         * 列名: user_id
         */
        public String USER_ID = "user_id";
    }
}
