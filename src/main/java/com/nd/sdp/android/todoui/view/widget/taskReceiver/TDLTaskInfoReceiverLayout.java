/*
 * Shows the receivers of a task in a non-scrolling grid, with the current user moved to the front.
 * The constructors inflate the layout and bind a single adapter to the grid. setData then reorders
 * the given list so that the entry whose uid matches the current client's uid comes first, and
 * hands the list to that adapter.
 */
package com.nd.sdp.android.todoui.view.widget.taskReceiver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.widget.CommonSdpNoScrollGridView;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLReceiverInfo;
import com.nd.sdp.android.todoui.view.adapter.TDLTaskInfoReceiverAdapter;

import java.util.List;

import nd.sdp.android.todoui.R;

/**
 * 查看界面指派人员
 */

public class TDLTaskInfoReceiverLayout extends LinearLayout {
    private CommonSdpNoScrollGridView mGv_receiver;
    private TDLTaskInfoReceiverAdapter mTDLTaskInfoReceiverAdapter;

    public TDLTaskInfoReceiverLayout(Context context) {
        this(context, null);
    }

    public TDLTaskInfoReceiverLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TDLTaskInfoReceiverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initData();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.tdl_task_info_receiver_layout, this, true);
        mGv_receiver = (CommonSdpNoScrollGridView) findViewById(R.id.gv_receiver);
    }

    private void initData() {
        // The null check keeps one adapter per layout. The context is passed through
        // StyleUtils.contextThemeWrapperToActivity before the adapter gets it.
        if (mTDLTaskInfoReceiverAdapter == null) {
            mTDLTaskInfoReceiverAdapter = new TDLTaskInfoReceiverAdapter(StyleUtils.contextThemeWrapperToActivity(getContext
                    ()));
            mGv_receiver.setAdapter(mTDLTaskInfoReceiverAdapter);
        }
    }

    /**
     * Reorders the passed list in place, then gives that same list to the adapter, so the caller's
     * list changes too. Example: uids [5, 9, 3] with current uid 9 become [9, 5, 3].
     */
    public void setData(List<TDLReceiverInfo> tdlReceiverInfoList) {
        moveMeToFirst(tdlReceiverInfoList);
        mTDLTaskInfoReceiverAdapter.setDataList(tdlReceiverInfoList);
    }

    /**
     * Finds the first entry whose uid equals the current client's uid and moves it to index 0, and
     * the other entries keep their relative order. When no entry matches, the list is left as it
     * was. If several entries share that uid, only one is moved.
     */
    private void moveMeToFirst(List<TDLReceiverInfo> tdlReceiverInfoList) {
        TDLReceiverInfo meReceiverInfo = null;
        long selfId = TDLManager.getInstance().getCurrentClient().getUid();
        for (TDLReceiverInfo receiverInfo : tdlReceiverInfoList) {
            if (receiverInfo.getUid() == selfId) {
                meReceiverInfo = receiverInfo;
                break;
            }
        }
        if (meReceiverInfo != null) {
            tdlReceiverInfoList.remove(meReceiverInfo);
            tdlReceiverInfoList.add(0, meReceiverInfo);
        }
    }
}
