// Stand-in for the maker's todo list SDK: a change of a task a user receives (his reminders).
package com.nd.sdp.android.todosdk.params;

import java.util.List;

public class ModifyTaskParams extends TDLParams {
    /** Minutes before the end time; null clears the reminders. */
    public void setRemindTime(List<Integer> reminds) {
        putList("reminds", reminds);
    }
}
