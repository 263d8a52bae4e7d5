/*
 * Shows the current user's filled-in attendance bills for one period, which runs from the 21st of
 * one month to the 20th of the next, with pre/next buttons that move the period by a month. The
 * mMonth anchor drives both the header label from formatMonth and the date window that
 * MGetKQBillList computes. That request runs on the io scheduler and delivers its result on the
 * main thread, where a fresh MyAdapter replaces the list contents. Only the latest request's
 * subscriber is kept, and it is cancelled whenever a new request starts or the fragment is
 * destroyed. Rows are drawn by this fragment's own getView callback.
 */
package com.nd.erp.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.erp.attendance.adapter.MyAdapter;
import com.nd.erp.attendance.entity.EnAppQjBillInfo;
import com.nd.erp.attendance.util.BzAttendance;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainMyFillOrderFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, MyAdapter.MyAdapterViewGetter<EnAppQjBillInfo> {

    private MyAdapter<EnAppQjBillInfo> mAdapter;
    private ListView mListView;
    private TextView mMonthView;
    /**
     * Subscriber of the most recent bill-list request, kept so that the next request or onDestroy
     * can call onCancelProgress on it before its result replaces the list.
     */
    private ProgressSubscriber<List<EnAppQjBillInfo>> mLastGetKQBillListSubscriber;
    /**
     * These formats are shared instance fields and SimpleDateFormat is not thread-safe; every use
     * of them here, through getView and formatMonth, runs on the main thread.
     */
    private final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Anchor date for the displayed period. pre/next shift it in place, and only its day of month
     * (up to 20, or after 20) decides which 21st-to-20th window it belongs to.
     */
    private Calendar mMonth = BzAttendance.getCalendar();
    private SimpleDateFormat mMonthFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

    public MainMyFillOrderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.erp_attendance_fragment_main_my_fill, null);
        mListView = (ListView) root.findViewById(R.id.listView);
        // No adapter exists until the first response arrives, so the empty indicator shows while
        // the list is loading.
        mListView.setEmptyView(root.findViewById(R.id.emptyIndicator));
        mListView.setOnItemClickListener(this);
        mMonthView = (TextView) root.findViewById(R.id.month);

        root.findViewById(R.id.pre).setOnClickListener(this);
        root.findViewById(R.id.next).setOnClickListener(this);

        // Only the label is set here; the data is loaded in onStart.
        mMonthView.setText(formatMonth(mMonth));
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Without this, a request still in flight could deliver to a destroyed fragment's list.
        cancelLastGetKQBillListSubscriber();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Loading in onStart also reloads the list each time the fragment becomes visible again,
        // for example after OrderDetailActivity closes. onActivityResult adds no refresh of its
        // own.
        requestGetKQBillList(mMonth);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EnAppQjBillInfo item = (EnAppQjBillInfo) parent.getAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        // The whole bill object goes into the extra, so EnAppQjBillInfo has to be Parcelable or
        // Serializable for putExtra to accept it.
        intent.putExtra("EnAppQjBillInfo", item);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        final int id = v.getId();
        // Calendar.add clamps the day to the target month's length, for example Mar 31 minus one
        // month gives Feb 28 or 29. A clamped day is always 28 or more, so it stays in the "after
        // the 20th" branch and the period moves by exactly one window.
        if (R.id.pre == id) {
            mMonth.add(Calendar.MONTH, -1);
            mMonthView.setText(formatMonth(mMonth));
        } else if (R.id.next == id) {
            mMonth.add(Calendar.MONTH, 1);
            mMonthView.setText(formatMonth(mMonth));
        }
        // Only pre and next have this listener. Each click starts a new request, and
        // requestGetKQBillList cancels the previous one first.
        requestGetKQBillList(mMonth);
    }

    /**
     * Builds the "start-end" label of the period containing calendar. For example, 2024-03-15
     * gives "2024.02.21-2024.03.20" and 2024-03-25 gives "2024.03.21-2024.04.20".
     */
    String formatMonth(Calendar calendar) {
        // The clone keeps the caller's mMonth from being changed by the set/add calls below.
        calendar = (Calendar) calendar.clone();

        String s;
        if (calendar.get(Calendar.DATE) <= 20) {
            // The day is pinned before the month is shifted, so the shift never clamps a 29th to
            // 31st.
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

    private void requestGetKQBillList(Calendar month) {
        SubscriberOnNextListener<List<EnAppQjBillInfo>> subscriberOnNextListener = new SubscriberOnNextListener<List<EnAppQjBillInfo>>() {

            @Override
            public void onNext(List<EnAppQjBillInfo> ret) {
                // Each response builds a new adapter, so the list is replaced wholesale rather
                // than merged.
                mAdapter = new MyAdapter<EnAppQjBillInfo>(ret, MainMyFillOrderFragment.this);
                mListView.setAdapter(mAdapter);
            }
        };
        // The old subscriber is cancelled before the field is overwritten; afterwards it could no
        // longer be reached.
        cancelLastGetKQBillListSubscriber();
        ///////////////////////////////////////////////////////////////////////////
        // 创建一个subscriber
        ///////////////////////////////////////////////////////////////////////////
        mLastGetKQBillListSubscriber = new ProgressSubscriber<List<EnAppQjBillInfo>>(false, true, subscriberOnNextListener, null, getActivity());
        ///////////////////////////////////////////////////////////////////////////
        // 运行请求, 这里的请求就是一个observable,
        // 要执行这个请求需要这个请求对应的observable和subscriber， 这两个过程通过subscribe来实现，
        // 我们在subscribe过程中加入observeOn, 即可将线程切换到ui线程
        ///////////////////////////////////////////////////////////////////////////
        new MGetKQBillList().execute((Calendar) month.clone(), mLastGetKQBillListSubscriber);
    }

    private void cancelLastGetKQBillListSubscriber() {
        if (mLastGetKQBillListSubscriber != null) {
            mLastGetKQBillListSubscriber.onCancelProgress();
        }
    }

    /**
     * Static, so it holds no reference to the fragment; the only link back is the subscriber
     * passed to execute.
     */
    static class MGetKQBillList {

        public void execute(final Calendar date, Subscriber<List<EnAppQjBillInfo>> subscriber) {
            // subscribeOn moves the blocking work to an io thread, and observeOn delivers onNext
            // to the main thread, where the subscriber touches the ListView.
            Observable.create(new Observable.OnSubscribe<List<EnAppQjBillInfo>>() {
                @Override
                public void call(Subscriber<? super List<EnAppQjBillInfo>> sub) {
                    try {
                        // Repeats formatMonth's window rule so the dates requested match the label
                        // shown. For example, a date of Mar 25 yields Mar 21 to Apr 20.
                        Calendar start = Calendar.getInstance();
                        Calendar end = Calendar.getInstance();
                        start.setTimeInMillis(date.getTimeInMillis());
                        end.setTimeInMillis(date.getTimeInMillis());
                        start.set(Calendar.DATE, 21);
                        end.set(Calendar.DATE, 20);
                        if (date.get(Calendar.DATE) > 20) {
                            end.add(Calendar.MONTH, 1);
                        } else {
                            start.add(Calendar.MONTH, -1);
                        }

                        // This is a blocking call on the io thread, and any exception it throws is
                        // passed to the subscriber through onError.
                        List<EnAppQjBillInfo> ret = BzAttendance.MGetKQBillList(start.getTime(), end.getTime(), BzAttendance.getUserId());
                        sub.onNext(ret);
                    } catch (Exception e) {
                        sub.onError(e);
                    } finally {
                        sub.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }

    }

    @Override
    public View getView(MyAdapter<EnAppQjBillInfo> adapter, int position, View convertView, ViewGroup parent) {

        // Holder pattern: a new row caches its TextViews in its tag, and a recycled convertView
        // reuses them without calling findViewById again.
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.erp_attendance_item_myattendance_myfill, null);
            holder = new ViewHolder();
            convertView.setTag(holder);

            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.start = (TextView) convertView.findViewById(R.id.start);
            holder.end = (TextView) convertView.findViewById(R.id.end);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.state = (TextView) convertView.findViewById(R.id.state);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in every branch because a recycled row may carry the state of a
        // different code.
        EnAppQjBillInfo item = adapter.getItem(position);
        // 2000 hides the range, 1000/5000/6000 show dates only, the rest show date and time
        if ("2000".equals(item.getsKCode())) {
            holder.start.setVisibility(View.INVISIBLE);
            holder.end.setVisibility(View.INVISIBLE);
        } else if ("1000".equals(item.getsKCode()) || "5000".equals(item.getsKCode()) || "6000".equals(item.getsKCode())) {
            holder.start.setVisibility(View.VISIBLE);
            holder.end.setVisibility(View.VISIBLE);
            holder.start.setText(formatDate(item.getdSDate()));
            holder.end.setText(formatDate(item.getdEDate()));
        } else {
            holder.start.setVisibility(View.VISIBLE);
            holder.end.setVisibility(View.VISIBLE);
            holder.start.setText(formatTime(item.getdSDate()));
            holder.end.setText(formatTime(item.getdEDate()));
        }

        holder.type.setText(getOrderName(item.getsKCode()));
        // Cleared on every bind so a recycled row never shows text left over from an earlier item.
        holder.time.setText(null);

        // Any lState other than 2, 3 or 4 falls back to the submitted label.
        String state = getString(R.string.erp_attendance_status_submitted);
        if (item.getlState() == 4) {
            state = getString(R.string.erp_attendance_status_obsolete);
        } else if (item.getlState() == 3) {
            state = getString(R.string.erp_attendance_status_rejected);
        } else if (item.getlState() == 2) {
            state = getString(R.string.erp_attendance_status_archived);
        }
        holder.state.setText(state);

        return convertView;
    }

    /**
     * The name comes from BzAttendance. This list adds nothing to it.
     */
    public String getOrderName(String code) {
        return BzAttendance.getOrderName(code);
    }

    /**
     * A null date renders as an empty string rather than throwing.
     */
    String formatTime(Date date) {
        return date == null ? "" : TIME_FORMAT.format(date);
    }

    String formatDate(Date date) {
        return date == null ? "" : DATE_FORMAT.format(date);
    }

    /**
     * Inner, non-static class; its instances only live in row tags created by getView.
     */
    class ViewHolder {
        TextView type;
        TextView start;
        TextView end;
        TextView time;
        TextView state;
    }
}
