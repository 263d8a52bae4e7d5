/*
 * Base fragment for an attendance form: it holds a start and end time, a project, a person, a
 * phone number and a list of uploaded images, and routes the save, reset and cancel buttons to
 * overridable methods or an OrderOperationListener. Time edits come from three places: a suggested
 * range fetched from the server, the duration list, and a two-step date picker. All three end in
 * setStartEndTime, which redraws the range, syncs the list and asks the server for the hour count.
 * Picks made in other activities come back through onActivityResult, keyed by the REQUESTCODE
 * constants. Server calls run on the io scheduler and report on the main thread, and image uploads
 * run on background threads that share mDataSource and mUploading with the UI.
 */
package com.nd.erp.attendance;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.erp.android.view.SelectProject;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.attendance.entity.EnQjTime;
import com.nd.erp.attendance.util.BzAttendance;
import com.nd.erp.attendance.view.ProgressTextView;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.builder.DateUseTimeRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import nd.erp.sdk.http.raw.FileTransport;
import nd.erp.sdk.ui.ToDoTimeList;
import nd.erp.sdk.util.BaseHelper;
import nd.erp.sdk.util.IOHelper;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * initTimeViews, initSelectProject, initSelectPerson and initUpload each fill view fields that
 * later methods use without null checks, so a subclass must call the matching init method before
 * that feature is used.
 */
