/*
 * Receiver adapter for editing a task, capped at MAX_RECEIVER_COUNT rows, which ends with an "add
 * receiver" cell when mIsMyCreateTask is set. mRealCount tracks the real receivers, and getCount,
 * getItem and getItemViewType compare positions with it. The add cell's listener collects the
 * existing uids and opens the contact chooser with the remaining quota under
 * REQUEST_CODE_CHOOSE_CONTACT. The delete listener removes matching receivers and refreshes.
 * mContext is cast to Activity when the chooser opens.
 */
package com.nd.sdp.android.todoui.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.todosdk.data.TDLReceiverInfo;
import com.nd.sdp.android.todoui.common.constant.TDLUiConstant;
import com.nd.sdp.android.todoui.common.utils.TDLCommonUtils;
import com.nd.sdp.android.todoui.view.widget.taskReceiver.TDLEditTaskAddReceiverItemView;
import com.nd.sdp.android.todoui.view.widget.taskReceiver.TDLEditTaskReceiverItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 编辑任务中接收者列表适配器
 *
 */
public class TDLEditTaskReceiverAdapter extends TDLBaseAdapter<TDLReceiverInfo> {

    /**
     * Caps the rows in getCount, add cell included, and is the base for the chooser's remaining
     * quota.
     */
    private final static int MAX_RECEIVER_COUNT = 20;
    /**
     * Controls both the add cell and whether receiver rows are editable.
     */
    private boolean mIsMyCreateTask = false;
    private int mRealCount = 0;

    private TDLEditTaskAddReceiverItemView.IAddReceiverClickListener mAddReceiverClickListener =
            new TDLEditTaskAddReceiverItemView.IAddReceiverClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onAddReceiver() {
            List<String> uids = new ArrayList<>();
            int limitSize = MAX_RECEIVER_COUNT;
            // getCount includes the add cell, whose placeholder uid of -1 is dropped by the uid
            // check. With 5 receivers on the user's own task the count is 6, 5 uids are collected
            // and the limit becomes 15.
            if (getCount() > 0) {
                for (int i = 0, size = getCount(); i < size; i++) {
                    TDLReceiverInfo tdlReceiverInfo = getItem(i);
                    if (tdlReceiverInfo.getUid() > 0)
                        uids.add(String.valueOf(tdlReceiverInfo.getUid()));
                }
                
                // Remaining slots: MAX_RECEIVER_COUNT minus the receivers with positive uids
                // already chosen.
                limitSize = MAX_RECEIVER_COUNT - uids.size();
            }
            // Opens the contact chooser with the already chosen uids and the quota left.
            TDLCommonUtils.goContactChoosePageForResule((Activity)mContext, TDLUiConstant.REQUEST_CODE_CHOOSE_CONTACT, uids, limitSize);
        }
    };

    private TDLEditTaskReceiverItemView.IDeleteReceiverClickListener mDeleteReceiverClickListener = new TDLEditTaskReceiverItemView.IDeleteReceiverClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onDeleteReceiver(long uid) {
            int count = getCount();
            // Removes every entry with the given uid, duplicates included.
            if (count > 0) {
                Iterator<TDLReceiverInfo> tdlReceiverInfoIterator = mDataList.iterator();
                while (tdlReceiverInfoIterator.hasNext()) {
                    TDLReceiverInfo tdlReceiverInfo = tdlReceiverInfoIterator.next();
                    if (tdlReceiverInfo.getUid() == uid) {
                        tdlReceiverInfoIterator.remove();
                    }
                }

                // Updates the count directly, since this path does not go through the base
                // mutators or their onDataChange hook.
                mRealCount = mDataList.size();
                notifyDataSetChanged();
            }
        }
    };

    public TDLEditTaskReceiverAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Copies the caller's items into the adapter's own list, so later changes to the caller's list
     * do not change the rows.
     */
    public void setDataList(List<TDLReceiverInfo> tdlReceiverInfoList, boolean isMyCreateTask) {
        this.mIsMyCreateTask = isMyCreateTask;

        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        mDataList.clear();
        if (!TDLCommonUtils.isEmptyList(tdlReceiverInfoList)) {
            mDataList.addAll(tdlReceiverInfoList);
        }
        mRealCount = mDataList.size();

        this.notifyDataSetChanged();
    }

    /**
     * Appends without checking for uids already present.
     */
    public void addData(List<TDLReceiverInfo> tdlReceiverInfoList) {
        if (!TDLCommonUtils.isEmptyList(tdlReceiverInfoList)) {
            if (mDataList == null) {
                mDataList = new ArrayList<>();
            }

            mDataList.addAll(tdlReceiverInfoList);
            mRealCount = mDataList.size();

            this.notifyDataSetChanged();
        }
    }

    /**
     * Placeholder for the add cell; it is created on demand and never stored in mDataList.
     */
    private TDLReceiverInfo getAddData() {
        TDLReceiverInfo tdlReceiverInfo = new TDLReceiverInfo();
        tdlReceiverInfo.setUid(-1L);

        return tdlReceiverInfo;
    }

    @Override
    public int getCount() {
        // With no receivers the user's own task still shows the add cell alone (0 gives 1). 19
        // receivers give 20 rows; at 20 the add cell is hidden.
        return mIsMyCreateTask ? Math.min(mRealCount + 1, MAX_RECEIVER_COUNT) : Math.min(mRealCount, MAX_RECEIVER_COUNT);
    }

    @Override
    public TDLReceiverInfo getItem(int position) {
        TDLReceiverInfo result;
        if (position < 0) {
            result = null;
        } else if (position < mRealCount) {
            result = mDataList.get(position);
        } else {
            result = mIsMyCreateTask ? getAddData() : null;
        }

        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the add cell at position mRealCount and type 1 is a receiver row.
        return position == mRealCount ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createView(position);
        }
        bindData(convertView, position);

        return convertView;
    }

    private View createView(int position) {
        return getItemViewType(position) == 0 ? new TDLEditTaskAddReceiverItemView(mContext) : new TDLEditTaskReceiverItemView(mContext);
    }

    /**
     * The add cell only gets the click listener; receiver rows also get the editability flag and
     * the delete listener.
     */
    private void bindData(View view, int position) {
        if (view instanceof TDLEditTaskAddReceiverItemView) {
            ((TDLEditTaskAddReceiverItemView) view).setAddReceiverClickListener(mAddReceiverClickListener);
        } else if (view instanceof  TDLEditTaskReceiverItemView) {
            ((TDLEditTaskReceiverItemView) view).setData(mIsMyCreateTask, getItem(position), mDeleteReceiverClickListener);
        }
    }
}
