/*
 * Shows a full-screen list of date ranges for the pending-approval list and reports the tapped one
 * to an OnDateSelListener as a count of days. The constructor inflates the layout, finds the four
 * rows, registers this object for their clicks and marks "all" as selected. A tap selects only
 * that row, sends its day count and dismisses. The selection stays on the views, so the same
 * instance reopens with the last range marked.
 */
package com.nd.erp.esop.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.app.factory.fjsygzxx.R;

/**
 *
 * 获取选择的待审批列表日期选择PopUpWindow
 */
public class ApprovalFormDateSelectPop extends BasePopWindow implements View.OnClickListener {
    private Context mContext;
    private View rootView;
    private RelativeLayout mRlytAll;//全部
    private RelativeLayout mRlytThreeDays;//三天内
    private RelativeLayout mRlytOneWeek;//一周内
    private RelativeLayout mRlytOneMonth;//一个月内
    /**
     * Receives the day count; may be null.
     */
    private OnDateSelListener mOnDateSelListener;

    public ApprovalFormDateSelectPop(Context context, OnDateSelListener onDateSelListener) {
        super(context);
        mContext = context;
        mOnDateSelListener = onDateSelListener;
        rootView = View.inflate(context, R.layout.layout_pop_approvalform_date_select, null);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(rootView);
        setBackgroundDrawable(new BitmapDrawable());

        // Order matters: initComponent uses the row fields that findComponent assigns.
        findComponent();
        initComponent();
    }

    private void initComponent() {
        mRlytThreeDays.setOnClickListener(this);
        mRlytOneWeek.setOnClickListener(this);
        mRlytOneMonth.setOnClickListener(this);
        mRlytAll.setOnClickListener(this);

        // Starts on "all", matching day count 0 before the user picks anything.
        mRlytAll.setSelected(true);
    }

    private void findComponent() {
        mRlytAll = (RelativeLayout) rootView.findViewById(R.id.rlyt_all);
        mRlytThreeDays = (RelativeLayout) rootView.findViewById(R.id.rlyt_threeDays);
        mRlytOneWeek = (RelativeLayout) rootView.findViewById(R.id.rlyt_oneWeek);
        mRlytOneMonth = (RelativeLayout) rootView.findViewById(R.id.rlyt_oneMonth);
    }

    @Override
    public void onClick(View v) {
        // Each row maps to a fixed number of days: all 0, threeDays 3, oneWeek 7, oneMonth 30.
        // Here 0 stands for no date limit, not a zero-day window. Ids other than the four rows
        // leave the state unchanged and do not dismiss.
        int id = v.getId();
        if (id == R.id.rlyt_all) {
            mRlytAll.setSelected(true);
            mRlytThreeDays.setSelected(false);
            mRlytOneWeek.setSelected(false);
            mRlytOneMonth.setSelected(false);
            // With a null listener the row is still selected and the popup still closes.
            if (null != mOnDateSelListener) {
                mOnDateSelListener.onNearDaysSel(0);
            }
            dismiss();

        } else if (id == R.id.rlyt_threeDays) {
            mRlytAll.setSelected(false);
            mRlytThreeDays.setSelected(true);
            mRlytOneWeek.setSelected(false);
            mRlytOneMonth.setSelected(false);
            if (null != mOnDateSelListener) {
                mOnDateSelListener.onNearDaysSel(3);
            }
            dismiss();

        } else if (id == R.id.rlyt_oneWeek) {
            mRlytAll.setSelected(false);
            mRlytThreeDays.setSelected(false);
            mRlytOneWeek.setSelected(true);
            mRlytOneMonth.setSelected(false);
            if (null != mOnDateSelListener) {
                mOnDateSelListener.onNearDaysSel(7);
            }
            dismiss();

        } else if (id == R.id.rlyt_oneMonth) {
            mRlytAll.setSelected(false);
            mRlytThreeDays.setSelected(false);
            mRlytOneWeek.setSelected(false);
            mRlytOneMonth.setSelected(true);
            if (null != mOnDateSelListener) {
                mOnDateSelListener.onNearDaysSel(30);
            }
            dismiss();
        }
    }
}
