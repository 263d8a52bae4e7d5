/*
 * Attendance-history screen with a period label and pre/next buttons that shift the period by a
 * month. The list holds six placeholder rows, each inflated from a fixed layout with no data
 * bound. The month anchor lives in the fragment rather than the view, so it survives view
 * recreation.
 */
package com.nd.erp.attendance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.erp.attendance.adapter.MyAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MobileAttendanceHistoryFragment extends Fragment implements View.OnClickListener, MyAdapter.MyAdapterViewGetter<String> {

    private TextView mMonthView;
    private ListView mListView;
    private Calendar mMonth;
    private SimpleDateFormat mMonthFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    private MyAdapter<String> mAdapter;

    public MobileAttendanceHistoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The anchor is created once per fragment instance; onCreateView reuses it if the view is
        // rebuilt.
        mMonth = Calendar.getInstance();
    }

    private LayoutInflater mLayoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Kept for getView, which only runs after the adapter is set below, so the field is
        // already filled.
        mLayoutInflater = inflater;

        View root = inflater.inflate(R.layout.erp_attendance_fragment_mobile_history, null);
        mMonthView = (TextView) root.findViewById(R.id.month);
        mListView = (ListView) root.findViewById(R.id.listView);

        root.findViewById(R.id.pre).setOnClickListener(this);
        root.findViewById(R.id.next).setOnClickListener(this);

        mMonthView.setText(formatMonth(mMonth));

        // Only the count of six matters: getView never reads the entries.
        List<String> data = new ArrayList<String>();
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");
        data.add("");

        mAdapter = new MyAdapter<String>(data, this);
        mListView.setAdapter(mAdapter);

        return root;
    }

    @Override
    public View getView(MyAdapter<String> adapter, int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every row is a fresh inflation with no content bound.
        return mLayoutInflater.inflate(R.layout.erp_attendance_item_mobileattendance, null);
    }

    @Override
    public void onClick(View v) {
        // Unlike the fill-order list, pre/next here only change the label; no data is requested.
        final int id = v.getId();
        if (R.id.pre == id) {
            mMonth.add(Calendar.MONTH, -1);
            mMonthView.setText(formatMonth(mMonth));
        } else if (R.id.next == id) {
            mMonth.add(Calendar.MONTH, 1);
            mMonthView.setText(formatMonth(mMonth));
        }
    }

    String formatMonth(Calendar calendar) {
        calendar = (Calendar) calendar.clone();
        // The extra month moves the window ahead of the fill-order list's. For example, 2024-03-15
        // becomes 2024-04-15 and shows "2024.03.21-2024.04.20", while 2024-03-25 shows
        // "2024.04.21-2024.05.20". Clamping, such as Jan 31 becoming Feb 29, leaves the day above
        // 20, so the branch does not change.
        calendar.add(Calendar.MONTH, 1);

        String s;
        if (calendar.get(Calendar.DATE) <= 20) {
            calendar.set(Calendar.DATE, 20);
            String end = mMonthFormat.format(calendar.getTime());
            calendar.add(Calendar.MONTH, -1);
            calendar.set(Calendar.DATE, 21);
            String start = mMonthFormat.format(calendar.getTime());
            s = start + "-" + end;
        } else {
            calendar.set(Calendar.DATE, 21);
            String start = mMonthFormat.format(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);
            calendar.set(Calendar.DATE, 20);
            String end = mMonthFormat.format(calendar.getTime());
            s = start + "-" + end;
        }
        return s;
    }
}
