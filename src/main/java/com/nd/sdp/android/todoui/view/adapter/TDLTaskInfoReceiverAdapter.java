/*
 * Receiver list for task details that re-sorts its copy of the receivers on every setDataList
 * call. The current client's user comes first, then receivers by progress in descending order,
 * then by a status ranking. Each row is a TDLTaskInfoReceiverItemView bound to its receiver.
 */
package com.nd.sdp.android.todoui.view.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLReceiverInfo;
import com.nd.sdp.android.todosdk.enumConst.TDLMyTaskStatus;
import com.nd.sdp.android.todoui.common.utils.TDLCommonUtils;
import com.nd.sdp.android.todoui.view.widget.taskReceiver.TDLTaskInfoReceiverItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 任务详情中任务接收者列表适配器
 *
 */
public class TDLTaskInfoReceiverAdapter extends TDLBaseAdapter<TDLReceiverInfo> {

    public TDLTaskInfoReceiverAdapter(@NonNull Activity activity) {
        super(activity);
        // The base constructor already stores the context; this assigns the same Activity again.
        this.mContext = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDataList(List<TDLReceiverInfo> tdlReceiverInfoList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        // Copies into the adapter's own list so that sorting never reorders the caller's list.
        mDataList.clear();
        if (!TDLCommonUtils.isEmptyList(tdlReceiverInfoList)) {
            mDataList.addAll(tdlReceiverInfoList);
        }

        // current user first, then by progress descending, then by status order descending
        Collections.sort(mDataList, new Comparator<TDLReceiverInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(TDLReceiverInfo r1, TDLReceiverInfo r2) {
                // The current uid is fetched from TDLManager on every comparison.
                long uid = TDLManager.getInstance().getCurrentClient().getUid();
                int result;
                if (uid == r1.getUid()) {
                    result = -1;
                } else if (uid == r2.getUid()) {
                    result = 1;
                } else {
                    // Higher progress sorts first; for example, 80 comes before 50.
                    if (r1.getProgress() > r2.getProgress())
                        result = -1;
                    else if (r1.getProgress() < r2.getProgress())
                        result = 1;
                    else {
                        // Progress ties fall back to the status rank: Proceeding before Refused,
                        // then TobeConfirmed, then any other status.
                        int sortIndex1 = state2sortIndex(r1.getStatus());
                        int sortIndex2 = state2sortIndex(r2.getStatus());
                        if (sortIndex1 > sortIndex2)
                            result = -1;
                        else if (sortIndex1 < sortIndex2)
                            result = 1;
                        else
                            result = 0;
                    }
                }

                return result;
            }
        });

        this.notifyDataSetChanged();
    }

    /**
     * Ranks statuses for the tie-break: Proceeding 2, Refused 1, TobeConfirmed 0, any other -1;
     * higher ranks sort first.
     */
    private int state2sortIndex(TDLMyTaskStatus tdlMyTaskStatus) {
        int result;

        switch (tdlMyTaskStatus) {
            case Refused:
                result = 1;
                break;
            case Proceeding:
                result = 2;
                break;
            case TobeConfirmed:
                result = 0;
                break;
            default:
                result = -1;
                break;
        }

        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is only one view type, so any recycled view can be cast and reused.
        TDLTaskInfoReceiverItemView taskInfoReceiverView = (convertView == null) ? createView() : (TDLTaskInfoReceiverItemView) convertView;
        taskInfoReceiverView.setData(getItem(position));

        return taskInfoReceiverView;
    }

    private TDLTaskInfoReceiverItemView createView() {
        return new TDLTaskInfoReceiverItemView(this.mContext);
    }
}
