/*
 * Lets the user pick a begin date and an end date through a DateDialog and returns them as a time
 * filter. Both fields hold yyyy-MM-dd text. The confirm button requires both fields, parses them,
 * moves the end to 23:59:59 so the whole last day is covered, calls OnTimeFilterListener and
 * dismisses. Size, outside-touch behaviour and placement match the list popup.
 */
package com.nd.erp.todo.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.cloud.base.dlg.DateDialog;
import com.nd.cloud.base.view.datetime.DateView;
import com.nd.cloudoffice.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * One format serves both steps: showDateDialog writes with it and onClick parses with it, so
     * the text the dialog puts in a field has the form that confirming reads back.
     */
    private final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private TextView mTvBegin;
    private TextView mTvEnd;
    private TextView mBtnCompleted;

    private OnTimeFilterListener mOnTimeFilterListener;
    private Activity mActivity;

    public TimePopupWindow(Activity activity, OnTimeFilterListener listener) {
        super(activity.getResources().getDisplayMetrics().widthPixels * 3 / 4, activity.findViewById(android
                .R.id.content).getHeight());
        mActivity = activity;
        mOnTimeFilterListener = listener;
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = mLayoutInflater.inflate(R.layout.erp_todo_popup_time, null);
        setContentView(popupView);
        mTvBegin = (TextView) popupView.findViewById(R.id.tv_begin);
        mTvEnd = (TextView) popupView.findViewById(R.id.tv_end);
        mTvBegin.setOnClickListener(this);
        mTvEnd.setOnClickListener(this);
        mBtnCompleted = (TextView) popupView.findViewById(R.id.btn_completed);
        mBtnCompleted.setOnClickListener(this);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor.findViewById(android.R.id.content), anchor.getWidth() - getWidth(), -getHeight());
    }

    @Override
    public void onClick(View v) {
        if (v == mTvBegin) {
            showDateDialog(mTvBegin);
        } else if (v == mTvEnd) {
            showDateDialog(mTvEnd);
        } else {
            // An empty field means no date was picked yet. The user gets a toast and the popup
            // stays open.
            if (mTvBegin.length() == 0 || mTvEnd.length() == 0) {
                ToastUtils.showShortSafe(v.getContext(), R.string.erp_todo_task_list_filter_time_require);
                return;
            }
            SimpleDateFormat format = FORMAT;
            try {
                Date begin = format.parse(mTvBegin.getText().toString());
                Date end = format.parse(mTvEnd.getText().toString());
                // The parsed end date is midnight at the start of that day. Moving it to 23:59:59
                // lets anything later on the same day fall inside the range. The begin date stays
                // at 00:00:00.
                end.setHours(23);
                end.setMinutes(59);
                end.setSeconds(59);
                mOnTimeFilterListener.onTimeFilter(begin, end);
                dismiss();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void showDateDialog(final TextView fill) {
        new DateDialog(mActivity, null, new DateView.OnDateSelectListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                Calendar calendar = Calendar.getInstance();
                // The month goes straight into Calendar.set, which counts months from 0, so
                // DateView's month has to use the same base. Only the date part is formatted, so
                // the current time of day that Calendar keeps is dropped.
                calendar.set(year, month, day);
                fill.setText(FORMAT.format(calendar.getTime()));
                fill.setSelected(true);
            }
        }).show();
    }

    public interface OnTimeFilterListener {
        void onTimeFilter(Date start, Date end);

    }
}