public class AbstractFillOrderFragment extends Fragment
        implements ToDoTimeList.OnItemSelectListener, View.OnClickListener {

    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them, so each must
     * stay distinct.
     */
    static final int REQUESTCODE_SELECT_TIME = 1;
    static final int REQUESTCODE_SELECT_PERSON = 2;
    static final int REQUESTCODE_SELECT_PROJECT = 3;
    static final int REQUESTCODE_SELECT_IMAGE = 4;

    /**
     * Bill type index, turned into a server code through BzAttendance.getCodeByIndex; in GetQjTime
     * the value 8 is looked up as 2.
     */
    private int mOrderType;
    private String mBillCode;

    /**
     * Day used to ask for a suggested range; it may stay null, in which case GetSuggestQjTime uses
     * the current date without storing it.
     */
    private Date mDate;

    /**
     * The selected range. Both Calendars are changed in place by every time edit and are handed
     * out directly by getStart and getEnd, so a caller that changes them changes the form state
     * without a redraw.
     */
    private Calendar mStartTime;
    private Calendar mEndTime;
    /**
     * Latest server result for the current range; it is set to null each time a new calculation
     * starts, and element 3 is shown as the hour count.
     */
    private List<String> mQjTime;
    private ToDoTimeList mToDoTimeList;
    /**
     * True only until initTimeList finishes, so the first onItemSelect(0) does not try to move the
     * list selection while the list is being set up.
     */
    private boolean mToDoTimeListFirstInit = true;
    private TextView mDateTimeView;
    private TextView mTimeHintView;
    private TextView mHourCountView;
    /**
     * Labels for the duration list; entry i stands for (i + 1) * 30 minutes, as onItemSelect
     * computes.
     */
    protected String[] mTimeArray;

    /**
     * Used both to show the range and to parse the stime/etime extras; SimpleDateFormat is not
     * thread-safe, so it stays on the main thread.
     */
    protected final SimpleDateFormat YYYYMMDDHHMM = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    private TextView mProjectView;
    /**
     * Index 0 holds the code and index 1 the display name; both stay null until a project is
     * picked.
     */
    private String[] mProjectCodeName = new String[2];

    private TextView mPersonView;
    /**
     * Same layout as mProjectCodeName, filled asynchronously by onUserChoice.
     */
    private String[] mPersonCodeName = new String[2];

    /**
     * Cached number from the server, set only when it passes validPhone; once set, getPhone no
     * longer calls the server.
     */
    private String mPhone;

    private LinearLayout mUploadListView;

    private OrderOperationListener mOrderOperationListener;

    /**
     * Must be set before initTimeViews, because the suggestion and hour-count requests read
     * mOrderType when they start.
     */
    public void setOrderType(int orderType) {
        mOrderType = orderType;
    }

    public int getOrderType() {
        return mOrderType;
    }

    public String getBillCode() {
        return mBillCode;
    }

    public void setBillCode(String billCode) {
        this.mBillCode = billCode;
    }

    public void setDate(Date date) {
        mDate = date;
    }

    public Date getDate() {
        // Lazily defaults to now and keeps that value, so repeated calls return the same Date.
        if (mDate == null){
            mDate = new Date();
        }
        return mDate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTimeArray = getActivity().getResources().getStringArray(R.array.erp_attendance_arr_time_select);
        // Start defaults to today at 09:00, with seconds and milliseconds left at their current
        // values; end defaults to the current moment, so until the list or the suggestion sets it
        // the end may lie before the start.
        mStartTime = Calendar.getInstance();
        mStartTime.set(Calendar.HOUR_OF_DAY, 9);
        mStartTime.set(Calendar.MINUTE, 0);
        mEndTime = Calendar.getInstance();
    }

    protected Calendar getStart() {
        return mStartTime;
    }

    protected Calendar getEnd() {
        return mEndTime;
    }

    protected List<String> getQJTime() {
        return mQjTime;
    }

    /**
     * Order matters: setStartEndTime, reached through the onItemSelect(0) in initTimeList, writes
     * to mDateTimeView, and its request writes to mHourCountView, so both views must be found
     * first. The suggestion request goes last so that its range, when it arrives, replaces the
     * default 30-minute one.
     */
    protected void initTimeViews(View root) {
        initDateView(root);
        initHourCountView(root);
        initTimeList(root);
        mTimeHintView = (TextView) root.findViewById(R.id.timehint);
        requestGetSuggestQjTime();
    }

    private void requestGetSuggestQjTime() {

        SubscriberOnNextListener<EnQjTime> subscriberOnNextListener = new SubscriberOnNextListener<EnQjTime>() {
            @Override
            public void onNext(EnQjTime ret) {
                // Only a response carrying both dates replaces the range. setStartEndTime then
                // redraws and starts a GetQjTime request, whose answer later overwrites the
                // suggested hour count shown here.
                if (ret != null && ret.getsDate() != null && ret.geteDate() != null) {
                    mStartTime.setTime(ret.getsDate());
                    mEndTime.setTime(ret.geteDate());
                    setStartEndTime();
                    mHourCountView.setText(genHourCountText(ret.getTHour()));
                }
            }
        };

        // The previous suggestion subscriber is told to cancel before it is replaced, so only one
        // suggestion request is tracked at a time.
        cancelGetSuggestQjTime();
        mLastGetSuggestQjTimeSubscriber = new ProgressSubscriber<EnQjTime>(false, true, subscriberOnNextListener,
                null, getActivity());
        // Passes the raw mDate rather than getDate(), so a null date becomes now inside
        // GetSuggestQjTime without being stored.
        new GetSuggestQjTime().execute(mDate, mOrderType, mLastGetSuggestQjTimeSubscriber);
    }

    private ProgressSubscriber<EnQjTime> mLastGetSuggestQjTimeSubscriber;

    private void cancelGetSuggestQjTime() {
        if (mLastGetSuggestQjTimeSubscriber != null) {
            mLastGetSuggestQjTimeSubscriber.onCancelProgress();
        }
    }

    private void initTimeList(View root) {
        mToDoTimeList = (ToDoTimeList) root.findViewById(R.id.duration);
        mToDoTimeList.setTextColor(0xff7d7d7d);
        mToDoTimeList.setSelectedTextColor(0xff4d96e0);
        // Each row is 48 dp tall, converted to pixels for this device.
        mToDoTimeList.setDataSource(mTimeArray, this, (int) BaseHelper.dip2px(getActivity(), 48.0F));
        mToDoTimeList.setSelectIndicator(new ColorDrawable(0xffedf2f6));

        // Selecting index 0 sets the end to start plus 30 minutes and starts the first hour
        // calculation; the flag is cleared only afterwards, so this call skips setSelectIndex.
        onItemSelect(0);
        mToDoTimeListFirstInit = false;
    }

    private void initDateView(View root) {
        mDateTimeView = (TextView) root.findViewById(R.id.date);
        mDateTimeView.setText(genDateString(getStart(), getEnd()));
        mDateTimeView.setOnClickListener(this);
    }

    private void initHourCountView(View root) {
        mHourCountView = (TextView) root.findViewById(R.id.hourcount);
    }

    /**
     * Copies the instants into the existing Calendars instead of replacing them. An exception,
     * such as a null argument, is printed and swallowed; if it comes from end, the start has
     * already changed.
     */
    protected void setTime(Date start, Date end) {
        try {
            mStartTime.setTimeInMillis(start.getTime());
            mEndTime.setTimeInMillis(end.getTime());
            setStartEndTime();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    private void setStartEndTime() {
        mDateTimeView.setText(genDateString(getStart(), getEnd()));
        // Duration in whole minutes. For 09:00 to 11:00, l is 120, so index is 120 / 30 - 1 = 3,
        // the fourth entry. The list follows only for exact multiples of 30 from 30 to 480 minutes
        // (index 0 to 15); 100 minutes, 9 hours or a negative span leave the selection as it was.
        long l = (mEndTime.getTimeInMillis() - mStartTime.getTimeInMillis()) / 1000 / 60;
        int minute = (int) l;

        int index = minute / 30 - 1;
        if (!mToDoTimeListFirstInit && !(-1 >= index || index >= 16) && l % 30 == 0) {
            // The listener is detached during setSelectIndex so that the selection made here does
            // not call onItemSelect, which would recompute the end and start another request; it
            // is reattached right after.
            mToDoTimeList.setOnItemSelectListener(null);
            mToDoTimeList.setSelectIndex(index, true);
            mToDoTimeList.setOnItemSelectListener(this);
        }

        // Runs on every range change, including changes the list cannot show.
        requestGetQjTime();
    }

    private void requestGetQjTime() {

        final SubscriberOnNextListener<List<String>> subscriberOnNextListener = new SubscriberOnNextListener<List<String>>() {

            @Override
            public void onNext(List<String> qjTime) {
                // Stores whatever arrives, including the null that GetQjTime emits before the real
                // list; index 3 is shown only when the list has at least four entries.
                mQjTime = qjTime;
                if (null != qjTime && qjTime.size() > 3) mHourCountView.setText(genHourCountText(qjTime.get(3)));
            }
        };

        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                // A failed calculation shows a short toast, and mQjTime keeps the null set when
                // the request began.
                GlobalToast.showToast(getActivity(), R.string.erp_attendance_fillfragment_calc_time_fail,
                        Toast.LENGTH_SHORT);
            }
        };

        cancelLastGetQjTimeSubscriber();
        mLastGetQjTimeSubscriber = new ProgressSubscriber<List<String>>(false, true, subscriberOnNextListener,
                subscriberOnErrorListener, getActivity());
        // Calendar.getTime() gives new Date objects, so later edits to the range do not change
        // this request's arguments.
        new GetQjTime().execute(mOrderType, mStartTime.getTime(), mEndTime.getTime(), mLastGetQjTimeSubscriber);
    }

    private void cancelLastGetQjTimeSubscriber() {
        if (null != mLastGetQjTimeSubscriber) mLastGetQjTimeSubscriber.onCancelProgress();
    }

    private ProgressSubscriber<List<String>> mLastGetQjTimeSubscriber;

    /**
     * Requires initTimeViews to have run, since mTimeHintView is found only there.
     */
    protected void setTimeHint(CharSequence hint) {
        mTimeHintView.setText(hint);
    }

    @SuppressWarnings("deprecation")
    CharSequence genHourCountText(String hour) {
        final Activity ctx = getActivity();
        SpannableStringBuilder span = null;
        if (hour == null || ctx == null)
            return span;
        //@formatter:off
        String text = String.format(ctx.getString(R.string.erp_attendance_fillfragment_leave_time_format), hour);
        //@formatter:on
        final int start = text.indexOf(hour);
        int end = start + hour.length();
        span = new SpannableStringBuilder(text);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFFFE4445);
                ds.setTextSize(ds.getTextSize() * 1.2f);
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Returns null once the fragment is detached; otherwise both ends are formatted as yyyy-MM-dd
     * HH:mm into the range resource string.
     */
    String genDateString(Calendar start, Calendar end) {
        final Activity ctx = getActivity();
        if (ctx == null)
            return null;
        //@formatter:off
        return String.format(ctx.getString(R.string.erp_attendance_fillfragment_between_time),
                YYYYMMDDHHMM.format(start.getTime()), YYYYMMDDHHMM.format(end.getTime()));
        //@formatter:on
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        // Two-step picker. The listener receives the start, then opens the end dialog and passes
        // itself, so the second result lands in the same dateResults list. With two dates, the end
        // must be strictly after the start; otherwise a toast appears and the range is unchanged.
        // A result that does not carry exactly one entry is ignored, and each click starts with an
        // empty list.
        if (R.id.date == id) {
            final List<Date> dateResults = new ArrayList<>();
            final OnResultListener onResultListener = new OnResultListener() {

                @Override
                public void onResult(TimePickerResult... result) {
                    if (result.length == 1) {
                        Date date = result[0].getSonarCalendar().getTime();

                        dateResults.add(date);
                        if (dateResults.size() == 2) {
                            Date begin = dateResults.get(0);
                            Date end = dateResults.get(1);
                            if (!end.after(begin)) {
                                GlobalToast.showToast(getActivity(),
                                        R.string.erp_attendance_fillfragment_checkfail_end_not_after_begin,
                                        Toast.LENGTH_SHORT);
                            } else {
                                setTime(begin, end);
                            }
                        } else {
                            createDateTimeDialog(v.getContext().getString(R.string.erp_attendance_label_end_time),
                                    getEnd(), this);
                        }
                    }
                }
            };
            createDateTimeDialog(v.getContext().getString(R.string.erp_attendance_label_start_time), getStart(),
                    onResultListener);
        }
    }

    private void createDateTimeDialog(String title, Calendar time, OnResultListener l) {

        // The picker gets a clone, so its changes never touch mStartTime or mEndTime; values reach
        // the form only through setTime.
        final Builder builder = ((DateUseTimeRangeBuilder) Builder.withDateAndTime().setMinuteOffset(5))
                .setCurrentDate((Calendar) time.clone());
        final TimePickerDialog dialog = builder.buildDialog(getActivity());
        dialog.setOnResultListener(l);
        dialog.show();
        // Forces the title onto the dialog's tv_date_and_time view; if that view is missing or of
        // another type, the exception is printed and the dialog keeps its own header.
        try {
            TextView textView = (TextView) dialog.findViewById(R.id.tv_date_and_time);
            textView.addTextChangedListener(new FixedTextWatcher(textView, title));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pins a TextView to a fixed string: the constructor sets it, and afterTextChanged puts it
     * back whenever something else writes to the view. That restoring setText fires the watcher
     * again, but the text then matches, so the cycle stops after one extra call.
     */
    static final class FixedTextWatcher implements TextWatcher {

        private final TextView textView;
        private final String text;

        FixedTextWatcher(TextView textView, String text) {
            this.textView = textView;
            this.text = text;
            textView.setText(text);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.equals(text, s)) {
                textView.setText(text);
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled picker, is ignored.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (REQUESTCODE_SELECT_TIME == requestCode) {
            try {
                // Both extras must be in yyyy-MM-dd HH:mm form. Both are parsed before setTime
                // runs, so a missing or malformed value is printed and the whole range stays as it
                // was.
                setTime(YYYYMMDDHHMM.parse(data.getStringExtra("stime")),
                        YYYYMMDDHHMM.parse(data.getStringExtra("etime")));
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        } else if (REQUESTCODE_SELECT_PERSON == requestCode) {
            onUserChoice(data);
        } else if (REQUESTCODE_SELECT_PROJECT == requestCode) {
            mProjectCodeName[0] = data.getStringExtra("XmCode"); // ID
            mProjectCodeName[1] = data.getStringExtra("XmName"); // 名称
            // The view shows the name; the code is read later through getProjectCode.
            mProjectView.setText(mProjectCodeName[1]);
        } else if (REQUESTCODE_SELECT_IMAGE == requestCode) {
            Activity act = getActivity();
            if (act != null) {
                ContentResolver resolver = getActivity().getContentResolver();
                try {
                    Uri originalUri = data.getData(); // 获得图片的uri
                    if (originalUri == null)
                        return;
                    InputStream is = resolver.openInputStream(originalUri);
                    // The picked image is copied into app-private storage under a name built from
                    // the current milliseconds, so each pick gets its own file and the upload
                    // reads a local copy rather than the content Uri. An IOException stops here,
                    // before any row is added.
                    mPhotoStoreFile = act.getFileStreamPath(System.currentTimeMillis() + ".jpg");
                    IOHelper.createFile(mPhotoStoreFile);
                    IOHelper.copy(is, new FileOutputStream(mPhotoStoreFile));
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                // Each UploadItem keeps its own File, so a later pick that overwrites
                // mPhotoStoreFile does not affect rows already added.
                UploadItem item = new UploadItem(mPhotoStoreFile);
                addUpload(item);

            }
        }
    }

    private File mPhotoStoreFile;

    /**
     * UserWrapper.onUserChoice runs on the io scheduler and its result is applied on the main
     * thread. A null user leaves the person unchanged; otherwise the person is shown as
     * name(code). Errors are only printed.
     */
    void onUserChoice(final Intent data) {
        Observer<UserWrapper> observer = new Observer<UserWrapper>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(UserWrapper user) {
                if (user != null) {
                    mPersonCodeName[0] = user.code;
                    mPersonCodeName[1] = user.name; // 名称
                    mPersonView.setText(String.format("%s(%s)", mPersonCodeName[1], mPersonCodeName[0]));
                }
            }
        };
        Observable.create(new Observable.OnSubscribe<UserWrapper>() {
            @Override
            public void call(Subscriber<? super UserWrapper> subscriber) {
                UserWrapper user = UserWrapper.onUserChoice(data);
                subscriber.onNext(user);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Maps a list index to an end time measured from the current start: hour = (index + 1) / 2,
     * plus 30 minutes when the index is even, which gives (index + 1) * 30 minutes. Index 0 gives
     * 30 minutes, 1 gives one hour, 4 gives two and a half hours. The start is copied into a new
     * Calendar so it does not move.
     */
    @Override
    public void onItemSelect(int index) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getStart().getTimeInMillis());
        int hour = (index + 1) / 2;
        c.add(Calendar.HOUR_OF_DAY, hour);
        if (index % 2 == 0)
            c.add(Calendar.MINUTE, 30);
        mEndTime.setTimeInMillis(c.getTimeInMillis());
        setStartEndTime();
    }

    protected void initSelectProject(View root) {
        mProjectView = (TextView) root.findViewById(R.id.project);
        mProjectView.setOnClickListener(mProjectClickListener);
    }

    protected String getProjectName() {
        return mProjectCodeName[1];
    }

    protected String getProjectCode() {
        return mProjectCodeName[0];
    }

    protected void initSelectPerson(View root) {
        mPersonView = (TextView) root.findViewById(R.id.person);
        mPersonView.setOnClickListener(mPersonClickListener);
    }

    protected String getPersonName() {
        return mPersonCodeName[1];
    }

    protected String getPersonCode() {
        return mPersonCodeName[0];
    }

    private View.OnClickListener mProjectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), SelectProject.class);
            startActivityForResult(intent, REQUESTCODE_SELECT_PROJECT);
        }
    };

    private View.OnClickListener mPersonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the person picker; its result returns as REQUESTCODE_SELECT_PERSON and is
            // resolved in onUserChoice.
            UserWrapper.startActivityForUser(AbstractFillOrderFragment.this, null, REQUESTCODE_SELECT_PERSON);
        }
    };

    /**
     * Shared by the save, reset and cancel buttons and dispatched on the view id.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (R.id.save == i) {
                commitOrder();
            } else if (R.id.reset == i) {
                resetOrder();
            } else if (R.id.cancel == i) {
                cancelOrder();
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Buttons are wired here, once the subclass view exists; the layout must contain all three
        // ids, since each lookup is used directly.
        final View root = getView();
        if (root != null) {
            root.findViewById(R.id.save).setOnClickListener(mClickListener);
            root.findViewById(R.id.reset).setOnClickListener(mClickListener);
            root.findViewById(R.id.cancel).setOnClickListener(mClickListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells all three tracked request subscribers to cancel; uploads are not tracked here and
        // keep running on their own threads.
        cancelGetSuggestQjTime();
        cancelLastGetPhoneSubscriber();
        cancelLastGetQjTimeSubscriber();
    }

    public void setOrderOperationListener(OrderOperationListener l) {
        mOrderOperationListener = l;
    }

    protected void commitOrder() {
        // Only raises the committing flag, which stays set until completeCommited clears it.
        mCommitting = true;
    }

    protected void cancelOrder() {
        if (mOrderOperationListener != null) {
            mOrderOperationListener.cancel();
        }
    }

    protected void resetOrder() {
        if (mOrderOperationListener != null) {
            mOrderOperationListener.reset();
        }
    }

    protected void successCommited() {
        if (mOrderOperationListener != null) {
            mOrderOperationListener.successCommited();
        }
    }

    private boolean mCommitting = false;

    /**
     * Returns the state as it was and sets the flag if it was clear: the first caller gets false
     * and may go on, and later callers get true until completeCommited.
     */
    protected boolean isCommittingAndSet() {
        boolean isCommitting = isCommitting();
        if (!isCommitting) {
            setCommitting(true);
        }
        return isCommitting;
    }

    protected synchronized boolean isCommitting() {
        return mCommitting;
    }

    protected synchronized void setCommitting(boolean commit) {
        mCommitting = commit;
    }

    protected void completeCommited() {
        setCommitting(false);
    }

    /**
     * Set by whichever UpLoad runs, and cleared when an upload ends or any row is deleted, so with
     * several uploads it shows only the latest change; isUploading relies on it only when there is
     * no list view.
     */
    private AtomicBoolean mUploading = new AtomicBoolean(false);

    /**
     * Successful uploads, keyed by the local copy. Writes and removals in this class lock the map
     * itself, because background uploads add to it while delete clicks remove from it on the main
     * thread. getUploadList hands out this live map.
     */
    private HashMap<File, FileTransport.UploadResult> mDataSource = new HashMap<>();

    protected HashMap<File, FileTransport.UploadResult> getUploadList() {
        return mDataSource;
    }

    protected void initUpload(View root) {
        root.findViewById(R.id.upload_btn).setOnClickListener(mUploadClick);
        mUploadListView = (LinearLayout) root.findViewById(R.id.uploadList);
    }

    @SuppressWarnings("deprecation")
    private View.OnClickListener mUploadClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Storage permission is requested before the system content picker opens. The answer
            // is ignored if the fragment has been detached by then, and a refusal shows a toast.
            RxPermissions.getInstance(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            Activity act = getActivity();
                            if (act != null) {
                                if (granted) {
                                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                    intent.setType("image/*");//选择图片
                                    startActivityForResult(intent, REQUESTCODE_SELECT_IMAGE);
                                } else {
                                    GlobalToast.showToast(act, R.string.erp_attendance_permission_rejected,
                                            Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    });
        }
    };

    /**
     * Per-row upload state, stored as the row view's tag. uploading is volatile because the
     * background UpLoad writes it and isUploading reads it on the main thread; deleted is read and
     * written only while holding the mDataSource lock.
     */
    class UploadItem {

        File file;
        int uploadSize;
        volatile boolean uploading;
        boolean deleted;

        UploadItem(File file) {
            this.file = file;
        }
    }

    /**
     * Created together with the fragment, so it posts to that thread's looper; UpLoad uses it to
     * update rows after background work.
     */
    private Handler mHandler = new Handler();

    private void addUpload(final UploadItem item) {

        final View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.erp_attendance_item_upload,
                mUploadListView, false);
        final ProgressTextView progress = (ProgressTextView) convertView.findViewById(R.id.progress);
        progress.setProgress(item.uploadSize);
        progress.setMax(item.file.length());
        // Percentage of bytes sent. The length is floored at 1 so an empty or missing file does
        // not divide by zero. A new item has uploadSize 0, so the row starts at 0%; 512 of 2048
        // bytes would read 25%.
        int p = (int) (item.uploadSize * 100 / Math.max(1, item.file.length()));
        progress.setText(String.format(Locale.getDefault(), "%s %d%%", item.file.getName(), p));

        convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleted is set under the same lock UpLoad takes before storing its result, so a
                // file removed here is not re-added by an upload finishing at the same moment.
                synchronized (mDataSource) {
                    item.deleted = true;
                    mDataSource.remove(item.file);
                }
                mUploadListView.removeView(convertView);
                mUploading.set(false);
            }
        });

        // Width and height are forced to match the list and wrap the content, whether or not
        // inflation supplied layout params.
        LayoutParams lp = convertView.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(lp);
        } else {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.WRAP_CONTENT;
        }

        // The tag lets isUploading find the item by scanning the list's children.
        convertView.setTag(item);
        mUploadListView.addView(convertView);
        upload(convertView, progress, item);
    }

    /**
     * Uploads one item in the background. It holds only weak references to the row and its
     * progress view, so the views can be collected while the request runs. Because the class is
     * static, it is given the shared map, flag and handler explicitly. A retry reruns this same
     * instance.
     */
    static class UpLoad implements Runnable {

        private WeakReference<View> convertView;
        private WeakReference<ProgressTextView> progress;

        private UploadItem item;

        private HashMap<File, FileTransport.UploadResult> mDataSource;
        private AtomicBoolean mUploading;
        private Handler mHandler;

        UpLoad(View convertView, ProgressTextView progress, UploadItem item,
               HashMap<File, FileTransport.UploadResult> dataSource, AtomicBoolean uploading, Handler handler) {
            this.convertView = new WeakReference<>(convertView);
            this.progress = new WeakReference<>(progress);
            this.item = item;
            mDataSource = dataSource;
            mUploading = uploading;
            mHandler = handler;
        }

        @Override
        public void run() {
            mUploading.set(true);
            item.uploading = true;
            boolean success = false;
            try {
                // The progress view reference is passed to BzAttendance.upload. Only result code 1
                // counts as success, and the result is stored only if the row was not deleted
                // meanwhile.
                FileTransport.UploadResult result = BzAttendance.upload(item.file, this.progress);
                if (result.result == 1) {
                    synchronized (mDataSource) {
                        if (!item.deleted)
                            mDataSource.put(item.file, result);
                    }
                    success = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The flags are cleared in finally so that an upload that throws still leaves the
                // uploading state; view changes are posted to the handler's thread.
                mUploading.set(false);
                item.uploading = false;
                if (!success) {
                    final UpLoad load = this;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // If either view has been collected, the failure is not shown.
                            // Otherwise the row becomes tappable to retry; the listener clears
                            // itself first, so one tap starts one rerun of this UpLoad.
                            ProgressTextView p = progress.get();
                            View v = convertView.get();
                            if (v == null || p == null)
                                return;
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    v.setOnClickListener(null);
                                    ThreadUtil.runBackground(load);
                                }
                            });

                            p.setText(R.string.erp_attendance_fillfragment_upload_fail);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // On success, the row stops responding to taps and its progress
                            // background is tinted to mark completion.
                            ProgressTextView p = progress.get();
                            View v = convertView.get();
                            if (v != null)
                                v.setOnClickListener(null);
                            if (p != null)
                                p.setBackgroundColor(0x6600C997);
                        }
                    });

                }
            }
        }
    }

    public void upload(final View convertView, final ProgressTextView progress, final UploadItem item) {
        // Binds the row to the fragment's shared map, flag and handler and passes the job to
        // ThreadUtil.runBackground.
        ThreadUtil.runBackground(new UpLoad(convertView, progress, item, mDataSource, mUploading, mHandler));
    }

    protected boolean isUploading() {
        // Before initUpload there are no rows, so the shared flag is used; afterwards the result
        // is true if any row's UploadItem is still uploading.
        if (mUploadListView == null)
            return mUploading.get();
        for (int i = 0; i < mUploadListView.getChildCount(); i++) {
            Object tag = mUploadListView.getChildAt(i).getTag();
            if (tag instanceof UploadItem && ((UploadItem) tag).uploading)
                return true;
        }
        return false;
    }

    /**
     * Accepts, for the whole string: 11 digits; 7 or 8 digits; a 3 or 4 digit prefix, a dash and 7
     * or 8 digits, optionally followed by a dash and a 1 to 4 digit extension; or 7 or 8 digits, a
     * dash and a 1 to 4 digit extension. For example, 0123-4567890-12 passes and 0123 4567890
     * fails on the space. A null text throws, and the catch turns that into false.
     */
    static boolean validPhone(String text) {
        try {
            final String pattern = "((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)";
            return Pattern.compile(pattern).matcher(text).matches();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the view's current text, so the view must not be null; the instance overload takes the
     * text directly.
     */
    static boolean isEmpty(TextView text) {
        return TextUtils.isEmpty(text.getText().toString());
    }

    boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Uses the cached number when there is one; otherwise the server answer fills the view later,
     * and only if the field is still empty by then.
     */
    protected void getPhone(TextView phoneView) {
        if (mPhone != null) {
            phoneView.setText(mPhone);
        } else {
            requestGetPhone(phoneView);
        }
    }

    private void requestGetPhone(final TextView phoneView) {
        SubscriberOnNextListener<String> subscriberOnNextListener = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String ret) {
                // Empty or invalid answers are dropped and leave mPhone null, so the next getPhone
                // call asks the server again.
                if (!TextUtils.isEmpty(ret) && validPhone(ret)) {
                    mPhone = ret;
                    if (null != phoneView && isEmpty(phoneView)) phoneView.setText(mPhone);
                }
            }
        };

        cancelLastGetPhoneSubscriber();
        mLastGetPhoneSubscriber = new ProgressSubscriber<String>(false, true, subscriberOnNextListener, null,
                getActivity());
        new GetPhone().execute(mLastGetPhoneSubscriber);
    }

    private ProgressSubscriber<String> mLastGetPhoneSubscriber;

    private void cancelLastGetPhoneSubscriber() {
        if (null != mLastGetPhoneSubscriber) mLastGetPhoneSubscriber.onCancelProgress();
    }

    /**
     * Wraps BzAttendance.MGetMobile in an Observable that runs on the io scheduler and delivers on
     * the main thread; GetSuggestQjTime and GetQjTime follow the same pattern.
     */
    private static class GetPhone {
        void execute(Subscriber<String> subscriber) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        String phone = BzAttendance.MGetMobile();
                        subscriber.onNext(phone);
                    } catch (Exception e) {
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    private static class GetSuggestQjTime {
        void execute(Date sDate, int billType, Subscriber<EnQjTime> subscriber) {
            Observable.create(new Observable.OnSubscribe<EnQjTime>() {
                @Override
                public void call(Subscriber<? super EnQjTime> subscriber) {
                    try {
                        // A null date becomes the current date here, and the bill type is turned
                        // into a server code with getCodeByIndex(billType, 0).
                        EnQjTime ret = BzAttendance.GetSuggestQjTime(BzAttendance.getUserId(), sDate == null
                                ? new Date() : sDate, BzAttendance.getCodeByIndex(billType, 0));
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

    private static class GetQjTime {
        void execute(final int billType, final Date sDate, final Date eDate, Subscriber<List<String>> subscriber) {
            Observable.create(new Observable.OnSubscribe<List<String>>() {
                @Override
                public void call(Subscriber<? super List<String>> subscriber) {
                    try {
                        // The first null emission lets the subscriber clear the previous result
                        // before the calculation, and the real list follows. Bill type 8 is looked
                        // up as type 2.
                        subscriber.onNext(null);
                        int type = billType == 8 ? 2 : billType;
                        List<String> ret = BzAttendance.MGetQjTime(sDate, eDate, BzAttendance.getCodeByIndex(type, 0));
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
     * Callbacks to the host about the form's outcome: cancel and reset are forwarded from the
     * buttons, and successCommited from the successCommited method of this class.
     */
    public interface OrderOperationListener {
        void successCommited();

        void reset();

        void cancel();
    }
}
