/*
 * A fragment that shows the user's monthly attendance: a pie chart of hours, three hour labels, an
 * expandable list of pending items and a hint line about the previous day or a report awaiting
 * check. onCreateView binds the views and starts three background requests; each static helper
 * class runs a blocking BzAttendance call on the io scheduler and delivers the result on the main
 * thread to a ProgressSubscriber. Each request first cancels the subscriber kept from its previous
 * run, and onDestroy cancels all three. Month info is fetched again on every onStart after the
 * first and can arrive twice, first from the disk cache and then from the server. Two requests
 * write mBeforeHint, so whichever result arrives last decides its text and click behaviour.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.erp.service.cache.DiskLruCacheHelper;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.JsonUtil;
import com.nd.erp.attendance.adapter.MyAdapter;
import com.nd.erp.attendance.adapter.MyAttendanceAdapter;
import com.nd.erp.attendance.entity.EnAppCheckReportId;
import com.nd.erp.attendance.entity.EnAppKqsj;
import com.nd.erp.attendance.entity.EnAppMonthSurvey;
import com.nd.erp.attendance.entity.EnAppNowState;
import com.nd.erp.attendance.util.BzAttendance;
import com.nd.erp.attendance.util.CacheHelper;
import com.nd.erp.attendance.view.PieView;
import com.nd.smartcan.appfactory.AppFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import nd.erp.sdk.util.BaseHelper;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Of the listener callbacks implemented here, only getView does any work; the list view gets this
 * class as its touch listener, and onTouch leaves touches to the list.
 */
public class MainMyAttendanceFragment extends Fragment implements MyAdapter.MyAdapterViewGetter<String>, View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener {

    private TextView mBeforeHint;
    private ExpandableListView mListView;
    private PieView mPieView;
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    private MyAttendanceAdapter mAdapter;
    /**
     * Lets onStart skip a reload on the first start, because onCreateView has already requested
     * the month info by then.
     */
    private boolean mFirstStart = true;
    /**
     * Each of these three fields holds the latest subscriber of one request, so a new request of
     * the same kind or onDestroy can cancel it.
     */
    private ProgressSubscriber<List<EnAppCheckReportId>> mLastGetEnsureIdSubscriber;
    private ProgressSubscriber<EnAppNowState> mLastGetCurrentInfoSubscriber;
    private ProgressSubscriber<EnAppMonthSurvey> mLastGetKQMonthInfoSubscriber;

