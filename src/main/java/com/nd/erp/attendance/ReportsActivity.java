/*
 * Shows one person's monthly attendance report, fetched by the id passed in the launching Intent,
 * and lets the user confirm it, revoke a confirmation, or open the feedback screen. Each of the
 * three server calls runs through a small static helper whose execute() wraps a BzAttendance
 * method in an Observable, runs it on the io scheduler and hands the result back on the main
 * thread to a ProgressSubscriber. That subscriber's listeners update the shared
 * mCurrentEnAppReport and redraw the header, pie chart, status icon and button labels. The button
 * labels are state as well: onClick reads them back to decide which request to send or which extra
 * to pass.
 */
package com.nd.erp.attendance;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.erp.attendance.adapter.TreeAdapter;
import com.nd.erp.attendance.adapter.TreeItem;
import com.nd.erp.attendance.adapter.TreeList;
import com.nd.erp.attendance.entity.EnAppCheckReportId;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.entity.EnAppReport;
import com.nd.erp.attendance.entity.EnReportValue;
import com.nd.erp.attendance.util.BzAttendance;
import com.nd.erp.attendance.view.OperationDialog;
import com.nd.erp.attendance.view.PieView;
import com.nd.erp.skin.activity.ErpSkinActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own click listener for the back, feedback and confirm views, as the view getter for
 * the tree adapter, and as the row click handler that expands and collapses tree nodes.
 */
public class ReportsActivity extends ErpSkinActivity implements View.OnClickListener, TreeAdapter.TreeAdapterViewGetter<TreeItem>, AdapterView.OnItemClickListener {

