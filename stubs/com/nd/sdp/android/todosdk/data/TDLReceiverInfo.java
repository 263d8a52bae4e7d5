// Stand-in for the maker's todo list SDK: one receiver of a task, with his state and progress.
package com.nd.sdp.android.todosdk.data;

import com.nd.sdp.android.todosdk.enumConst.TDLMyTaskStatus;

import org.json.JSONObject;

import java.io.Serializable;

public class TDLReceiverInfo implements Serializable {
    private long mUid;
    private TDLMyTaskStatus mStatus = TDLMyTaskStatus.TobeConfirmed;
    private double mProgress;

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public TDLMyTaskStatus getStatus() {
        return mStatus;
    }


    /** 0 to 1. */
    public double getProgress() {
        return mProgress;
    }


    static TDLReceiverInfo fromJson(JSONObject json) {
        TDLReceiverInfo info = new TDLReceiverInfo();
        info.mUid = json.optLong("uid");
        TDLMyTaskStatus status = TDLMyTaskStatus.getType(json.optInt("status"));
        info.mStatus = status == null ? TDLMyTaskStatus.TobeConfirmed : status;
        info.mProgress = json.optDouble("progress", 0);
        return info;
    }

    /** Receivers are the same when their uids are. */
    @Override
    public boolean equals(Object o) {
        return o instanceof TDLReceiverInfo && ((TDLReceiverInfo) o).mUid == mUid;
    }

    @Override
    public int hashCode() {
        return (int) (mUid ^ (mUid >>> 32));
    }
}
