// Stand-in for the maker's cloud base library: a dialog to pick a date and time, starting at the
// given date (now when null); OK tells the listener (month counted from 0).
package com.nd.cloud.base.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.cloud.base.view.datetime.DateTimeView;

import java.util.Date;

public class DateTimeDialog extends AlertDialog {
    public DateTimeDialog(Context context, Date date, final DateTimeView.OnDateTimeSelectedListener listener) {
        super(context);
        final DateTimeView view = new DateTimeView(context);
        view.setDate(date);
        setView(view);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onDateTimeSelected(view.getYear(), view.getMonth(), view.getDay(), view.getHour(),
                            view.getMinute());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }
}
