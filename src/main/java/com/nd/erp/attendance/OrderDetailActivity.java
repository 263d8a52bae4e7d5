/*
 * Shows one attendance bill passed in the launching intent as a serialized EnAppQjBillInfo. It
 * lets the user abort the bill and then swaps in a refill form for the same bill. onCreate fills
 * the text views from the bill, picking the status text from lState and the time layout from
 * sKCode. The cancel button opens a confirmation dialog whose confirm button calls abort(), which
 * maps sKCode to a server action name. requestAbortBill then runs that action off the main thread,
 * keeping one ProgressSubscriber so a newer request or onDestroy cancels the earlier one. On
 * success replace() loads the matching AbstractFillOrderFragment, which reports back through
 * successCommited, reset and cancel.
 */
package com.nd.erp.attendance;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.entity.EnAppQjBillInfo;
import com.nd.erp.attendance.util.BzAttendance;
import com.nd.erp.skin.activity.ErpSkinFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailActivity extends ErpSkinFragmentActivity implements View.OnClickListener, AbstractFillOrderFragment.OrderOperationListener {
    /**
     * Bill read from the intent in onCreate. When it is absent the fields stay blank, but abort,
     * replace, reset and the cancel dialog all dereference it, so they need it non-null.
     */
    EnAppQjBillInfo mBillInfo;
    private TextView mOrderType;
    private TextView mCode;
    private TextView mCategory;
    private TextView mStatus;
    private TextView mStart;
    private TextView mEnd;
    private TextView mInfo;

    private TextView mStartLabel;
    private TextView mEndLabel;

    /**
     * Used only by formatTime and formatDate, with fixed year-month-day patterns and the China
     * locale, so output does not follow the device locale.
     */
    private final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public OrderDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_attendance_activity_order_detail);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

        mOrderType = (TextView) findViewById(R.id.type);
        mCode = (TextView) findViewById(R.id.code);
        mCategory = (TextView) findViewById(R.id.category);
        mStatus = (TextView) findViewById(R.id.state);
        mStart = (TextView) findViewById(R.id.start);
        mEnd = (TextView) findViewById(R.id.end);
        mInfo = (TextView) findViewById(R.id.info);
        mStartLabel = (TextView) findViewById(R.id.startLabel);
        mEndLabel = (TextView) findViewById(R.id.endLabel);

        // The extra key is the literal class name; if the extra is missing, only the back and
        // cancel listeners set above are active.
        mBillInfo = (EnAppQjBillInfo) getIntent().getSerializableExtra("EnAppQjBillInfo");
        if (mBillInfo != null) {
            mInfo.setText(mBillInfo.getsMemo());
            // Type and category both show the same name derived from sKCode.
            mOrderType.setText(BzAttendance.getOrderName(mBillInfo.getsKCode()));
            mCode.setText(String.valueOf(mBillInfo.getAutoCode()));
            mCategory.setText(BzAttendance.getOrderName(mBillInfo.getsKCode()));
            // Default for every kind of bill is date plus hour:minute; the sKCode branches below
            // may overwrite both rows.
            mStart.setText(formatTime(mBillInfo.getdSDate()));
            mEnd.setText(formatTime(mBillInfo.getdEDate()));
            // Status defaults to submitted, and any lState other than 4, 3 or 2 keeps it. State 4
            // also hides the cancel button, so no abort dialog can be opened for that bill.
            String status = getString(R.string.erp_attendance_status_submitted);
            if (mBillInfo.getlState() == 4) {
                status = getString(R.string.erp_attendance_status_obsolete);
                findViewById(R.id.cancel).setVisibility(View.GONE);
            } else if (mBillInfo.getlState() == 3) {
                status = getString(R.string.erp_attendance_status_rejected);
            } else if (mBillInfo.getlState() == 2) {
                status = getString(R.string.erp_attendance_status_archived);
            }
            mStatus.setText(status);

            // kCode 2000 hides the whole start row (the label's parent view) and fills the end row
            // with the times parsed from sMemo on the end date's day. kCodes 1000, 5000 and 6000
            // show both rows as date only.
            if ("2000".equals(mBillInfo.getsKCode())) {
                ((View) mStartLabel.getParent()).setVisibility(View.GONE);
                mEndLabel.setText(R.string.erp_attendance_label_abnormal_time);
                mEnd.setText(getAbnormalTimes(mBillInfo.getdEDate(), mBillInfo.getsMemo()));
            } else if ("1000".equals(mBillInfo.getsKCode()) || "5000".equals(mBillInfo.getsKCode())
                    || "6000".equals(mBillInfo.getsKCode())) {
                mStart.setText(formatDate(mBillInfo.getdSDate()));
                mEnd.setText(formatDate(mBillInfo.getdEDate()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls onCancelProgress on the last abort subscriber, if one was ever created, just as
        // requestAbortBill does before starting a new request.
        cancelLastAbortBillSubscriber();
    }

    /**
     * Builds one line per comma-separated memo item, each item's hour and minute applied to the
     * day of d. For example, memo "08:30,18:05" gives two lines: that day at 08:30 and that day at
     * 18:05. Both d and memo must be non-null.
     */
    String getAbnormalTimes(Date d, String memo) {
        StringBuilder sb = new StringBuilder();
        String[] items = memo.split(",");
        // Uses the device's default locale, unlike TIME_FORMAT.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // Copy, so setHours/setMinutes do not change the bill's own Date; the same copy is
        // overwritten for each item.
        Date date = new Date(d.getTime());
        for (String item : items) {
            try {
                // An item without a colon or with non-numeric parts makes getHHMM throw, which
                // lands in the fallback below.
                int[] hhmm = getHHMM(item);
                date.setHours(hhmm[0]);
                date.setMinutes(hhmm[1]);

                if (sb.length() != 0) {
                    sb.append("\n");
                }
                sb.append(format.format(date));
            } catch (Exception e) {
                // 格式错误就按老的方法显示
                try {
                    // Fallback appends everything after the first colon of the whole memo, not of
                    // the item. It runs once for each failing item, with no newline between
                    // appends.
                    int index = memo.indexOf(":");
                    if (index != -1) {
                        sb.append(memo.substring(index + 1));
                    }
                } catch (Exception e2) {

                }
            }
        }
        return sb.toString();
    }

    /**
     * Splits on ':' after trimming and returns {hour, minute}. Both parts must be exactly two
     * characters and in range, otherwise the result stays {0, 0}. For example, "09:30" gives {9,
     * 30}, but " 9:30" gives {0, 0} because "9" has length 1. Parts after a second colon are
     * ignored.
     */
    int[] getHHMM(String memo) {
        int[] hhmm = new int[2];
        String[] hhmmArr = memo.trim().split(":");
        int hh = Integer.parseInt(hhmmArr[0]);
        int mm = Integer.parseInt(hhmmArr[1]);
        if (hhmmArr[0].length() == 2 && hhmmArr[1].length() == 2
            && hh <= 23 && hh >= 0
            && mm <= 59 && mm >= 0) {
            hhmm[0] = hh;
            hhmm[1] = mm;
        }
        return hhmm;
    }

    String formatTime(Date date) {
        // A null date shows as an empty field.
        if (date == null) {
            return "";
        }
        return TIME_FORMAT.format(date);
    }

    String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        return DATE_FORMAT.format(date);
    }

    /**
     * Runs after a successful abort. It puts the refill form for this bill into R.id.container and
     * hides the cancel button. When kCode has no form, nothing changes on screen.
     */
    void replace() {
        AbstractFillOrderFragment fragment =
                getRefillOrder(mBillInfo.getsKCode(), String.valueOf(mBillInfo.getAutoCode()));
        if (fragment != null) {
            fragment.setOrderOperationListener(this);
            // commitAllowingStateLoss avoids the IllegalStateException that commit() throws if
            // this network callback arrives after the state has been saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitAllowingStateLoss();
            View v = findViewById(R.id.cancel);
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void successCommited() {
        // The fragment reported a successful submission, so the detail screen closes.
        finish();
    }

    @Override
    public void reset() {
        // Builds a fresh form for the same bill, dropping whatever the current fragment holds.
        // Unlike replace, it leaves the cancel button's visibility untouched.
        AbstractFillOrderFragment fragment =
                getRefillOrder(mBillInfo.getsKCode(), String.valueOf(mBillInfo.getAutoCode()));
        if (fragment != null) {
            fragment.setOrderOperationListener(this);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void cancel() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Back defers to onBackPressed. Cancel opens a confirmation dialog naming the order type
        // and its time span, and only the dialog's confirm button starts the abort.
        int id = v.getId();
        if (R.id.back == id) {
            onBackPressed();
        } else if (R.id.cancel == id) {
            View view = LayoutInflater.from(this).inflate(R.layout.erp_attendance_dialog_cancel, null);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView time = (TextView) view.findViewById(R.id.time);
            String text = String.format(getString(R.string.erp_attendance_abort_confirm_message),
                    mOrderType.getText().toString());
            name.setText(text);
            // Compares the displayed order name with the abnormal-receipt string. For that type it
            // re-parses the memo into times; otherwise it joins the start and end texts as shown.
            if (!getString(R.string.erp_attendance_receipt_abnormal).equals(mOrderType.getText().toString())) {
                text = mStart.getText().toString() + "  -  " + mEnd.getText().toString();
            } else {
                text = getAbnormalTimes(mBillInfo.getdEDate(), mBillInfo.getsMemo());
            }
            time.setText(text);
            // Keeps the dialog at least three quarters of the screen width, e.g. 810 px on a 1080
            // px wide screen.
            view.setMinimumWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.75f));
            final Dialog dlg = new Dialog(this, R.style.ERP_Attendance_Dialog);
            dlg.setContentView(view);
            dlg.show();
            // The dialog's own cancel button only dismisses it; confirm dismisses it and then
            // calls abort.
            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
            view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    abort();
                }
            });
        }
    }

    void abort() {
        // Unmapped kCodes get a toast and send nothing; mapped ones send the bill's AutoCode with
        // the action name.
        String action = getAbortActionByKCode(mBillInfo.getsKCode());
        if (UNKNOWN.equals(action)) {
            GlobalToast.showToast(getApplication(), R.string.erp_attendance_unsupport_abort_message, Toast.LENGTH_SHORT);
        } else {
            requestAbortBill(String.valueOf(mBillInfo.getAutoCode()), action);
        }
    }

    /**
     * Sentinel returned by getAbortActionByKCode when no action matches; abort compares against it
     * with equals.
     */
    final String UNKNOWN = "UNKNOWN";

    /**
     * Several kCodes share one action: 10 to 12 share one, and 13 to 17 plus 23 share another.
     * kCode 1000, which onCreate shows with date-only times, is not listed, so it yields UNKNOWN.
     */
    private String getAbortActionByKCode(final String kCode) {
        String action;
        if ("2000".equals(kCode)) {
            action = "MAbortYCBill";
        } else if ("10".equals(kCode)
                || "11".equals(kCode)
                || "12".equals(kCode)) {
            action = "MAbortOverBill";
        } else if ("18".equals(kCode)) {
            action = "MAbortTXBill";
        } else if ("5000".equals(kCode)) {
            action = "MAbortFeedBill";
        } else if ("6000".equals(kCode)) {
            action = "MAbortTdFeedBill";
        } else if ("13".equals(kCode)
                || "14".equals(kCode)
                || "15".equals(kCode)
                || "16".equals(kCode)
                || "17".equals(kCode)
                || "23".equals(kCode)) {
            action = "MAbortEventBill";
        } else if ("19".equals(kCode)) {
            action = "MAbortGoOffBill";
        } else if ("21".equals(kCode)) {
            action = "MAbortNXLeaveBill";
        } else if ("4000".equals(kCode)) {
            action = "MAbortXJBill";
        } else {
            action = UNKNOWN;
        }
        return action;
    }

    /**
     * 获得补单
     */
    private AbstractFillOrderFragment getRefillOrder(final String kCode,
                                                     final String billCode) {
        // Uses the same kCode groups as getAbortActionByKCode, but picks a fragment class and an
        // order type number. kCodes 18, 13 to 17 plus 23, and 21 all use FillLeaveOrderFragment,
        // with types 1, 2 and 5. kCodes 5000 and 6000 share type 7 but use different classes. An
        // unmatched kCode returns null, which replace and reset treat as having no form.
        AbstractFillOrderFragment ret = null;
        if ("2000".equals(kCode)) {
            ret = new FillAbnormalOrderFragment();
            ret.setOrderType(0);
        } else if ("10".equals(kCode)
                || "11".equals(kCode)
                || "12".equals(kCode)) {
            ret = new FillOvertimeOrderFragment();
            ret.setOrderType(3);
        } else if ("18".equals(kCode)) {
            ret = new FillLeaveOrderFragment();
            ret.setOrderType(1);
        } else if ("5000".equals(kCode)) {
            ret = new FillBreastfeedingLeaveOrderFragment();
            ret.setOrderType(7);
        } else if ("13".equals(kCode)
                || "14".equals(kCode)
                || "15".equals(kCode)
                || "16".equals(kCode)
                || "17".equals(kCode)
                || "23".equals(kCode)) {
            ret = new FillLeaveOrderFragment();
            ret.setOrderType(2);
        } else if ("21".equals(kCode)) {
            ret = new FillLeaveOrderFragment();
            ret.setOrderType(5);
        } else if ("19".equals(kCode)) {
            ret = new FillOfficalOutOrderFragment();
            ret.setOrderType(4);
        } else if ("4000".equals(kCode)) {
            ret = new FillCancelOrderFragment();
            ret.setOrderType(8);
        } else if ("6000".equals(kCode)) {
            ret = new FillBreastfeedingLeaveModifyOrderFragment();
            ret.setOrderType(7);
        }
        if (ret != null) {
            // The form receives the bill's AutoCode as its bill code.
            ret.setBillCode(billCode);
        }
        return ret;
    }

    /**
     * Most recent abort subscriber, kept so that a newer request or onDestroy can call
     * onCancelProgress on it.
     */
    private ProgressSubscriber<EnAppMsgNotice> mLastAbortBillSubscriber;

    private void requestAbortBill(final String billCode, final String action) {
        SubscriberOnNextListener<EnAppMsgNotice> subscriberOnNextListener = new SubscriberOnNextListener<EnAppMsgNotice>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNext(EnAppMsgNotice ret) {
                // Only response code 1 counts as success. It toasts and swaps in the refill form;
                // any other code toasts the server's message, or the generic failure text when
                // there is none.
                if (1 == ret.getCode()) {
                    GlobalToast.showToast(getApplication(), R.string.erp_attendance_abort_success, Toast.LENGTH_SHORT);
                    replace();
                } else {
                    GlobalToast.showToast(getApplication(), (ret.getMessage() != null) ? ret.getMessage() : getString(R.string.erp_attendance_abort_failure), Toast.LENGTH_SHORT);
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
                // A thrown request error gets only the generic failure toast; the exception's
                // message is not shown.
                GlobalToast.showToast(getApplication(), R.string.erp_attendance_abort_failure, Toast.LENGTH_SHORT);
            }
        };
        // Cancels the previous subscriber before replacing the reference, so at most one is
        // tracked.
        cancelLastAbortBillSubscriber();
        mLastAbortBillSubscriber = new ProgressSubscriber<>(false, true, subscriberOnNextListener, subscriberOnErrorListener, this);
        new AbortBill().execute(billCode, action, mLastAbortBillSubscriber);
    }

    private void cancelLastAbortBillSubscriber() {
        if (mLastAbortBillSubscriber != null) {
            mLastAbortBillSubscriber.onCancelProgress();
        }
    }

    /**
     * A static nested class, so it holds no reference to the activity; only the subscriber passed
     * to execute does.
     */
    static class AbortBill {
        AbortBill() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Calls BzAttendance.MAbortBill on an IO scheduler thread, then delivers the result or the
         * exception to subscriber on the Android main thread.
         */
        public void execute(final String billCode, final String action,
                            Subscriber<EnAppMsgNotice> subscriber) {
            Observable.create(new Observable.OnSubscribe<EnAppMsgNotice>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super EnAppMsgNotice> subscriber) {
                    try {
                        EnAppMsgNotice ret = BzAttendance.MAbortBill(billCode, action);
                        subscriber.onNext(ret);
                    } catch (Exception e) {
                        subscriber.onError(e);
                    } finally {
                        // Completion is signalled in every case, after either onNext or onError.
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
                    .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
                    .subscribe(subscriber);
        }
    }

}