    /**
     * Intent extra key under which the caller must put a serializable EnAppCheckReportId; without
     * it the screen shows a toast and finishes.
     */
    public static final String KEY_REPORT_ID = "reportId";
    private TextView mSummary;
    private PieView mPieView;
    private ImageView mStatusIndicator;
    private TextView mTotalDayView;
    private TextView mLeaveHourView;
    private TextView mOvertimeHourView;
    private ListView mListView;
    private TextView mFeedbackView;
    private TextView mConfirmView;
    /**
     * Rebuilt on every successful load by setListData, so onItemClick always works against the
     * adapter currently set on mListView.
     */
    private TreeAdapter<TreeItem> mTreeAdapter;
    /**
     * One listener shared by every detail row that shows the to-process label, so recycled rows
     * can set or clear it without creating new objects.
     */
    private View.OnClickListener mFillOrderClick = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // Uses the application context, which is enough here because the Intent only names the
            // target class; startActivity is still the activity's own.
            Intent intent = new Intent(ReportsActivity.this.getApplication(), FillOrderActivity.class);
            startActivity(intent);
        }
    };
    /**
     * Read again from the Intent on each fetch; it stays non-null whenever mCurrentEnAppReport is
     * set, because a report is only requested after the null check passes.
     */
    private EnAppCheckReportId mCurrentEnsureId;
    /**
     * Each of these three fields holds the most recent subscriber for one kind of request, so a
     * new request or onDestroy can cancel its progress first.
     */
    private ProgressSubscriber<EnAppReport> mLastGetEnsureMonthReportSubscriber;
    /**
     * Null until the first successful load; onClick tests it so the feedback and confirm buttons
     * do nothing before data arrives or after a failed first load.
     */
    private EnAppReport mCurrentEnAppReport;
    private ProgressSubscriber<EnAppMsgNotice> mLastEnsureMonthReportSubscriber;
    private ProgressSubscriber<EnAppMsgNotice> mLastAbortEnsureSubscriber;

    public ReportsActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reloads the report each time the activity returns from being stopped, for example after
     * FeedbackActivity or FillOrderActivity was on top, so the screen reflects the latest server
     * data.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        requestGetEnsureMonthReport();
    }

    /**
     * Returns 23 rows in a fixed display order. Each row holds a localized label, a key spelled
     * like the report field, and that field's value turned into text with String.valueOf. The list
     * feeds the expandable attendance group and is also sent to FeedbackActivity through the
     * Serializable putExtra overload, so the entries must be serializable.
     */
    ArrayList<EnReportValue> getReportValues(EnAppReport report) {
        ArrayList<EnReportValue> array = new ArrayList<>();
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_plan_day), "lTotalday", String.valueOf(report.getLTotalday())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_real_day), "l30", String.valueOf(report.getL30())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_full_day), "lMonthDays", String.valueOf(report.getLMonthDays())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_absenteeism_hour), "lQqHour", String.valueOf(report.getLQqHour())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_late_minute), "l29", String.valueOf(report.getL29())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_early_times_lt2), "lEarlyMinute2", String.valueOf(report.getLEarlyMinute2())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_early_bt_2a30), "lEarlyMinute3", String.valueOf(report.getLEarlyMinute3())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_thingLeave_hour), "lThing", String.valueOf(report.getLThing())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_sickLeave_hour), "lSick", String.valueOf(report.getLSick())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_evection_hour), "lerrand", String.valueOf(report.getLerrand())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_normalOver_hour), "lNormalOW", String.valueOf(report.getLNormalOW())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_weekOver_hour), "lWeekOW", String.valueOf(report.getLWeekOW())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_holidayOver_hour), "lHolidayOW", String.valueOf(report.getLHolidayOW())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_payNormalOver_hour), "lNormalOWM", String.valueOf(report.getLNormalOWM())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_payWeekOver_hour), "lWeekOWM", String.valueOf(report.getLWeekOWM())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_payHolidayOver_hour), "lHolidayOWM", String.valueOf(report.getLHolidayOWM())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_weddingLeave_hour), "l15", String.valueOf(report.getL15())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_funeralLeave_hour), "l16", String.valueOf(report.getL16())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_maternityLeave_hour), "l17", String.valueOf(report.getL17())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_paternityLeave_hour), "l23", String.valueOf(report.getL23())));// 陪产假
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_dayoffLeave_hour), "l18", String.valueOf(report.getL18())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_officeOut_hour), "l19", String.valueOf(report.getL19())));
        array.add(new EnReportValue(getString(R.string.erp_attendance_report_annualLeave_day), "l21", String.valueOf(report.getL21())));// 年休假
        return array;
    }

    /**
     * The report is stored first because updateStatusIndicator reads the field rather than a
     * parameter, and the click handlers rely on it later.
     */
    void updateView(EnAppReport data) {
        mCurrentEnAppReport = data;
        // An Lflag of 1 is the state that MEnsureMonthReport's success sets, so the button offers
        // to revoke; any other value offers to confirm.
        if(1 == mCurrentEnAppReport.getLflag()) {
            mConfirmView.setText(getString(R.string.erp_attendance_report_revokeConfirm));
        }else {
            mConfirmView.setText(getString(R.string.erp_attendance_report_confirm));
        }
        setHint(data.getSpersonname(), data.getSyear(), data.getSmonth());
        // A non-zero Yccode gives the button the feedbackItem label, and zero gives the feedBack
        // label; onClick compares this text to set the feedback extra, so both must stay in step.
        if(mCurrentEnAppReport.getYccode() != 0) {
            toggleFeedbackButtonText(getString(R.string.erp_attendance_report_feedbackItem));
        }else {
            toggleFeedbackButtonText(getString(R.string.erp_attendance_report_feedBack));
        }
        updateStatusIndicator();
        setListData(data);

        //左上Chart
        ArrayList<PieView.PieValue> values = new ArrayList<>();
        // The first slice uses L30 times 8, so an L30 of 2.5 gives a slice value of 20, on the
        // same scale as the leave and overtime hours.
        values.add(new PieView.PieValue(1.0f, data.getL30() * 8, getResources().getColor(R.color.erp_attendance_green)));

        values.add(new PieView.PieValue(0.75f, data.getLeaveHours(), getResources().getColor(R.color.erp_attendance_orange)));
        values.add(new PieView.PieValue(0.75f, data.getOverHours(), getResources().getColor(R.color.erp_attendance_yellow)));

        mPieView.setPieValues(values);
        // Casting to int drops any fraction, so an LTotalday of 22.9 shows as 22.
        mPieView.setText(String.format(Locale.getDefault(), "%d", (int) data.getLTotalday()));
        mPieView.setHintText(getString(R.string.erp_attendance_report_plan_day));
        //右上Text
        mTotalDayView.setText(String.format(Locale.getDefault(), "%.1fD", data.getL30()));
        mLeaveHourView.setText(String.format(Locale.getDefault(), "%.1fH", data.getLeaveHours()));
        mOvertimeHourView.setText(String.format(Locale.getDefault(), "%.1fH", data.getOverHours()));
    }

    /**
     * Picks the icon by priority: a non-zero Yccode wins over the confirmed flag. For example,
     * Yccode 3 with Lflag 1 shows yifankui; Yccode 0 with Lflag 1 shows yiqueren; anything else
     * keeps daiqueren.
     */
    void updateStatusIndicator() {
        EnAppReport data = mCurrentEnAppReport;
        int resId = R.drawable.erp_attendance_icon_daiqueren;
        if (data.getYccode() != 0) {
            resId = R.drawable.erp_attendance_icon_yifankui;
        } else if(1 == data.getLflag()) {
            resId = R.drawable.erp_attendance_icon_yiqueren;
        }
        mStatusIndicator.setImageResource(resId);
    }

    /**
     * Builds a two-root tree: the attendance group holding getReportValues, and the order group
     * holding four count rows, each labeled with its list size. The tree and the adapter are
     * created fresh each call, so expand or collapse state is reset on every reload.
     */
    void setListData(EnAppReport data) {
        ArrayList<EnReportValue> array = getReportValues(data);
        EnReportValue attendanceTitle = new EnReportValue(getString(R.string.erp_attendance_report_attendance_data));
        // Only the attendance root is set explicitly; the order root and the count rows keep
        // whatever hide value the EnReportValue constructor gives them.
        attendanceTitle.hide = false;
        attendanceTitle.addChildren(array);
        EnReportValue orderTitle = new EnReportValue(getString(R.string.erp_attendance_report_receipt_data));
        List<EnAppReport.YcItem> yclist = data.getYcItems();
        EnReportValue abnormalItem;
        // A null list shows a count of 0 and adds no children, so the row has nothing under it to
        // expand.
        if (yclist == null) {
            abnormalItem = new EnReportValue(getString(R.string.erp_attendance_report_abnormal_data), getString(R.string.erp_attendance_report_abnormal_data), String.format(getString(R.string.erp_attendance_unit_item), 0));
        } else {
            // The row's name and key are the same label; its value is the unit_item format filled
            // with the list size, so three items show that format with 3.
            abnormalItem = new EnReportValue(getString(R.string.erp_attendance_report_abnormal_data), getString(R.string.erp_attendance_report_abnormal_data), String.format(getString(R.string.erp_attendance_unit_item), yclist.size()));
            abnormalItem.addChildren(yclist);
        }
        orderTitle.addChild(abnormalItem);

        List<EnAppReport.WItem> wlist = data.getWItems();
        EnReportValue unArchivedItem;
        if (wlist == null) {
            unArchivedItem = new EnReportValue(getString(R.string.erp_attendance_report_unArchived_data), getString(R.string.erp_attendance_report_unArchived_data), String.format(getString(R.string.erp_attendance_unit_item), 0));
        } else {
            unArchivedItem = new EnReportValue(getString(R.string.erp_attendance_report_unArchived_data), getString(R.string.erp_attendance_report_unArchived_data), String.format(getString(R.string.erp_attendance_unit_item), wlist.size()));
            unArchivedItem.addChildren(wlist);
        }
        orderTitle.addChild(unArchivedItem);

        List<EnAppReport.YItem> ylist = data.getYItems();
        EnReportValue archivedItem;
        if (ylist == null) {
            archivedItem = new EnReportValue(getString(R.string.erp_attendance_report_archived_data), getString(R.string.erp_attendance_report_archived_data), String.format(getString(R.string.erp_attendance_unit_item), 0));
        } else {
            archivedItem = new EnReportValue(getString(R.string.erp_attendance_report_archived_data), getString(R.string.erp_attendance_report_archived_data), String.format(getString(R.string.erp_attendance_unit_item), ylist.size()));
            archivedItem.addChildren(ylist);
        }
        orderTitle.addChild(archivedItem);

        List<EnAppReport.UItem> ulist = data.getUItems();
        EnReportValue unprocessItem;
        if (ulist == null) {
            unprocessItem = new EnReportValue(getString(R.string.erp_attendance_report_unprocess_abnormal_data), getString(R.string.erp_attendance_report_unprocess_abnormal_data), String.format(getString(R.string.erp_attendance_unit_item), 0));
        } else {
            unprocessItem = new EnReportValue(getString(R.string.erp_attendance_report_unprocess_abnormal_data), getString(R.string.erp_attendance_report_unprocess_abnormal_data), String.format(getString(R.string.erp_attendance_unit_item), ulist.size()));
            unprocessItem.addChildren(ulist);
        }
        orderTitle.addChild(unprocessItem);
        TreeList dataSource = new TreeList();
        dataSource.add(attendanceTitle);
        dataSource.add(orderTitle);
        // Passing this as the view getter routes every row through getView below; the item click
        // listener is set again each time, which does no harm.
        mTreeAdapter = new TreeAdapter<>(dataSource, this);
        mListView.setAdapter(mTreeAdapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Used by the confirm and revoke callbacks to flip the label without reloading the report; the
     * label is then what onClick reads to choose submit or revokeSubmit.
     */
    void toggleConfirmButtonText(String text) {
        mConfirmView.setText(text);
    }

    void toggleFeedbackButtonText(String text) {
        mFeedbackView.setText(text);
    }

    /**
     * Chooses a layout by tree depth: depth 0 is a group header with only a name, depth 1 is an
     * EnReportValue with name and value, and every deeper row is cast to EnAppReport.Item, so only
     * those items may sit below depth 1.
     */
    @Override
    public View getView(TreeAdapter<TreeItem> adapter, int position, View convertView, ViewGroup parent) {
        TreeItem treeItem = adapter.getItem(position);
        if (treeItem.level() == 0) {
            EnReportValue item = (EnReportValue) treeItem;
            if (convertView == null) {
                convertView = LayoutInflater.from(this).inflate(R.layout.erp_attendance_item_report_group, null);
            }
            TextView name = (TextView) convertView.findViewById(R.id.key);
            name.setText(item.name);
        } else if (1 == treeItem.level()) {
            EnReportValue item = (EnReportValue) treeItem;
            if (convertView == null) {
                convertView = LayoutInflater.from(this).inflate(R.layout.erp_attendance_item_report_data, null);
            }
            TextView name = (TextView) convertView.findViewById(R.id.key);
            TextView value = (TextView) convertView.findViewById(R.id.value);
            name.setText(item.name);
            value.setText(item.value);
        } else {
            // Detail rows show the item's toString() as the name; the value column is used only as
            // an action label.
            EnAppReport.Item item = (EnAppReport.Item) treeItem;
            if (convertView == null) {
                convertView = LayoutInflater.from(this).inflate(R.layout.erp_attendance_item_report_detail, null);
            }

            TextView name = (TextView) convertView.findViewById(R.id.key);
            TextView value = (TextView) convertView.findViewById(R.id.value);
            name.setText(item.toString());
            // Only YcItem rows get the to-process label and the FillOrderActivity listener.
            if (item instanceof EnAppReport.YcItem) {
                value.setText(getString(R.string.erp_attendance_report_to_process));
                value.setOnClickListener(mFillOrderClick);
            } else {
                // The text and listener are cleared because convertView may be a recycled row that
                // last showed a YcItem; without this it would keep a clickable label that does not
                // belong to it.
                value.setText(null);
                value.setOnClickListener(null);
            }
        }
        return convertView;
    }

    /**
     * Flips the tapped node's hide flag and asks the adapter to redraw; what hiding does to the
     * node's children is up to TreeAdapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TreeItem item = mTreeAdapter.getItem(position);
        item.hide = !item.hide;
        mTreeAdapter.notifyDataSetChanged();
    }

    /**
     * The fetch is started before the views are looked up. Its result is delivered through
     * observeOn(AndroidSchedulers.mainThread()), which posts to the main looper, so updateView
     * runs only after onCreate has finished binding the fields below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_attendance_activity_reports);
        requestGetEnsureMonthReport();
        findViewById(R.id.back).setOnClickListener(this);

        mSummary = (TextView) findViewById(R.id.summary);
        mPieView = (PieView) findViewById(R.id.progress);
        mStatusIndicator = (ImageView) findViewById(R.id.Indicator);
        mTotalDayView = (TextView) findViewById(R.id.textView1);
        mLeaveHourView = (TextView) findViewById(R.id.textView2);
        mOvertimeHourView = (TextView) findViewById(R.id.textView3);
        mListView = (ListView) findViewById(R.id.listView);
        mFeedbackView = (TextView) findViewById(R.id.feedback);
        mConfirmView = (TextView) findViewById(R.id.confirm);

        mFeedbackView.setOnClickListener(this);
        mConfirmView.setOnClickListener(this);
    }



    /**
     * Cancels the progress of any of the three requests still tracked, so none is left showing
     * after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelLastGetEnsureMonthReportSubscriber();
        cancelLastEnsureMonthReportSubscriber();
        cancelLastAbortEnsureSubscriber();
    }

    /**
     * Fills the hint format with name, year, month and the warn text, then colors each part. The
     * name span covers the first name.length() characters, so it lines up only if the format
     * places the name at the start. The other spans use indexOf, which marks the first place the
     * text occurs in the whole hint.
     */
    void setHint(String name, String year, String month) {
        String warn = getString(R.string.erp_attendance_report_warn);
        String hint = String.format(getString(R.string.erp_attendance_report_hint), name, year, month, warn);
        SpannableStringBuilder span = new SpannableStringBuilder(hint);
        // The name uses one color; year, month and warn share a second color.
        span.setSpan(new ForegroundColorSpan(0xFF57A7F9), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        int start = hint.indexOf(year);
        span.setSpan(new ForegroundColorSpan(0xFFFF6F48), start, start + year.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = hint.indexOf(month);
        span.setSpan(new ForegroundColorSpan(0xFFFF6F48), start, start + month.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = hint.indexOf(warn);
        span.setSpan(new ForegroundColorSpan(0xFFFF6F48), start, start + warn.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mSummary.setText(span);
    }

    /**
     * The feedback and confirm views are matched by reference; the id is used only for the back
     * view.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (mFeedbackView == v) {
            if(mCurrentEnAppReport!= null){
                String text = mFeedbackView.getText().toString();
                Intent intent = new Intent(this, FeedbackActivity.class);
                // The full row list goes along so the next screen can show or pick from the same
                // values.
                intent.putExtra("items", getReportValues(mCurrentEnAppReport));
                intent.putExtra("EnsureId", mCurrentEnsureId.getAutoCode());
                intent.putExtra("YcCode", mCurrentEnAppReport.getYccode());
                // feedback is true only while the label is the plain feedBack text, which
                // updateView sets when Yccode is zero.
                if (getString(R.string.erp_attendance_report_feedBack).equals(text)) {
                    intent.putExtra("feedback", true);
                } else {
                    intent.putExtra("feedback", false);
                }
                startActivity(intent);

            }
        } else if (mConfirmView == v) {
            if(mCurrentEnAppReport!= null){
                String text = mConfirmView.getText().toString();
                // The action comes from the current label, and the labels are set by updateView
                // and by the two success callbacks; if the label matches neither string, the tap
                // does nothing.
                if(text.equals(getString(R.string.erp_attendance_report_confirm))) {
                    submit();
                } else if (text.equals(getString(R.string.erp_attendance_report_revokeConfirm))) {
                    revokeSubmit();
                }
            }
        } else if (R.id.back == viewId) {
            onBackPressed();
        }
    }

    /**
     * Sends the confirmation at once when check() passes. Otherwise it shows a dialog first, and
     * the request goes out only when that dialog reports its positive button.
     */
    void submit() {
        if (check()) {
            requestEnsureMonthReport();
        } else {
            OperationDialog dlg = new OperationDialog(this);
            dlg.setTitleText(getString(R.string.erp_attendance_report_dlg_title));
            dlg.setContentText(getString(R.string.erp_attendance_report_dlg_content));
            dlg.setOnClickListener(new DialogInterface.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Any other button, or dismissing the dialog, sends nothing.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        requestEnsureMonthReport();
                    }
                }
            });
            dlg.show();
        }
    }

    /**
     * No checks or dialog before revoking; the request goes straight out.
     */
    void revokeSubmit() {
        requestAbortEnsure();
    }

    /**
     * Returns false as soon as any of four counters is above zero; all four must be zero or less
     * for it to return true. LLate is checked here although it is not one of the rows in
     * getReportValues.
     */
    boolean check() {
        boolean check = true;
        if (mCurrentEnAppReport.getLQqHour() > 0) {
            check = false;
        }

        if (mCurrentEnAppReport.getLEarlyMinute2() > 0) {
            check = false;
        }
        if (mCurrentEnAppReport.getLEarlyMinute3() > 0) {
            check = false;
        }
        if (mCurrentEnAppReport.getLLate() > 0) {
            check = false;
        }
        return check;
    }

    /**
     * Static, so it keeps no reference to the activity; everything it needs comes in through
     * execute's arguments.
     */
    static class EnsureMonthReport {
        EnsureMonthReport() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The blocking BzAttendance call runs on an io thread, and its result or exception is
         * delivered on the main thread. A thrown exception becomes onError instead of leaving the
         * thread.
         */
        public void execute(final EnAppCheckReportId currentEnsureId, Subscriber<EnAppMsgNotice> subscriber) {
            Observable.create(new Observable.OnSubscribe<EnAppMsgNotice>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super EnAppMsgNotice> subscriber) {
                    EnAppMsgNotice ret;
                    try {
                        ret = BzAttendance.MEnsureMonthReport(currentEnsureId.getAutoCode());
                        subscriber.onNext(ret);
                    } catch (Exception e) {
                        subscriber.onError(e);
                    } finally {
                        // Completion is signaled in finally, so the stream ends both when the call
                        // returns and when it throws.
                        subscriber.onCompleted();
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    /**
     * Sends the confirmation for mCurrentEnsureId. On a code of 1 the report is marked confirmed
     * locally, without reloading. Any other code shows the server's message, and a failure shows
     * the exception message.
     */
    private void requestEnsureMonthReport() {
        SubscriberOnNextListener<EnAppMsgNotice> subscriberOnNextListener = new SubscriberOnNextListener<EnAppMsgNotice>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNext(EnAppMsgNotice ret) {
                if(ret.getCode()==1){
                    // Because updateStatusIndicator gives Yccode priority, this changes the icon
                    // only when Yccode is zero; the label switches to revoke either way.
                    mCurrentEnAppReport.setLflag(1);
                    updateStatusIndicator();
                    toggleConfirmButtonText(getString(R.string.erp_attendance_report_revokeConfirm));
                    GlobalToast.showToast(getApplication(), getString(R.string.erp_attendance_report_confirm_success), Toast.LENGTH_SHORT);
                }
                else {
                    GlobalToast.showToast(getApplication(), ret.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        };

        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onError(Throwable e) {
                GlobalToast.showToast(getApplication(), e.getMessage(), Toast.LENGTH_SHORT);
            }
        };
        // The previous confirmation subscriber's progress is cancelled before a new one replaces
        // it in the field, so repeated taps keep only the latest request tracked.
        cancelLastEnsureMonthReportSubscriber();
        mLastEnsureMonthReportSubscriber = new ProgressSubscriber<EnAppMsgNotice>(false, true, subscriberOnNextListener, subscriberOnErrorListener, ReportsActivity.this);
        new EnsureMonthReport().execute(mCurrentEnsureId, mLastEnsureMonthReportSubscriber);
    }

    /**
     * Does nothing when no confirmation was ever sent; otherwise it calls onCancelProgress on the
     * stored subscriber, which is never cleared.
     */
    private void cancelLastEnsureMonthReportSubscriber(){
        if (mLastEnsureMonthReportSubscriber != null) {
            mLastEnsureMonthReportSubscriber.onCancelProgress();
        }
    }
    /**
     * Same shape as EnsureMonthReport but calls MAbortEnsure; it too is static and gets all it
     * needs as arguments.
     */
    static class AbortEnsure {
        AbortEnsure() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Runs MAbortEnsure on the io scheduler and delivers its result or error on the main
         * thread, completing in finally either way.
         */
        public void execute(final EnAppCheckReportId currentEnsureId, Subscriber<EnAppMsgNotice> subscriber) {
            Observable.create(new Observable.OnSubscribe<EnAppMsgNotice>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super EnAppMsgNotice> subscriber) {
                    EnAppMsgNotice ret;
                    try {
                        ret = BzAttendance.MAbortEnsure(currentEnsureId.getAutoCode());
                        subscriber.onNext(ret);
                    } catch (Exception e) {
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    /**
     * Revokes the confirmation for mCurrentEnsureId. On a code of 1 it resets Lflag to 0 and
     * restores the confirm label locally; any other outcome only shows a toast.
     */
    private void requestAbortEnsure() {
        SubscriberOnNextListener<EnAppMsgNotice> subscriberOnNextListener = new SubscriberOnNextListener<EnAppMsgNotice>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNext(EnAppMsgNotice ret) {
                if(ret.getCode()==1){
                    // With Lflag 0 and Yccode 0 the icon goes back to daiqueren; a non-zero Yccode
                    // keeps the feedback icon.
                    mCurrentEnAppReport.setLflag(0);
                    updateStatusIndicator();
                    toggleConfirmButtonText(getString(R.string.erp_attendance_report_confirm));
                    GlobalToast.showToast(getApplication(), R.string.erp_attendance_report_revokeConfirm_success, Toast.LENGTH_SHORT);
                }
                else {
                    GlobalToast.showToast(getApplication(), ret.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        };

        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onError(Throwable e) {
                GlobalToast.showToast(getApplication(), e.getMessage(), Toast.LENGTH_SHORT);
            }
        };
        // Cancels the progress of the last revoke request before a new subscriber takes its place.
        cancelLastAbortEnsureSubscriber();
        mLastAbortEnsureSubscriber = new ProgressSubscriber<EnAppMsgNotice>(false, true, subscriberOnNextListener, subscriberOnErrorListener, ReportsActivity.this);
        new AbortEnsure().execute(mCurrentEnsureId, mLastAbortEnsureSubscriber);
    }

    /**
     * No-op until a revoke has been requested at least once.
     */
    private void cancelLastAbortEnsureSubscriber(){
        if (mLastAbortEnsureSubscriber != null) {
            mLastAbortEnsureSubscriber.onCancelProgress();
        }
    }

    /**
     * Loads the full report for the given id; same threading as the other two helpers, but typed
     * to EnAppReport.
     */
    static class GetEnsureMonthReport {
        GetEnsureMonthReport() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The result goes to a ProgressSubscriber whose listeners call updateView on success or
         * show a fixed failure toast.
         */
        public void execute(final EnAppCheckReportId checkReportId, ProgressSubscriber<EnAppReport> subscriber) {
            Observable.create(new Observable.OnSubscribe<EnAppReport>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super EnAppReport> subscriber) {
                    EnAppReport report;
                    try {
                        // Any exception thrown by the load reaches the error listener as onError
                        // on the main thread.
                        report = BzAttendance.MGetEnsureMonthReport(checkReportId.getAutoCode());
                        subscriber.onNext(report);
                    } catch (Exception e) {
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    /**
     * Used by both onCreate and onRestart. Each call reads the id again, cancels the previous
     * load's progress and starts a new load.
     */
    private void requestGetEnsureMonthReport() {
        mCurrentEnsureId = (EnAppCheckReportId) getIntent().getSerializableExtra(KEY_REPORT_ID);
        if (mCurrentEnsureId == null) {
            GlobalToast.showToast(getApplication(), R.string.erp_attendance_report_no_confirm_report, Toast.LENGTH_SHORT);
            // finish() only closes the activity; this method returns right after and sends no
            // request.
            finish();
        } else {
            SubscriberOnNextListener<EnAppReport> subscriberOnNextListener = new SubscriberOnNextListener<EnAppReport>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onNext(EnAppReport report) {
                    updateView(report);
                }
            };

            SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed load leaves the screen as it was; on a first load
                    // mCurrentEnAppReport stays null, so the buttons stay inactive.
                    GlobalToast.showToast(getApplication(), R.string.erp_attendance_report_get_fail_hint, Toast.LENGTH_SHORT);
                }
            };
            // Replacing the field without cancelling first would leave the old load's progress
            // untracked, since onDestroy cancels only what the field holds.
            cancelLastGetEnsureMonthReportSubscriber();
            mLastGetEnsureMonthReportSubscriber = new ProgressSubscriber<EnAppReport>(false, true, subscriberOnNextListener, subscriberOnErrorListener, ReportsActivity.this);
            new GetEnsureMonthReport().execute(mCurrentEnsureId, mLastGetEnsureMonthReportSubscriber);
        }
    }

    /**
     * Called before each new load and from onDestroy; safe to call before any load has started,
     * since it checks for null.
     */
    private void cancelLastGetEnsureMonthReportSubscriber(){
        if (mLastGetEnsureMonthReportSubscriber != null) {
            mLastGetEnsureMonthReportSubscriber.onCancelProgress();
        }
    }
}
