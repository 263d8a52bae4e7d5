/*
 * Shows a list of report items, each with a name, a value and an editable adjusted value, in one
 * of two modes picked by the "feedback" intent extra. In edit mode the user types adjusted values,
 * and the right button sends every non-blank one to BzAttendance.MReportMonthYC. In read-only mode
 * the screen first loads the stored adjusted values with MGetMonthYCDetails, and the right button,
 * after a confirm dialog, calls MAbortEnsreFlow; on success the screen switches to edit mode. Each
 * server call runs on the IO scheduler and reports on the main thread through a ProgressSubscriber
 * kept in a field, which is cancelled before it is replaced and again in onDestroy.
 */
package com.nd.erp.attendance;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.erp.attendance.adapter.MyAdapter;
import com.nd.erp.attendance.entity.EnAppFeedbackItem;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.entity.EnReportValue;
import com.nd.erp.attendance.util.BzAttendance;
import com.nd.erp.attendance.view.OperationDialog;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.util.ArrayList;
import java.util.List;

import nd.erp.sdk.util.BaseHelper;
import nd.erp.sdk.util.ToastHelper;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 月度异常数据确认
 */
public class FeedbackActivity extends ErpSkinActivity implements View.OnClickListener, MyAdapter.MyAdapterViewGetter<EnReportValue>, View.OnTouchListener {

    /**
     * Items passed in the "items" extra; collectYcItems reads them and the details response writes
     * into them.
     */
    private ArrayList<EnReportValue> mDataSource;
    /**
     * Sent only with the commit request.
     */
    private String mEnsureId;
    /**
     * The int "YcCode" extra as text; it becomes "0" when the extra is absent. Used by the revoke
     * and details requests.
     */
    private String mYcCode;
    private ListView mListView;
    private MyAdapter<EnReportValue> mAdapter;
    private TextView mRightButton;
    /**
     * True selects edit mode and false selects read-only mode; it changes the button label, row
     * colours and touch handling, and becomes true after a successful revoke.
     */
    private boolean mIsFeedback;

    public FeedbackActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mEnsureId = getIntent().getStringExtra("EnsureId");
        mDataSource = (ArrayList<EnReportValue>) getIntent().getSerializableExtra("items");
        mIsFeedback = getIntent().getBooleanExtra("feedback", true);
        mYcCode = String.valueOf(getIntent().getIntExtra("YcCode", 0));

        setContentView(R.layout.erp_attendance_activity_feedback);

