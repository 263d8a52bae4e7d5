// Stand-in for the maker's todo list SDK: news that a task was changed, created or deleted.
package com.nd.sdp.android.todosdk.params;

import com.nd.sdp.android.todosdk.data.TDLTask;

public class TDLTaskChanged {
    public static final int CREATED = 0;
    public static final int MODIFIED = 1;
    public static final int DELETED = 2;
    /** The whole list changed (a sync or a switch of account). */
    public static final int RELOADED = 3;

    private final TDLTask mTask;
    private final int mType;

    public TDLTaskChanged(TDLTask task, int type) {
        mTask = task;
        mType = type;
    }

    /** The task as it is now; null when the whole list was reloaded. */
    public TDLTask getTask() {
        return mTask;
    }

    public int getType() {
        return mType;
    }
}
