// Stand-in for the maker's todo list SDK: a change of a task the user created.
package com.nd.sdp.android.todosdk.params;

public class ModifyMyTaskParams extends ModifyTaskParams {
    public void setTitle(String title) {
        mArguments.put("title", title);
    }

    public void setDescript(String descript) {
        mArguments.put("descript", descript);
    }

    public void setEndTime(long endTime) {
        mArguments.put("end_time", endTime);
    }

    public void setPriority(int priority) {
        mArguments.put("priority", priority);
    }

    public void setIsStar(int isStar) {
        mArguments.put("is_star", isStar);
    }
}
