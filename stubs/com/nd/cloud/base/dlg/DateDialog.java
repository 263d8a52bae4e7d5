// Stand-in for the maker's cloud base library: a dialog to pick a date, starting at the given
// date (today when null); OK tells the listener (month counted from 0).
package com.nd.cloud.base.dlg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.cloud.base.view.datetime.DateView;

import java.util.Calendar;
import java.util.Date;

public class DateDialog extends AlertDialog {
    public DateDialog(Context context, Date date, final DateView.OnDateSelectListener listener) {
        super(context);
        final DateView view = new DateView(context);
        if (date != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            view.setCurrentDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
        setView(view);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onDateSelected(view.getYear(), view.getMonth(), view.getDay());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }
}
