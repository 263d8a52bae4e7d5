/*
 * Styles a list row for an unfinished task: a plain title, and a deadline colour chosen by
 * category and time. Received tasks awaiting confirmation get a to-be-confirmed label and have the
 * finish action disabled.
 */
package com.nd.sdp.android.todoui.view.widget.todoList;

import android.content.Context;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todosdk.enumConst.TDLMyTaskStatus;
import com.nd.sdp.android.todosdk.utils.TimeUtils;
import com.nd.sdp.android.todoui.common.constant.TDLEnumEndTime;

import nd.sdp.android.todoui.R;

/**
 * 未完成类型ItemView
 */

public class TDLTodoListUnFinishItemView extends TDLTodoListBaseItemView {
    public TDLTodoListUnFinishItemView(Context context) {
        super(context);
    }

    @Override
    protected void initByType() {
        // Clearing all paint flags removes any strike-through left from a finished style on this
        // row; anti-aliasing is then set again.
        mTv_title.getPaint().setFlags(0);
        mTv_title.getPaint().setAntiAlias(true);

        if (mTDLClassificationType == TDLClassificationType.Received && mTDLTask.getMyStatus()
                == TDLMyTaskStatus.TobeConfirmed.getValue()) {
            mTv_status.setText(R.string.tdl_todolist_to_be_confirmed);
            mTv_status.setVisibility(VISIBLE);

            mIv_check.setVisibility(INVISIBLE);
            mLl_do_finish.setOnClickListener(null);
        } else {
            mTv_status.setVisibility(GONE);

            mIv_check.setVisibility(VISIBLE);
            mLl_do_finish.setOnClickListener(mOnClickListener);
        }

        // The normal time colour is used outside the Expired category when the task has the
        // infinite end time, or when the server-adjusted current time has not passed the end time.
        // Example: with an end time of 1000, an adjusted now of 900 gives the normal colour and
        // 1100 gives the expired colour.
        if (mTDLClassificationType != TDLClassificationType.Expired
                && (mTDLTask.getEndTime() == TDLEnumEndTime.INFINITETIME.getMilliseconds()
                || TimeUtils.adjustLocalTimeToServerTime(System.currentTimeMillis()) <= mTDLTask.getEndTime())) {
            mTv_time.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_item_time_txt));
        } else {
            mTv_time.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_item_time_expired_txt));
        }
    }
}
