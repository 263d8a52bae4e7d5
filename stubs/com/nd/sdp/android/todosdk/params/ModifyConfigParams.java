// Stand-in for the maker's todo list SDK: a change of the user's settings (default deadline in
// days, default priority, default star).
package com.nd.sdp.android.todosdk.params;

public class ModifyConfigParams extends TDLParams {
    public void setEndTime(int days) {
        mArguments.put("end_time", days);
    }

    public void setPriority(int priority) {
        mArguments.put("priority", priority);
    }

    public void setIsStar(int isStar) {
        mArguments.put("is_star", isStar);
    }
}
