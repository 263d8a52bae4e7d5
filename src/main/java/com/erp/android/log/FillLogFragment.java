/*
 * Lets the user fill in the daily work log for a chosen date: existing logs and candidate tasks
 * are loaded in the background, each entry is shown as a LogFillView row, and entries with nonzero
 * hours are submitted. onDateSelect starts FetchTasks, whose DataHolder reaches displayLog on the
 * main thread. displayLog picks read-only "modify" mode when logs already exist, or editable
 * "save" mode with the task list, then rebinds mLogData and the row views in step. mDeleteEntities
 * keeps coded entries that are not shown, so the task picker can offer them again. submit
 * validates through calcLogTime(true) and warns below 8 hours; saveLog then runs SubmitLogs, and
 * showSaveResult refetches the same date on success.
 */
package com.erp.android.log;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.android.log.bz.BzLog;
import com.erp.android.log.bz.LogProgressConfirmListener;
import com.erp.android.log.bz.LogUtil;
import com.erp.android.log.control.LogConfirmDialog;
import com.erp.android.log.control.LogEditTimeView;
import com.erp.android.log.control.LogFillProgressView;
import com.erp.android.log.control.LogFillTimeView;
import com.erp.android.log.control.LogFillView;
import com.erp.android.log.entity.EnFillLog;
import com.erp.android.log.entity.EnFilledLog;
import com.erp.android.log.entity.EnLogStatus;
import com.nd.smartcan.appfactory.AppFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nd.erp.sdk.ErpUserConfig;
import nd.erp.sdk.util.ToastHelper;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FillLogFragment extends Fragment
        implements View.OnClickListener, LogActivity.TabsEnableBridge,
        LogFillView.OnMotionViewRequestListener,
        LogFillView.ActivityResult,
        View.OnTouchListener,
        OnDateSelectListener {

    /**
     * Formats the date label with a Chinese-locale weekday after the date, so the weekday text
     * follows the pattern's EE field.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd EE", Locale.CHINESE);
    private View mMaskLayer;
    private LogFillProgressView mFillProgressView;
    private LogFillTimeView mFillTimeView;
    private LinearLayout mLogListView;
    private TextView mDateView;
    private TextView mHourView;
    private TextView mAddView;
    private TextView mAddTaskView;
    private View mSaveLayout;
    private TextView mSaveButtonTextView;

    /**
     * Entries behind the rows: index i here matches child i of mLogListView, which removeItem
     * relies on. It is null until the first bindData, and onClick ignores every button except the
     * date while it is null.
     */
    private List<EnFillLog> mLogData;

    /**
     * Recomputes the total hours without validation and shows it with one decimal, e.g. entries of
     * 3.0 and 4.5 give "7.5H". It is also called after deletes and after every displayLog.
     */
    private LogFillTimeView.OnTimeConfirmListener mOnTimeConfirmListener = new LogFillTimeView.OnTimeConfirmListener() {
        @Override
        public void onTimeConfirm() {
            float logTime = calcLogTime(false);
            mHourView.setText(String.format("%.1fH", logTime));
        }
    };

    /**
     * The last fetch and save subscribers are kept so a newer request, or onDestroy, can call
     * onCancelProgress on the earlier one.
     */
    private ProgressSubscriber<DataHolder> mFetchTasksSubscriber;
    private ProgressSubscriber<List<String>> mSaveLogsSubscriber;

    // Logs that are not shown but already have a code; offered again when selecting tasks.
    private ArrayList<EnFillLog> mDeleteEntities = new ArrayList<>();

    /**
     * Zeroing the hours keeps a removed entry out of any total; entries with a code go to
     * mDeleteEntities so the task picker can offer them again, then the row goes and the total is
     * refreshed.
     */
    private View.OnClickListener mDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EnFillLog e = (EnFillLog)v.getTag();
            e.setlTimeNum(0.0f);
            if (!TextUtils.isEmpty(e.getCode()))
                mDeleteEntities.add(e);
            removeItem(e);
            mOnTimeConfirmListener.onTimeConfirm();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.erp_log_fragment_filllog, null);
        mDateView = (TextView) root.findViewById(R.id.date);
        mAddView = (TextView) root.findViewById(R.id.add);
        mAddTaskView = (TextView) root.findViewById(R.id.add2);
        mSaveLayout = root.findViewById(R.id.save);
        mSaveButtonTextView = (TextView)root.findViewById(R.id.text);
        mHourView = (TextView) root.findViewById(R.id.hour);

        mDateView.setOnClickListener(this);
        mAddView.setOnClickListener(this);
        mAddTaskView.setOnClickListener(this);
        mSaveLayout.setOnClickListener(this);

        mMaskLayer = root.findViewById(R.id.maskLayer);
        mMaskLayer.setOnTouchListener(this);

        mFillProgressView = (LogFillProgressView) root.findViewById(R.id.LogFillProgressView);

        mFillTimeView = (LogFillTimeView) root.findViewById(R.id.LogFillTimeView);
        mFillTimeView.setOnTimeConfirmListener(mOnTimeConfirmListener);

        mLogListView = (LinearLayout) root.findViewById(R.id.listView);

        // Before 08:00 the fragment opens on the previous day, e.g. 07:30 on the 5th shows the log
        // of the 4th.
        Calendar c = Calendar.getInstance();
        if (c.get(Calendar.HOUR_OF_DAY) < 8) {
            c.add(Calendar.DATE, -1);
        }
        onDateSelect(c.getTime(), new EnLogStatus(100));
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelLastFetchTasksSubscriber();
        cancelLastSaveLogsSubscriber();
    }

    @Override
    public void onDateSelect(Date d, EnLogStatus r) {
        // The Date objects are compared by reference, so the label and tag are rewritten only for
        // a different Date instance, not for an equal one.
        if (d != mDateView.getTag()) {
            mDateView.setText(mFormat.format(d));
            mDateView.setTag(d);
        }

        // Emptied before each fetch; FetchTasks refills it on the main thread before displayLog
        // runs.
        mDeleteEntities.clear();

        SubscriberOnNextListener<DataHolder> subscriberOnNextListener = new SubscriberOnNextListener<DataHolder>() {
            @Override
            public void onNext(DataHolder o) {
                displayLog(o.filledLogs, o.tasks);
            }
        };
        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                displayError();
            }
        };

        // onCancelProgress is called on the previous fetch before it is replaced, so only the
        // newest request is held in mFetchTasksSubscriber.
        cancelLastFetchTasksSubscriber();
        mFetchTasksSubscriber = new ProgressSubscriber<>(false, true, subscriberOnNextListener, subscriberOnErrorListener, this.getActivity());

        FetchTasks task = new FetchTasks(d, r);
        task.execute(mDeleteEntities, mFetchTasksSubscriber);
    }

    void cancelLastFetchTasksSubscriber() {
        if (mFetchTasksSubscriber != null) {
            mFetchTasksSubscriber.onCancelProgress();
        }
    }

    /**
     * After the failure toast, an empty editable list is bound (fillLogs null, tasks empty), so
     * mLogData becomes non-null and the user can still add entries and save.
     */
    void displayError() {
        ToastHelper.displayToastWithQuickClose(this.getActivity(),
                AppFactory.instance().getApplicationContext().getString(R.string.erp_log_hint_fetch_log_failure));
        displayLog(null, new ArrayList<EnFillLog>());
    }

    /**
     * Existing logs give read-only "modify" mode and are copied so row edits do not touch the
     * DataHolder list; otherwise the task list is bound as is in "save" mode. A null tasks list
     * leaves the old rows in place, because bindData ignores null.
     */
    void displayLog(List<EnFillLog> fillLogs, List<EnFillLog> tasks) {
        if (fillLogs != null) {
            mSaveButtonTextView.setText(R.string.erp_log_btn_modify);
            mAddView.setVisibility(View.INVISIBLE);
            mAddTaskView.setVisibility(View.INVISIBLE);

            List<EnFillLog> data = new ArrayList<>(fillLogs);
            bindData(data);
        } else {
            mSaveButtonTextView.setText(R.string.erp_log_btn_save);
            mAddView.setVisibility(View.VISIBLE);
            mAddTaskView.setVisibility(View.VISIBLE);
            bindData(tasks);
        }
        mOnTimeConfirmListener.onTimeConfirm();
    }

    /**
     * While either editor panel is open the mask layer consumes touches, so the list below cannot
     * be used until the panel closes.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mFillProgressView.getVisibility() == View.VISIBLE ||
                mFillTimeView.getVisibility() == View.VISIBLE;
    }

    /**
     * The progress editor is bound to the tapped TextView and the EnFillLog in its tag; the time
     * editor is hidden so only one panel shows at a time.
     */
    @Override
    public void onProgressViewRequest(TextView motion) {
        mFillProgressView.setOnProgressConfirm
                (new LogProgressConfirmListener(getActivity(), motion, (EnFillLog) motion.getTag()));
        mFillTimeView.setVisibility(View.GONE);
        mFillProgressView.setVisibility(View.VISIBLE);
        LogUtil.hideKeyboard(getActivity());
    }

    @Override
    public void onTimeViewRequest(LogEditTimeView motion) {
        mFillTimeView.setMotionView(motion);
        mFillProgressView.setVisibility(View.GONE);
        mFillTimeView.setVisibility(View.VISIBLE);
    }

    /**
     * Date clicks go to the host through check(1), which requires the host to be a LogActivity.
     * The mode is read from the save button's text: in "modify" mode only the save button acts,
     * switching to "save" mode and making every row editable.
     */
    @Override
    public void onClick(View v) {
        if (v == mDateView) {
            ((LogActivity) getActivity()).check(1);
            return;
        }

        if (mLogData == null)
            return;

        if (getString(R.string.erp_log_btn_modify).equals(mSaveButtonTextView.getText().toString())) {
            if (v == mSaveLayout) {
                mSaveButtonTextView.setText(R.string.erp_log_btn_save);
                notifyDataSetChanged();
                mAddView.setVisibility(View.VISIBLE);
                mAddTaskView.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (v == mAddView) {
            // The blank entry is appended to mLogData before its row is added, keeping list and
            // view indexes aligned.
            EnFillLog item = createEmptyFillLogItem();
            mLogData.add(item);
            addItem(item, null);
        } else if (v == mAddTaskView) {
            // mDeleteEntities is passed so hidden coded entries can be picked again; the result
            // returns under REQUEST_CODE_SELECTTASK in onActivityResult.
            Intent intent = new Intent(getActivity(), LogSelectTaskActivity.class);
            intent.putExtra("tasks", mDeleteEntities);
            startActivityForResult(intent, REQUEST_CODE_SELECTTASK);
        } else if (v == mSaveLayout) {
            submit();
        }
    }

    /**
     * A blank entry is preset with the user's department name and code from ErpUserConfig, which
     * satisfies the department rule in checkLogItem.
     */
    static EnFillLog createEmptyFillLogItem() {
        EnFillLog item = new EnFillLog(1);
        item.setsDepName(ErpUserConfig.getInstance().getErpDepartmentName());
        item.setsInDepCode(ErpUserConfig.getInstance().getErpDepartmentCode());
        return item;
    }

    /**
     * Sums getlTimeNum over all entries. With check set, each entry with positive hours is
     * validated and the first failure escapes as IllegalArgumentException, ending the sum. Any
     * other exception from an entry resets its hours to 0 and adds nothing, e.g. 2.0, a failing
     * entry and 6.0 give 8.0.
     */
    float calcLogTime(boolean check) {
        float logTime;
        if (mLogData == null) {
            logTime = 0.0f;
        } else {
            logTime = 0.0f;
            for (EnFillLog e : mLogData) {
                try {
                    float t = e.getlTimeNum();
                    logTime += t;
                    if (t > 0)
                        toastCheckResult(check, e);
                } catch (IllegalArgumentException ex) {
                    throw ex; // for break loop
                } catch (Exception ignored) {
                    e.setlTimeNum(0.0f);
                }
            }
        }
        return logTime;
    }

    /**
     * Throws only when check is true, so calcLogTime stops at the first invalid entry after its
     * message has been shown.
     */
    void toastCheckResult(boolean check, EnFillLog e) {
        if (check) {
            String result = checkLogItem(e);
            if (result != null) {
                ToastHelper.displayToastWithQuickClose(this.getActivity(), result);
                throw new IllegalArgumentException();
            }
        }
    }

    /**
     * An invalid entry aborts quietly, since its toast is already shown. A total of 0 or less
     * warns; e.g. 7.5 opens a confirmation dialog with "8H" highlighted and saves only on the
     * positive button; 8.0 or more saves at once.
     */
    void submit() {
        float logTime;
        try {
            logTime = calcLogTime(true);
        } catch (IllegalArgumentException ignored) {
            return;
        }

        if (logTime <= 0.0f) {
            ToastHelper.displayToastWithQuickClose(this.getActivity(), getString(R.string.erp_log_warn_hour_zero));
        } else if (logTime < 8.0f) {
            LogConfirmDialog dlg = new LogConfirmDialog(getActivity());
            dlg.setContent(getString(R.string.erp_log_warn_hour_insufficient));
            dlg.setHighlightContent("8H", 0xffff7d5a);
            dlg.setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE)
                        saveLog();
                }
            });
            dlg.show();
        } else {
            saveLog();
        }
    }

    /**
     * The rules run in order and a later failure overwrites an earlier message, so the project
     * message beats the department one, which beats the content one. null means the entry passes.
     */
    String checkLogItem(EnFillLog e) {
        String ret = null;
        if (TextUtils.isEmpty(e.getContent()) || TextUtils.isEmpty(e.getContent().trim())) {
            ret = getString(R.string.erp_log_warn_content_empty);
        }
        if (TextUtils.isEmpty(e.getsInDepCode())) {
            ret = getString(R.string.erp_log_warn_department_empty);
        }
        if (EnFillLog.LOG_XM_REQUIRED == e.getLogNeedXm()) {
            if (TextUtils.isEmpty(e.getsXMCode()))
                ret = getString(R.string.erp_log_warn_project_empty);
        }
        return ret;
    }

    /**
     * Sends mLogData with the date stored as the date view's tag by onDateSelect, which
     * onCreateView always calls before any save.
     */
    void saveLog() {
        SubscriberOnNextListener<List<String>> subscriberOnNextListener = new SubscriberOnNextListener<List<String>>() {
            @Override
            public void onNext(List<String> o) {
                showSaveResult(o);
            }
        };

        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                ToastHelper.displayToastWithQuickClose(FillLogFragment.this.getActivity(),
                        AppFactory.instance().getApplicationContext().getString(R.string.erp_log_hint_save_failure));
            }
        };

        cancelLastSaveLogsSubscriber();
        mSaveLogsSubscriber = new ProgressSubscriber<>(false, true, subscriberOnNextListener, subscriberOnErrorListener, this.getActivity());

        SubmitLogs task = new SubmitLogs();
        task.execute(mLogData, (Date) mDateView.getTag(), mSaveLogsSubscriber);
    }

    void cancelLastSaveLogsSubscriber() {
        if (mSaveLogsSubscriber != null) {
            mSaveLogsSubscriber.onCancelProgress();
        }
    }

    /**
     * ret is read as a status at index 0 and a message at index 1. "1" refetches the same date,
     * shows any nonempty message in a dialog and toasts success; any other status toasts the
     * message. Nothing happens once the fragment has no activity.
     */
    void showSaveResult(List<String> ret) {
        Activity act = getActivity();
        if (act != null) {
            if ("1".equals(ret.get(0))) {
                // 提交成功返回1
                // 成功后刷新日志界面
                onDateSelect((Date) mDateView.getTag(), new EnLogStatus(100));
                // 提示
                if (!TextUtils.isEmpty(ret.get(1))) {
                    showWarnDlg(ret.get(1));
                }
                ToastHelper.displayToastWithQuickClose(act, act.getString(R.string.erp_log_hint_save_success));
            } else {
                ToastHelper.displayToastWithQuickClose(act, ret.get(1));
            }
        }
    }

    void showWarnDlg(String msg) {
        Activity act = getActivity();
        if (act != null) {
            LogConfirmDialog dlg = new LogConfirmDialog(act);
            dlg.setContent(msg);
            dlg.show();
        }
    }

    /**
     * The row that last launched an activity through launchActivityForResult; only one row is
     * remembered, so a later launch replaces it.
     */
    private LogFillView mCallback;

    /**
     * Row request codes must fit in the low four bits, and the mask marks them: row code 0x2 is
     * sent as 0xf2 and handed back as 0x2. The fragment's own code 0x3 has no mask bits, so the
     * two never collide.
     */
    static final int REQUEST_CODE_MASK = 0x000000f0;
    private static final int REQUEST_CODE_SELECTTASK = 0x00000003;

    @Override
    public void launchActivityForResult(Intent intent,
                                        int requestCode,
                                        LogFillView callback) {
        if ((requestCode & REQUEST_CODE_MASK) != 0)
            throw new RuntimeException("requestCode can not be larger than 0x0000000f");
        mCallback = callback;
        super.startActivityForResult(intent, requestCode | REQUEST_CODE_MASK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; other results are dropped, including those for rows.
        if (resultCode == Activity.RESULT_OK) {
            if ((requestCode & REQUEST_CODE_MASK) != 0 && mCallback != null) {
                mCallback.onLaunchActivityResult(requestCode & 0x0f, resultCode, data);
            } else if (REQUEST_CODE_SELECTTASK == requestCode) {
                @SuppressWarnings("unchecked")
                ArrayList<EnFillLog> tasks = (ArrayList<EnFillLog>)data.getSerializableExtra("tasks");
                if (tasks.size() > 0 && mLogData != null) {
                    mDeleteEntities.removeAll(tasks);
                    addItems(tasks);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Tabs stay disabled while an editor panel is open, matching the touch mask in onTouch.
     */
    @Override
    public boolean enableTabs(Activity ctx) {
        boolean edit = mFillTimeView.getVisibility() == View.VISIBLE ||
                mFillProgressView.getVisibility() == View.VISIBLE;
        return !edit;
    }

    /**
     * mLogData becomes the given list itself, not a copy, and all rows are rebuilt with one shared
     * LayoutParams; null changes nothing.
     */
    private void bindData(List<EnFillLog> logItems) {
        if (logItems != null) {
            mLogData = logItems;
            mLogListView.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            for (EnFillLog t : logItems) {
                addItem(t, lp);
            }
        }
    }

    /**
     * Appends to mLogData, so it needs a bound list; the only caller checks mLogData for null
     * first.
     */
    private void addItems(List<EnFillLog> logItems) {
        if (logItems == null || logItems.size() == 0) {
            return;
        }

        mLogData.addAll(logItems);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (EnFillLog t : logItems) {
            addItem(t, lp);
        }
    }

    /**
     * Each row is tagged with its entry, which the delete listener reads back, and is editable
     * unless the button shows the "modify" text.
     */
    private void addItem(EnFillLog t, LinearLayout.LayoutParams lp) {
        if (lp == null) {
            lp = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        LogFillView log = new LogFillView(getActivity());
        log.setOnMotionViewRequestListener(this);
        log.setActivityResult(this);
        log.initWithTask(t);
        log.setTag(t);
        log.setEditAble(!getString(R.string.erp_log_btn_modify).equals(mSaveButtonTextView.getText().toString()));
        log.setDeleteListener(mDeleteClickListener);
        mLogListView.addView(log, lp);
    }

    private void removeItem(EnFillLog t) {
        // The index is taken before removal so the view at the same position can be dropped;
        // indexOf uses equals and finds the first equal entry.
        int index = mLogData.indexOf(t);
        mLogData.remove(t);
        if (-1 != index)
            mLogListView.removeViewAt(index);
    }

    /**
     * Re-applies editability to every row after a mode switch, using the same button-text test as
     * addItem.
     */
    private void notifyDataSetChanged() {
        int count = mLogListView.getChildCount();
        for (int i=0; i<count; i++) {
            LogFillView view = (LogFillView) mLogListView.getChildAt(i);
            view.setEditAble(!getString(R.string.erp_log_btn_modify).equals(mSaveButtonTextView.getText().toString()));
        }
    }

    /**
     * Loads, on the io scheduler, the filled log for the date and the task list, and delivers a
     * DataHolder on the main thread. The filled log is fetched at most once per instance, and only
     * while the status has a nonzero getbIllegal().
     */
    static class FetchTasks {
        private final Date mFetchDate;
        private final EnLogStatus mEnLogStatus;
        private EnFilledLog mFilledLog = null;

        FetchTasks(Date d, EnLogStatus r) {
            mFetchDate = d;
            mEnLogStatus = r;
        }

        public void execute(final ArrayList<EnFillLog> deleteEntities, Subscriber<DataHolder> subscriber) {
            // Filled in the background and handed to deleteEntities on the main thread.
            final ArrayList<EnFillLog> pending = new ArrayList<>();
            Observable.create(new Observable.OnSubscribe<DataHolder>() {

                @Override
                public void call(Subscriber<? super DataHolder> subscriber) {
                    try {
                        if (mFilledLog == null && mEnLogStatus != null && mEnLogStatus.getbIllegal() != 0)
                            mFilledLog = BzLog.GetLogByCode(ErpUserConfig.getInstance().getUserCode(), mFetchDate);
                        List<EnFillLog> tasks = BzLog.getTaskList(mFetchDate, ErpUserConfig.getInstance().getUserCode());
                        List<EnFillLog> fillLogs = checkExistFilledLog(mFilledLog);
                        // With existing logs, the tasks left after removing the filled ones, minus
                        // those with empty codes, become hidden candidates. Without logs every
                        // task becomes a candidate and the shown list is reduced to one blank
                        // entry, so editing starts with a single empty row.
                        if (fillLogs != null) {
                            tasks.removeAll(fillLogs);
                            pending.addAll(tasks);
                            LogUtil.filterEmptyCodeLogs(pending);
                        } else {
                            pending.addAll(tasks);
                            tasks.clear();
                            EnFillLog item = createEmptyFillLogItem();
                            tasks.add(item);
                        }
                        DataHolder dataHolder = new DataHolder(fillLogs, tasks);
                        subscriber.onNext(dataHolder);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<DataHolder>() {
                        @Override
                        public void call(DataHolder dataHolder) {
                            deleteEntities.addAll(pending);
                        }
                    })
                    .subscribe(subscriber);
        }

        /**
         * Returns a copy of the filled entries, or null when there is no log or it is empty; null
         * is what selects "save" mode in displayLog.
         */
        static List<EnFillLog> checkExistFilledLog(EnFilledLog filledLogs) {
            boolean exist = filledLogs != null && filledLogs.getData() != null && filledLogs.getData().size() > 0;
            return exist ? new ArrayList<>(filledLogs.getData()) : null;
        }

    }

    /**
     * Builds commit rows and calls BzLog.saveLogs for the current user on the io scheduler,
     * delivering the returned strings on the main thread.
     */
    static class SubmitLogs {

        public void execute(final List<EnFillLog> logs, final Date date, Subscriber<List<String>> subscriber) {
            Observable.create(new Observable.OnSubscribe<List<String>>() {

                @Override
                public void call(Subscriber<? super List<String>> subscriber) {
                    try {
                        List<List<Object>> commitArray = commitArray(logs);
                        List<String> ret = BzLog.saveLogs(ErpUserConfig.getInstance().getUserCode(), date, commitArray);
                        subscriber.onNext(ret);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }

        /**
         * Entries with zero hours are left out, e.g. hours of 3, 0 and 5 send two rows; each kept
         * entry becomes one toCommitList row.
         */
        private List<List<Object>> commitArray(List<EnFillLog> data) {
            ArrayList<EnFillLog> commitList = new ArrayList<>();
            for (EnFillLog e : data) {
                if (e.getlTimeNum() != 0.0f)
                    commitList.add(e);
            }
            List<List<Object>> commitArray = new ArrayList<>();
            for (EnFillLog e : commitList) {
                commitArray.add(e.toCommitList());
            }
            return commitArray;
        }
    }

    /**
     * filledLogs is null when nothing was filled for the date; tasks holds the rows to show in
     * that case.
     */
    static class DataHolder {
        private final List<EnFillLog> filledLogs, tasks;
        DataHolder(List<EnFillLog> filledLogs, List<EnFillLog> tasks) {
            this.filledLogs = filledLogs;
            this.tasks = tasks;
        }
    }

}
