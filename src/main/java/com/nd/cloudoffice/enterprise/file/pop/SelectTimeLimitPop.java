/*
 * Shows a full-screen date-and-time picker and passes the chosen moment to a listener only if it
 * is not earlier than the current minute. The picker callback keeps a text form of each new choice
 * in dateStr; confirm falls back to the picker's displayed values, parses the text and compares it
 * with now. Cancel or a tap on rlyt_all dismisses without a result.
 */
package com.nd.cloudoffice.enterprise.file.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.erp.common.util.ToastHelper;
import com.nd.android.cloudoffice.helper.Helper;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloud.base.view.datetime.DateTimeView;

import java.util.Date;

public class SelectTimeLimitPop extends PopupWindow implements View.OnClickListener {
    private Context context;

    private View rootView;

    private TextView tvCancel;
    private TextView tvComfirm;
    private DateTimeView choiceDate;

    private SelectListener selectListener;

    /**
     * Stays null until the picker reports a change; built as year-month-day hour:minute with no
     * zero padding.
     */
    private String dateStr;

    public SelectTimeLimitPop(Context context, SelectListener selectListener) {
        super(context);
        this.context = context;
        this.selectListener = selectListener;
        rootView = View.inflate(context, R.layout.pop_select_time_limit, null);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(rootView);
        setBackgroundDrawable(new BitmapDrawable());

        findComponent();
        initComponent();
    }

    private void findComponent() {
        tvCancel = (TextView) rootView.findViewById(R.id.tvCancel);
        tvComfirm = (TextView) rootView.findViewById(R.id.tvComfirm);
        choiceDate = (DateTimeView) rootView.findViewById(R.id.choiceDate);
    }

    private void initComponent() {
        tvCancel.setOnClickListener(this);
        tvComfirm.setOnClickListener(this);
        // rlyt_all is handled like cancel in onClick, so tapping that area closes the popup.
        rootView.findViewById(R.id.rlyt_all).setOnClickListener(this);

        choiceDate.setOnTimeSelectedListener(new DateTimeView.OnDateTimeSelectedListener() {
            @Override
            public void onDateTimeSelected(int year, int month, int day, int hour, int minute) {
                // The month gets 1 added, so a reported month 11 becomes 12; hour 9 and minute 5
                // become "9:5".
                dateStr = year + "-" + (month + 1) + "-" + day + " " + hour + ":" + minute;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCancel) {
            dismiss();
        } else if (id == R.id.tvComfirm) {
            if (dateStr == null) {
                // Nothing turned yet: the date and time the picker shows are the choice.
                dateStr = choiceDate.getYear() + "-" + (choiceDate.getMonth() + 1) + "-" + choiceDate.getDay()
                        + " " + choiceDate.getHour() + ":" + choiceDate.getMinute();
            }
            Date date = Helper.string2Date(dateStr, "yyyy-MM-dd HH:mm");
            // Now is formatted and parsed back with the same pattern, dropping seconds, so a
            // choice in the current minute compares equal and is accepted.
            Date now = Helper.string2Date(Helper.date2String(new Date(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
            // A null parse result or an earlier time shows a toast and keeps the popup open for
            // another try.
            if (date != null && date.getTime() >= now.getTime()) {
                selectListener.onSelectDate(date);
                dismiss();
            } else {
                ToastHelper.displayToastShort(context, context.getResources().getString(R.string.enterprise_share_time_limit));
            }
        } else if (id == R.id.rlyt_all) {
            dismiss();
        }
    }

    /**
     * Placed at the top-left with no gravity; with MATCH_PARENT width and height it covers the
     * whole window of the given view.
     */
    public void show(View v) {
        showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }

    public interface SelectListener {
        void onSelectDate(Date date);
    }
}