        mRightButton = (TextView) findViewById(R.id.right);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.right).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.listView);
        mAdapter = new MyAdapter<EnReportValue>(mDataSource, this);
        mListView.setAdapter(mAdapter);
        // Only read-only mode loads server values, which then fill in the adjusted values of
        // matching rows.
        if(!mIsFeedback) {
            requestGetMonthYCDetails();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels all three requests so no reply is handled after the activity is gone.
        cancelLastGetMonthYCDetailsSubscriber();
        cancelLastRevokeFeedbackSubscriber();
        cancelLastCommitFeedbackSubscriber();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.right == id) {
            // The action is chosen by the button's current label, which notifyDataSetChanged sets
            // from mIsFeedback.
            String value = mRightButton.getText().toString();
            if(getString(R.string.erp_attendance_feedback_commit).equals(value)) {
                requestCommitFeedback();
            } else {
                // Any label other than the commit text leads to revoking, which needs the user to
                // confirm first.
                final OperationDialog dlg = new OperationDialog(this);
                dlg.setTitleText(getString(R.string.erp_attendance_feedback_dlg_title));
                dlg.setContentText(getString(R.string.erp_attendance_feedback_dlg_content));
                dlg.setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch(which) {
                            // Only the positive button acts; any other button just closes the
                            // dialog.
                            case DialogInterface.BUTTON_POSITIVE: {
                                requestRevokeFeedback();
                                break;
                            }
                        }
                    }
                });
                dlg.show();
            }
        } else if (R.id.back == id) {
            onBackPressed();
        }
    }

    /**
     * Joins the string form of each item whose adjusted value has non-space text, using "&"
     * between entries. Example: adjusted values "2", "", " " and "5" give two entries, "A&B",
     * where A and B are the toString results of the first and fourth items. An empty source gives
     * "".
     */
    String collectYcItems() {
        StringBuilder sb = new StringBuilder();
        for (EnReportValue e : mDataSource) {
            if(!TextUtils.isEmpty(e.adjustedValue) && !TextUtils.isEmpty(e.adjustedValue.trim())) {
                // Puts a separator before every entry except the first, so the result has no
                // leading or trailing "&".
                if(sb.length() != 0){
                    sb.append("&");
                }
                sb.append(e.toString());
            }
        }
        return sb.toString();
    }

    /**
     * Redraws the rows and syncs the right button label with the mode, so onClick picks the
     * matching action next time.
     */
    void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
        if (mIsFeedback) {
            mRightButton.setText(getString(R.string.erp_attendance_feedback_commit));
        } else {
            mRightButton.setText(getString(R.string.erp_attendance_feedback_revoke));
        }
    }


    @Override
    public View getView(MyAdapter<EnReportValue> adapter, int position, View converView, ViewGroup parent) {
        // A recycled row keeps its old views and its old watcher in the tag; only a new row is
        // inflated.
        if (converView == null) {
            converView = LayoutInflater.from(this).inflate(R.layout.erp_attendance_item_feedback_child, null);
        }
        EnReportValue item = adapter.getItem(position);
        TextView name = (TextView) converView.findViewById(R.id.key);
        TextView value = (TextView) converView.findViewById(R.id.value);
        TextView adjustedValue = (TextView) converView.findViewById(R.id.feedback);
        name.setText(item.name);
        value.setText(item.value);

        boolean focus = false;
        // The tag holds the watcher attached by the previous bind of this view.
        ReportTextWatch oldTextWatch = (ReportTextWatch) adjustedValue.getTag();
        if(null != oldTextWatch) {
            focus = oldTextWatch.isFocus();
            // The old watcher must be removed before setText below, or setting this item's text
            // would overwrite the adjusted value of the item the view showed before.
            adjustedValue.removeTextChangedListener(oldTextWatch);
        }
        // The view keeps focus only if its previous watcher was the last one to get an edit, so a
        // recycled row does not take focus it never had.
        if(focus && !adjustedValue.isFocused()) {
            adjustedValue.requestFocus();
        } else if(!focus && adjustedValue.isFocused()) {
            adjustedValue.clearFocus();
        }
        // The new watcher is added after setText, so loading the text does not count as an edit
        // and leaves the shared focus marker alone.
        adjustedValue.setText(item.adjustedValue);
        ReportTextWatch textWatch = new ReportTextWatch(item);
        adjustedValue.addTextChangedListener(textWatch);
        adjustedValue.setTag(textWatch);

        // Edit mode: touches reach the field, the row is grey, and a filled adjusted value shows
        // in blue.
        if(mIsFeedback) {
            adjustedValue.setOnTouchListener(null);
            int color = 0xFF737373;
            name.setTextColor(color);
            value.setTextColor(color);
            adjustedValue.setTextColor(color);
            if(!TextUtils.isEmpty(item.adjustedValue)) {
                adjustedValue.setTextColor(0xFF57A7F9);
            }
        } else {
            adjustedValue.setOnTouchListener(this);
            int color = 0xFF737373;
            if(!TextUtils.isEmpty(item.adjustedValue)) {
                color = 0xFFFF0F48;
            }
            name.setTextColor(color);
            value.setTextColor(color);
            adjustedValue.setTextColor(color);
        }

        return converView;
    }

    /**
     * Builds a header row only when none is passed in; a reused header gets only the new text.
     * detail is a drawable resource shown on the right. The row is 40dp tall at least, with 10dp
     * padding on the left and right.
     */
    TextView getTitleView(TextView headerView, String name, int detail) {
        int padding;
        if (headerView == null) {
            headerView = new TextView(this);
            headerView.setMinHeight((int)BaseHelper.dip2px(this, 40));
            headerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, detail, 0);
            headerView.setBackgroundColor(0xFFF6F6F5);
            headerView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            padding = (int)BaseHelper.dip2px(this, 10);
            headerView.setPadding(padding, 0, padding, 0);
            headerView.setTextSize(14);
            headerView.setTextColor(0xFF737373);
        }

        headerView.setText(name);
        return headerView;
    }

    // Consumes touches so the adjusted value cannot be edited in read-only mode
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Writes each edit of one row's adjusted value field into the item it was made for.
     */
    static class ReportTextWatch implements TextWatcher {
        private EnReportValue holdData;
        /**
         * Static, so it is shared by all watchers; it holds whichever watcher last saw a text
         * change, making at most one of them report isFocus as true.
         */
        private static ReportTextWatch focus;

        ReportTextWatch(EnReportValue data) {
            holdData = data;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The item gets the full current text, including blanks; collectYcItems skips text
            // that is blank after trimming.
            holdData.adjustedValue = s.toString();
            focus = this;
        }

        public boolean isFocus() {
            return this == focus;
        }
    }

    private ProgressSubscriber<EnAppMsgNotice> mLastCommitFeedbackSubscriber;
    /**
     * Runs MReportMonthYC on the IO scheduler and passes its result or exception to the subscriber
     * on the main thread.
     */
    static class CommitFeedback {
        public void execute(final String ensureId, final String memo, final String ycData, Subscriber<EnAppMsgNotice> subscriber){
            Observable.create(new Observable.OnSubscribe<EnAppMsgNotice>() {
                @Override
                public void call(Subscriber<? super EnAppMsgNotice> subscriber) {
                    try {
                        EnAppMsgNotice ret = BzAttendance.MReportMonthYC(ensureId, memo, ycData);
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

    private void requestCommitFeedback() {
        SubscriberOnNextListener<EnAppMsgNotice> subscriberOnNextListener = new SubscriberOnNextListener<EnAppMsgNotice>() {
            @Override
            public void onNext(EnAppMsgNotice ret) {
                // Code 1 is read as success. Any other code shows the server's message and leaves
                // the screen open.
                if(ret.getCode() == 1) {
                    mIsFeedback = true;
                    ToastHelper.displayToastWithQuickClose(getApplicationContext(),
                            getString(R.string.erp_attendance_feedback_confirm_success));
                    finish();
                } else {
                    ToastHelper.displayToastWithQuickClose(getApplicationContext(),
                            ret.getMessage());
                }
            }
        };
        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                ToastHelper.displayToastWithQuickClose(getApplicationContext(),
                        getString(R.string.erp_attendance_feedback_confirm_failure));
            }
        };

        // Any earlier commit subscriber is cancelled so only the latest request drives the
        // progress UI and callbacks.
        cancelLastCommitFeedbackSubscriber();
        mLastCommitFeedbackSubscriber = new ProgressSubscriber<EnAppMsgNotice>(
                true, true,
                subscriberOnNextListener,
                subscriberOnErrorListener,
                this
        );
        // The memo is a fixed resource string, and the data is the "&"-joined adjusted values from
        // collectYcItems.
        new CommitFeedback().execute(mEnsureId, getString(R.string.erp_attendance_feedback_data_wrong), collectYcItems(), mLastCommitFeedbackSubscriber);

    }

    private void cancelLastCommitFeedbackSubscriber() {
        if(null != mLastCommitFeedbackSubscriber) {
            mLastCommitFeedbackSubscriber.onCancelProgress();
        }
    }

    private ProgressSubscriber<EnAppMsgNotice> mLastRevokeFeedbackSubscriber;
    /**
     * Same pattern as CommitFeedback, wrapping MAbortEnsreFlow for one YcCode.
     */
    static class RevokeFeedback {
        public void execute(final String ycCode, Subscriber<EnAppMsgNotice> subscriber) {
            Observable.create(new Observable.OnSubscribe<EnAppMsgNotice>() {
                @Override
                public void call(Subscriber<? super EnAppMsgNotice> subscriber) {
                    try {
                        EnAppMsgNotice ret = BzAttendance.MAbortEnsreFlow(ycCode);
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

    private void requestRevokeFeedback() {
        SubscriberOnNextListener<EnAppMsgNotice> subscriberOnNextListener = new SubscriberOnNextListener<EnAppMsgNotice>() {
            @Override
            public void onNext(EnAppMsgNotice ret) {
                // After a successful revoke the screen stays open and switches to edit mode:
                // notifyDataSetChanged relabels the button as commit, and the next getView binds
                // drop the touch blocker and use edit-mode colours.
                if(ret.getCode() == 1) {
                    mIsFeedback = true;
                    notifyDataSetChanged();
                    ToastHelper.displayToastWithQuickClose(getApplicationContext(),
                            getString(R.string.erp_attendance_feedback_revoke_success));
                } else {
                    ToastHelper.displayToastWithQuickClose(getApplicationContext(),
                            ret.getMessage());
                }

            }
        };
        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                ToastHelper.displayToastWithQuickClose(getApplicationContext(),
                        getString(R.string.erp_attendance_feedback_revoke_failure));
            }
        };

        cancelLastRevokeFeedbackSubscriber();
        mLastRevokeFeedbackSubscriber = new ProgressSubscriber<EnAppMsgNotice>(
                true, true,
                subscriberOnNextListener,
                subscriberOnErrorListener,
                this
        );
        new RevokeFeedback().execute(mYcCode, mLastRevokeFeedbackSubscriber);

    }

    private void cancelLastRevokeFeedbackSubscriber() {
        if(null != mLastRevokeFeedbackSubscriber) {
            mLastRevokeFeedbackSubscriber.onCancelProgress();
        }
    }

    private ProgressSubscriber<List<EnAppFeedbackItem>> mLastGetMonthYCDetailsSubscriber;
    /**
     * Same pattern, wrapping MGetMonthYCDetails and sending the list it returns.
     */
    static class GetMonthYCDetails {
        public void execute(final String ycCode, Subscriber<List<EnAppFeedbackItem>> subscriber) {
            Observable.create(new Observable.OnSubscribe<List<EnAppFeedbackItem>>() {
                @Override
                public void call(Subscriber<? super List<EnAppFeedbackItem>> subscriber) {
                    try {
                        List<EnAppFeedbackItem> ret = BzAttendance.MGetMonthYCDetails(ycCode);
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


    private void requestGetMonthYCDetails() {
        SubscriberOnNextListener<List<EnAppFeedbackItem>> subscriberOnNextListener = new SubscriberOnNextListener<List<EnAppFeedbackItem>>() {
            @Override
            public void onNext(List<EnAppFeedbackItem> ret) {
                if (null != ret) {
                    // Each server entry updates only the first item whose key equals the entry's
                    // item name. Example: a name matching an item's key with new value 3 sets that
                    // item's adjusted value to "3". Entries with no match are ignored.
                    for (EnAppFeedbackItem e: ret) {
                        for (EnReportValue item: mDataSource) {
                            if(e.getsKQItemName().equals(item.key)) {
                                item.adjustedValue = String.valueOf(e.getlNewValue());
                                break;
                            }
                        }
                    }
                    // A null list changes nothing and skips the refresh, so the button keeps its
                    // layout label.
                    notifyDataSetChanged();
                }
            }
        };

        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                // A RuntimeException's own message is shown; other errors get a generic failure
                // text.
                if(e instanceof RuntimeException) {
                    ToastHelper.displayToastWithQuickClose(getApplicationContext(), e.getMessage());
                } else {
                    ToastHelper.displayToastWithQuickClose(getApplicationContext(),
                            getString(R.string.erp_attendance_feedback_get_fail));
                }
            }
        };

        cancelLastGetMonthYCDetailsSubscriber();
        // Unlike the other two requests, this one passes false as the first flag.
        mLastGetMonthYCDetailsSubscriber = new ProgressSubscriber<List<EnAppFeedbackItem>>(
                false, true,
                subscriberOnNextListener,
                subscriberOnErrorListener,
                this
        );
        new GetMonthYCDetails().execute(mYcCode, mLastGetMonthYCDetailsSubscriber);
    }

    private void cancelLastGetMonthYCDetailsSubscriber() {
        if(null != mLastGetMonthYCDetailsSubscriber) {
            mLastGetMonthYCDetailsSubscriber.onCancelProgress();
        }
    }
}
