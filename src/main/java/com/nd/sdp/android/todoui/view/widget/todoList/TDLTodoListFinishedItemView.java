/*
 * Styles a list row for a finished task: a struck-through title in the finished colour, a
 * disabled-look checkbox and a status label. Whether the finish area stays clickable and whether
 * the title is bold depends on the category and on the user's own status on the task. Both are
 * read from the fields that the base class's setData has just filled.
 */
package com.nd.sdp.android.todoui.view.widget.todoList;

import android.content.Context;
import android.graphics.Paint;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todosdk.enumConst.TDLMyTaskStatus;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStatus;

import nd.sdp.android.todoui.R;

/**
 * 已完成类型ItemView
 */

public class TDLTodoListFinishedItemView extends TDLTodoListBaseItemView {
    public TDLTodoListFinishedItemView(Context context) {
        super(context);
    }

    @Override
    protected void initByType() {
        mTv_title.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_item_title_finished_txt));
        // setFlags replaces every paint flag, so anti-aliasing is turned back on right after it.
        mTv_title.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTv_title.getPaint().setAntiAlias(true);

        mIv_check.setBackgroundResource(R.drawable.general_checkbox_icon_unenable);
        initFinishEvent();
        initStatus();
    }

    private void initFinishEvent() {
        if (mTDLClassificationType == TDLClassificationType.Created) {//我创建的：已读用细体，未读用粗体
            // Under Created, the title is bold unless the task status equals FinishedAndRead.
            mTv_title.getPaint().setFakeBoldText(mTDLTask.getStatus() != TDLTaskStatus.FinishedAndRead.getValue());
            mIv_check.setVisibility(VISIBLE);

            mLl_do_finish.setOnClickListener(mOnClickListener);
        } else {//我收到的：已拒绝或待确认时不可操作
            // Received rows that the user refused or has yet to confirm hide the checkbox but keep
            // its space, and lose the finish click.
            if (mTDLTask.getMyStatus() == TDLMyTaskStatus.Refused.getValue()
                    || mTDLTask.getMyStatus() == TDLMyTaskStatus.TobeConfirmed.getValue()) {
                mLl_do_finish.setOnClickListener(null);
                mIv_check.setVisibility(INVISIBLE);
            } else {
                mIv_check.setVisibility(VISIBLE);
                mLl_do_finish.setOnClickListener(mOnClickListener);
            }
        }
    }

    private void initStatus() {
        // The Refused label is shown only in the Finished category; every other case hides the
        // status view.
        if (mTDLClassificationType == TDLClassificationType.Finished) {
            if (mTDLTask.getMyStatus() == TDLMyTaskStatus.Refused.getValue()) {
                mTv_status.setText(R.string.tdl_todolist_refused);
                mTv_status.setVisibility(VISIBLE);
            } else {
                mTv_status.setVisibility(GONE);
            }
        } else {
            mTv_status.setVisibility(GONE);
        }
    }
}
