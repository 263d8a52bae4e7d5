// Stand-in for the maker's todo list SDK: a person in an agency (an agent or a client).
package com.nd.sdp.android.todosdk.role;

import java.io.Serializable;

public class TDLBaseAgent implements Serializable {
    private final long mUid;

    public TDLBaseAgent(long uid) {
        mUid = uid;
    }

    public long getUid() {
        return mUid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TDLBaseAgent && ((TDLBaseAgent) o).mUid == mUid;
    }

    @Override
    public int hashCode() {
        return (int) (mUid ^ (mUid >>> 32));
    }

    @Override
    public String toString() {
        return String.valueOf(mUid);
    }
}
