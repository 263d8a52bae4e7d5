// Stand-in for the maker's todo list SDK: the access to its local store.
package com.nd.sdp.android.todosdk.dao;

import com.nd.sdp.android.todosdk.TDLManager;

public enum TDLDaoFactory {
    INSTANCE;

    public TDLDbOperator getDbOperator() {
        return TDLManager.getInstance().getDbOperator();
    }

    /** The account whose tasks are shown: the signed-in user or the client he acts for. */
    public long getCurrentUid() {
        return TDLManager.getInstance().getCurrentClient().getUid();
    }
}
