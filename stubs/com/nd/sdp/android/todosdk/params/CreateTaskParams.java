// Stand-in for the maker's todo list SDK: a new task.
package com.nd.sdp.android.todosdk.params;

import com.nd.sdp.android.todosdk.data.TDLFile;

import java.util.ArrayList;
import java.util.List;

public class CreateTaskParams extends TDLParams {
    private final List<TDLFile> mAttachment = new ArrayList<>();

    public CreateTaskParams() {
        mArguments.put("end_time", -1L);
        mArguments.put("priority", 0);
        mArguments.put("is_star", 0);
        putList("receivers", null);
        putList("reminds", null);
    }

    public void setTitle(String title) {
        mArguments.put("title", title);
    }

    public void setDescript(String descript) {
        mArguments.put("descript", descript);
    }

    public void setReceivers(List<Long> receivers) {
        putList("receivers", receivers);
    }

    /** Files to upload and attach; uploaded when the task is created. */
    public void setAttachment(List<TDLFile> files) {
        mAttachment.clear();
        if (files != null) {
            mAttachment.addAll(files);
        }
    }

    public List<TDLFile> getAttachment() {
        return mAttachment;
    }

    public void setEndTime(long endTime) {
        mArguments.put("end_time", endTime);
    }

    public void setCreateTime(long createTime) {
        mArguments.put("create_time", createTime);
    }

    public void setReminds(List<Integer> reminds) {
        putList("reminds", reminds);
    }

    public void setPriority(int priority) {
        mArguments.put("priority", priority);
    }

    public void setIsStar(int isStar) {
        mArguments.put("is_star", isStar);
    }
}