    /**
     * Must run before any request starts, because every result callback writes to these fields.
     */
    void bindView(View root) {
        mBeforeHint = (TextView)root.findViewById(R.id.hint);
        mListView = (ExpandableListView) root.findViewById(R.id.listView);
        mPieView = (PieView) root.findViewById(R.id.progress);
        mTextView1 = (TextView) root.findViewById(R.id.textView1);
        mTextView2 = (TextView) root.findViewById(R.id.textView2);
        mTextView3 = (TextView) root.findViewById(R.id.textView3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        final View root = inflater.inflate(R.layout.erp_attendance_fragment_main_my_attendance, null);
        bindView(root);
        mListView.setOnTouchListener(this);
        // The hint stays hidden until the current-info or ensure-id result shows it.
        mBeforeHint.setVisibility(View.GONE);
        // The three requests run in parallel, so their results can arrive in any order.
        requestGetKQMonthInfo();
        requestGetCurrentInfo();
        requestGetEnsureId();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any outstanding subscribers so no result is delivered to this destroyed
        // fragment.
        cancelLastGetKQMonthInfoSubscriber();
        cancelLastGetCurrentInfoSubscriber();
        cancelLastGetEnsureIdSubscriber();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first onStart follows onCreateView, which already made the request, so only later
        // starts (for example, returning from ReportsActivity) reload the month info.
        if (!mFirstStart) {
            requestGetKQMonthInfo();
        }
        mFirstStart = false;
    }

    private void requestGetEnsureId() {
        SubscriberOnNextListener<List<EnAppCheckReportId>> subscriberOnNextListener = new SubscriberOnNextListener<List<EnAppCheckReportId>>() {
            @Override
            public void onNext(final List<EnAppCheckReportId> checkReportIds) {
                // A null or empty list leaves the hint untouched.
                if (checkReportIds != null && checkReportIds.size() > 0) {
                    // Only the last report in the list is shown; for a list of three reports,
                    // index 2 is used.
                    final EnAppCheckReportId checkReport = checkReportIds.get(checkReportIds.size() - 1);
                    String waitChecking = "";
                    // getString needs an attached fragment; when detached, the suffix stays empty
                    // and the hint reads just "sYear-sMonth".
                    if (isAdded()) {
                        waitChecking = getString(R.string.erp_attendance_report_waitchecking);
                    }
                    String text = checkReport.getsYear() + "-" + checkReport.getsMonth() + waitChecking;
                    mBeforeHint.setText(text);
                    mBeforeHint.setVisibility(View.VISIBLE);
                    // Tapping the hint opens ReportsActivity with the chosen report under the
                    // "reportId" extra. A later current-info result clears this listener.
                    mBeforeHint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ReportsActivity.class);
                            intent.putExtra("reportId", checkReport);
                            startActivity(intent);
                        }
                    });
                }
            }
        };
        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                // Only RuntimeException messages reach the user as a toast; other errors are just
                // printed.
                if (e instanceof RuntimeException) {
                    GlobalToast.showToast(AppFactory.instance().getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT);
                }
                e.printStackTrace();
            }
        };
        // Cancels any earlier run first so that two subscribers never update the same views.
        cancelLastGetEnsureIdSubscriber();
        mLastGetEnsureIdSubscriber = new ProgressSubscriber<>(false, true, subscriberOnNextListener, subscriberOnErrorListener, getActivity());
        new MainMyAttendanceFragment.GetEnsureId().execute(mLastGetEnsureIdSubscriber);
    }

    private void cancelLastGetEnsureIdSubscriber() {
        if (mLastGetEnsureIdSubscriber != null) {
            mLastGetEnsureIdSubscriber.onCancelProgress();
        }
    }

    private void requestGetCurrentInfo() {
        SubscriberOnNextListener<EnAppNowState> subscriberOnNextListener = new SubscriberOnNextListener<EnAppNowState>() {
            @Override
            public void onNext(final EnAppNowState ret) {
                EnAppKqsj before = ret.getBeforeState();
                // The hint is shown when a previous-day state exists and its date type is not
                // "01"; the click listener is cleared so the hint no longer opens a report.
                if (before != null && !"01".equals(before.getsDateType())) {
                    mBeforeHint.setVisibility(View.VISIBLE);
                    mBeforeHint.setOnClickListener(null);
                    // If both late and early minutes are positive, the early text is set second
                    // and wins. If neither is, the hint is shown with whatever text it already
                    // had.
                    if (before.getlLateMinute() > 0 && isAdded()) {
                        String late_hint = getString(R.string.erp_attendance_late_hint);
                        mBeforeHint.setText(String.format(late_hint, before.getlLateMinute()));
                    }
                    if (before.getlEarlyMinute() > 0 && isAdded()) {
                        String early_hint = getString(R.string.erp_attendance_early_hint);
                        mBeforeHint.setText(String.format(early_hint, before.getlEarlyMinute()));
                    }
                }
            }
        };
        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                // Unlike the other two requests, this one toasts only RemoteException messages.
                if (e instanceof RemoteException) {
                    GlobalToast.showToast(AppFactory.instance().getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT);
                }
                e.printStackTrace();
            }
        };
        cancelLastGetCurrentInfoSubscriber();
        mLastGetCurrentInfoSubscriber = new ProgressSubscriber<>(false, true, subscriberOnNextListener, subscriberOnErrorListener, getActivity());
        new GetCurrentInfo().execute(mLastGetCurrentInfoSubscriber);
    }

    private void cancelLastGetCurrentInfoSubscriber() {
        if (mLastGetCurrentInfoSubscriber != null) {
            mLastGetCurrentInfoSubscriber.onCancelProgress();
        }
    }

    /**
     * Runs once for each emission of the month request, so a cached result is drawn first and then
     * replaced by the server result.
     */
    private void updateKQMonthInfo(EnAppMonthSurvey ret) {
        mPieView.setText(String.valueOf(ret.getStandardHours()));
        String standard_hour = "";
        if (isAdded()) {
            standard_hour = getString(R.string.erp_attendance_standard_hour);
        }
        mPieView.setHintText(standard_hour);

        ArrayList<PieView.PieValue> values = new ArrayList<>();
        // Three slices, in order: total, leave and rest hours.
        values.add(new PieView.PieValue(1, (float) ret.getTotalHours(), 0xff00c997));
        values.add(new PieView.PieValue(0.75f, (float) ret.getLeaveHours(), 0xffffa54e));
        values.add(new PieView.PieValue(0.75f, (float) ret.getRestHours(), 0xffff6f48));
        mPieView.setPieValues(values);
        // Replaces the text set above with the truncated whole number; for 168.5 standard hours
        // the chart shows "168".
        mPieView.setText(String.format(Locale.getDefault(), "%d", (int) (ret.getStandardHours())));
        // Each label shows one decimal place in the default locale; 3.0 rest hours shows as
        // "3.0H", and some locales use a comma instead of the point.
        mTextView1.setText(String.format(Locale.getDefault(), "%.1fH", ret.getRestHours()));
        mTextView2.setText(String.format(Locale.getDefault(), "%.1fH", ret.getLeaveHours()));
        mTextView3.setText(String.format(Locale.getDefault(), "%.1fH", ret.getTotalHours()));
        // A new adapter is set only when at least one of the four lists is non-null; otherwise the
        // list keeps its previous adapter.
        if (ret.getAbsList() != null || ret.getYCList() != null || ret.getEarlyList() != null || ret.getLateList() != null) {
            final TextView header = new TextView(getActivity());
            header.setMinHeight((int) (BaseHelper.dip2px(getActivity(), 36)));
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.setTextColor(Color.BLACK);
            header.setTextSize(14);
            String todo_hint = "";
            if (isAdded()) {
                todo_hint = getString(R.string.erp_attendance_wait_todo_hint);
            }
            header.setText(todo_hint);
            mAdapter = new MyAttendanceAdapter(getActivity().getApplicationContext(), ret);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Performs the same view update as updateKQMonthInfo, holding the fragment only through a weak
     * reference so the runnable doesn't keep it alive.
     */
    static class PrivateRunnable implements Runnable {

        private WeakReference<MainMyAttendanceFragment> mMainMyAttendanceFragment;
        private EnAppMonthSurvey ret;

        public PrivateRunnable(MainMyAttendanceFragment f, EnAppMonthSurvey ret) {
            mMainMyAttendanceFragment = new WeakReference<>(f);
            this.ret = ret;
        }

        @Override
        public void run() {
            MainMyAttendanceFragment fragment = mMainMyAttendanceFragment.get();
            if (fragment == null) {
                return;
            }
            Activity activity = fragment.getActivity();
            // Returns without touching views if the fragment is gone or its activity is missing or
            // finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            fragment.mPieView.setText(String.valueOf(ret.getStandardHours()));
            String standard_hour = "";
            if (fragment.isAdded()) {
                standard_hour = activity.getString(R.string.erp_attendance_standard_hour);
            }
            fragment.mPieView.setHintText(standard_hour);

            ArrayList<PieView.PieValue> values = new ArrayList<>();
            values.add(new PieView.PieValue(1, (float) ret.getTotalHours(), 0xff00c997));
            values.add(new PieView.PieValue(0.75f, (float) ret.getLeaveHours(), 0xffffa54e));
            values.add(new PieView.PieValue(0.75f, (float) ret.getRestHours(), 0xffff6f48));
            fragment.mPieView.setPieValues(values);
            fragment.mPieView.setText(String.format("%d", (int)(ret.getStandardHours())));
            // Unlike updateKQMonthInfo, these labels concatenate the raw double without rounding;
            // 3.5 becomes "3.5H".
            fragment.mTextView1.setText(ret.getRestHours() + "H");
            fragment.mTextView2.setText(ret.getLeaveHours() + "H");
            fragment.mTextView3.setText(ret.getTotalHours() + "H");
            if (ret.getAbsList() != null || ret.getYCList() != null || ret.getEarlyList() != null || ret.getLateList() != null) {
                final TextView header = new TextView(activity);
                header.setMinHeight((int) (BaseHelper.dip2px(activity, 36)));
                header.setGravity(Gravity.CENTER_VERTICAL);
                header.setTextColor(Color.BLACK);
                header.setTextSize(14);
                String todo_hint = "";
                if (fragment.isAdded()) {
                    todo_hint = activity.getString(R.string.erp_attendance_wait_todo_hint);
                }
                header.setText(todo_hint);
                fragment.mAdapter = new MyAttendanceAdapter(activity.getApplicationContext(), ret);
                fragment.mListView.setAdapter(fragment.mAdapter);
            }
        }
    }

    /**
     * get KQMonth info
     */
    static class GetKQMonthInfo {
        /**
         * Subscribes the given subscriber to a cold observable. The work runs on an io thread, and
         * onNext, onError and onCompleted are delivered on the main thread.
         */
        public void execute(Subscriber<EnAppMonthSurvey> subscriber) {
            Observable.create(new Observable.OnSubscribe<EnAppMonthSurvey>() {
                @Override
                public void call(Subscriber<? super EnAppMonthSurvey> subscriber) {
                    try {
                        EnAppMonthSurvey ret;
                        Calendar c = BzAttendance.getCalendar();
                        // After the 20th, the next month is requested; on the 25th of March this
                        // asks for April. Calendar.add also moves December into January of the
                        // following year.
                        if (c.get(Calendar.DAY_OF_MONTH) > 20) {
                            c.add(Calendar.MONTH, 1);
                        }
                        // The key holds the year and the zero-based month (0–11), so each month of
                        // each year has its own key. The cached entry is overwritten after each
                        // successful fetch.
                        String cacheKey = String.format(Locale.getDefault(), "GetKQMonthInfo_%d_%d", c.get(Calendar.YEAR), c.get(Calendar.MONTH));
                        DiskLruCacheHelper cache = CacheHelper.getInstance().getDiskLruCacheHelper();
                        if (cache != null) {
                            // A non-empty cached entry is sent at once, so the screen fills before
                            // the server call returns; the server result follows as a second
                            // onNext.
                            String monthInfo = cache.getAsString(cacheKey);
                            if (!TextUtils.isEmpty(monthInfo)) {
                                ret = (EnAppMonthSurvey) JsonUtil.deserialize(EnAppMonthSurvey.class, monthInfo);
                                subscriber.onNext(ret);
                            }
                        }
                        // The month is passed one-based and zero-padded, so zero-based month 3
                        // becomes "04".
                        ret = BzAttendance.MGetKQMonthInfo(String.valueOf(c.get(Calendar.YEAR)), String.format(Locale.getDefault(), "%02d", c.get(Calendar.MONTH) + 1), BzAttendance.getUserId());
                        if (cache != null) {
                            cache.put(cacheKey, JsonUtil.serialize(ret));
                        }
                        // The fresh result is emitted even after a cached one, and the listener
                        // redraws everything from it.
                        subscriber.onNext(ret);
                    } catch (Exception e) {
                        // Any failure, including a failed cache read or deserialization, goes to
                        // onError; a cached value may already have been shown.
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    /**
     * get current info
     */
    static class GetCurrentInfo {
        /**
         * Same threading pattern as GetKQMonthInfo, with a single server call and no cache.
         */
        public void execute(Subscriber<EnAppNowState> subscriber) {
            Observable.create(new Observable.OnSubscribe<EnAppNowState>() {
                @Override
                public void call(Subscriber<? super EnAppNowState> subscriber) {
                    try {
                        // Asks for the user's state at the current time from
                        // BzAttendance.getCalendar().
                        EnAppNowState ret = BzAttendance.MGetCurrentInfo(BzAttendance.getUserId(), BzAttendance.getCalendar().getTime());
                        subscriber.onNext(ret);
                    } catch (Exception e) {
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    /**
     * get ensure id
     */
    static class GetEnsureId {
        /**
         * Fetches the report-id list on an io thread and delivers it on the main thread, with no
         * cache.
         */
        public void execute(Subscriber<List<EnAppCheckReportId>> subscriber) {
            Observable.create(new Observable.OnSubscribe<List<EnAppCheckReportId>>() {
                @Override
                public void call(Subscriber<? super List<EnAppCheckReportId>> subscriber) {
                    try {
                        List<EnAppCheckReportId> checkReportIds = BzAttendance.MGetEnsureId();
                        subscriber.onNext(checkReportIds);
                    } catch (Exception e) {
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    private void requestGetKQMonthInfo() {
        SubscriberOnNextListener<EnAppMonthSurvey> subscriberOnNextListener = new SubscriberOnNextListener<EnAppMonthSurvey>() {
            @Override
            public void onNext(EnAppMonthSurvey ret) {
                // If the result is null and the fragment is detached, nothing is shown and nothing
                // is thrown.
                if (ret == null) {
                    if (isAdded()) {
                        String empty_data = getString(R.string.erp_attendance_empty_data);
                        // Thrown as a RuntimeException so that, if it reaches the error path, the
                        // error listener below shows its message as a toast.
                        throw new RuntimeException(empty_data);
                    }
                }else {
                    updateKQMonthInfo(ret);
                }
            }
        };
        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                // Only RuntimeExceptions produce a toast, which covers the empty-data exception
                // thrown above.
                if (e instanceof RuntimeException) {
                    GlobalToast.showToast(AppFactory.instance().getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT);
                }
                e.printStackTrace();
            }
        };
        // Cancels the previous run first, because onStart can start this request again while an
        // earlier one is still pending.
        cancelLastGetKQMonthInfoSubscriber();
        mLastGetKQMonthInfoSubscriber = new ProgressSubscriber<>(false, true, subscriberOnNextListener, subscriberOnErrorListener, getActivity());
        new GetKQMonthInfo().execute(mLastGetKQMonthInfoSubscriber);
    }

    private void cancelLastGetKQMonthInfoSubscriber() {
        if (mLastGetKQMonthInfoSubscriber != null) {
            mLastGetKQMonthInfoSubscriber.onCancelProgress();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returning false leaves the event unconsumed, so the list still scrolls and expands normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Reuses recycled rows through ViewHolder. Position 0 is drawn as a darker header with no
     * count; every other row shows a count of 10 built by getSpanText.
     */
    @Override
    public View getView(MyAdapter<String> adapter, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.erp_attendance_item_myattendance_bill_group, null);
            convertView.setTag(holder);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.count = (TextView) convertView.findViewById(R.id.count);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.type.setText(adapter.getItem(position));
        if (position == 0) {
            holder.count.setText(null);
            holder.type.setTextColor(0xff333333);
            holder.count.setTextColor(0xff333333);
        } else if (isAdded()) {
            holder.count.setText(getSpanText(10));
            holder.type.setTextColor(0xff585858);
            holder.count.setTextColor(0xff585858);
        }
        return convertView;
    }

    /**
     * Caches one row's two TextViews in the view tag so findViewById runs only when a row is first
     * inflated.
     */
    class ViewHolder {
        TextView type;
        TextView count;
    }

    /**
     * Uses the unit-item string resource as the format, so it needs an attached fragment.
     */
    CharSequence getSpanText(int number) {
        return getSpanText(getString(R.string.erp_attendance_unit_item), number);
    }

    /**
     * Formats the number into the text and enlarges its first occurrence by 1.33 times. With a
     * format such as "%d items" and 10, the text is "10 items" and the span covers characters 0 to
     * 2. If the digits appear earlier in the format, that earlier match is enlarged; if they don't
     * appear at all, indexOf gives -1 and setSpan throws.
     */
    CharSequence getSpanText(String format, int number) {
        String text = String.format(format, number);
        int index = text.indexOf(number + "");
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        span.setSpan(new RelativeSizeSpan(1.33f), index, index + String.valueOf(number).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }
}
