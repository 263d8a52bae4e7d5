// Stand-in for the maker's common library class com.erp.common.popup.DateSetPopupWindow: a pop-up with a date and a
// time picker under an anchor view; the time picked (yyyy-MM-dd HH:mm, as its callers read it) goes to the listener
// with the id of the view it was asked for.
package com.erp.common.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import java.util.Locale;

public class DateSetPopupWindow extends PopupWindow {

    public interface OnDateChangeListener {
        void onDateChanged(String date, int viewId);
    }

    private final DatePicker picker;
    private final TimePicker timePicker;
    private OnDateChangeListener mOnDateChangeListener;
    private int viewId;

    public DateSetPopupWindow(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        picker = new DatePicker(context);
        root.addView(picker);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        root.addView(timePicker);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDateChangeListener != null) {
                    mOnDateChangeListener.onDateChanged(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", picker.getYear(),
                            picker.getMonth() + 1, picker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute()), viewId);
                }
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void setmOnDateChangeListener(OnDateChangeListener listener) {
        mOnDateChangeListener = listener;
    }

    /** Shows the picker under anchor; the date picked is reported for viewId. */
    public void show(View anchor, int viewId) {
        this.viewId = viewId;
        showAsDropDown(anchor);
    }
}
