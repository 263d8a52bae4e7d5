/*
 * Builds the form for filing an attendance-abnormality bill: a date, a reason, uploads and a list
 * of time rows the user toggles and edits. Rows come from two parallel string arrays, selection
 * lives in mSelectedItems keyed by row position, and each row's text watcher writes edited times
 * back into its AbnormalItem. On commit, check() validates the form on the calling thread, then
 * CommitAbnormalOrder runs in the background, reads the fields through a weak reference, validates
 * the selected times, sends the bill with BzAttendance.MAddYCBill and reports the outcome by
 * toast. The list is sized to fit all its rows, and drag scrolling on it is swallowed.
 */
package com.nd.erp.attendance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.attendance.adapter.MyAdapter;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.util.BzAttendance;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import nd.erp.sdk.http.raw.FileTransport;
import nd.erp.sdk.util.BaseHelper;
import nd.erp.sdk.util.ToastHelper;

/**
 * The fragment is its own row renderer, item-click handler and list touch handler.
 */
public class FillAbnormalOrderFragment extends AbstractFillOrderFragment implements MyAdapter.MyAdapterViewGetter<FillAbnormalOrderFragment.AbnormalItem>
                                                                                 , AdapterView.OnItemClickListener, View.OnTouchListener{

    private MyAdapter<AbnormalItem> mAdapter;
    private ListView mListView;
    private LayoutInflater mLayoutInflater;
    private TextView mReasonView;
    private TextView mDateView;

    /**
     * Request code shared by onActivityResult and by the preset-date path in onCreateView.
     */
    final int REQUEST_CODE = 5;
    /**
     * Row minimum heights in pixels; selected rows are taller.
     */
    private int mSelectedMinHeight;
    private int mMinHeight;

    /**
     * Keys are row positions, and unchecking deletes the key rather than storing false, so size()
     * equals the number of selected rows, which check() relies on.
     */
    private SparseBooleanArray mSelectedItems = new SparseBooleanArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Converts 40dp and 32dp to pixels once, using the activity.
        mSelectedMinHeight = (int) BaseHelper.dip2px(getActivity(), 40);
        mMinHeight = (int) BaseHelper.dip2px(getActivity(), 32);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        View rootView = inflater.inflate(R.layout.erp_attendance_fragment_fillorder_abnormal, container, false);

        mListView = (ListView) rootView.findViewById(R.id.listView);

        List<AbnormalItem> abnormalTypes = genAbnormalItems();

        mAdapter = new MyAdapter<AbnormalItem>(abnormalTypes, this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // The touch listener stops drag scrolling (see onTouch).
        mListView.setOnTouchListener(this);

        // Sizes the list to the summed height of all rows before the view is returned.
        measuredListView();

        TextView msgView = (TextView) rootView.findViewById(R.id.message);
        // The message view is hidden for this form.
        msgView.setVisibility(View.GONE);

        mReasonView = (TextView) rootView.findViewById(R.id.reason);
        mDateView = (TextView) rootView.findViewById(R.id.date);

        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date each time, not on the date already shown.
                Builder builder = Builder.withDate()
                                         .setCurrentDate(Calendar.getInstance());
                TimePickerDialog dialog = builder.buildDialog(getActivity());
                dialog.setOnResultListener(new OnResultListener() {
                    @Override
                    public void onResult(TimePickerResult... result) {
                        // Only a single result is used; any other count leaves the date unchanged.
                        if(result.length == 1){
                            TimePickerResult res = result[0];

                            Date date = res.getSonarCalendar().getTime();
                            mDateView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date));

                        }
                    }
                });
                dialog.show();
            }
        };

        mDateView.setOnClickListener(mOnClickListener);

        initUpload(rootView);

        // When the base class supplies a date, it is formatted and passed through onActivityResult
        // as if returned for REQUEST_CODE, which writes it into mDateView; the following setText
        // writes the same string again.
        if (getDate() != null) {
            Intent intent = new Intent();
            intent.putExtra("time", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(getDate()));
            onActivityResult(REQUEST_CODE, Activity.RESULT_OK, intent);
            mDateView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(getDate()));
        }

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; other result codes, for any request, are ignored without
        // reaching super.
        if (resultCode == Activity.RESULT_OK) {
            if (REQUEST_CODE == requestCode) {
                // Expects a "time" extra; the preset path stores the yyyy-MM-dd date under that
                // key.
                String time = data.getStringExtra("time");
                mDateView.setText(time);
            } else
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns the first failing message, or null when the form can be submitted. Checks run in the
     * order date, reason, at least one selected row, no upload running, no commit running; because
     * of the conditional chain, isCommittingAndSet() is only called when all earlier checks pass.
     */
    String check() {
        return isEmpty(mDateView) ? getString(R.string.erp_attendance_fillfragment_checkfail_abnormal_date_empty)
                : isEmpty(mReasonView) ? getString(R.string.erp_attendance_fillfragment_checkfail_abnormal_reason_empty)
                : mSelectedItems.size() == 0 ? getString(R.string.erp_attendance_fillfragment_checkfail_abnormal_time_empty)
                : isUploading() ? getString(R.string.erp_attendance_fillfragment_checkfail_uploading)
                : isCommittingAndSet() ? getString(R.string.erp_attendance_fillfragment_checkfail_in_process) : null;
    }

    @Override
    protected void commitOrder() {
        String err = check();

        // Only a null result from check() starts the background commit; otherwise the message is
        // shown as a toast.
        if (null != err) {
            ToastHelper.displayToastWithQuickClose(getActivity(), err);
        } else {
            ThreadUtil.runBackground(
                    new CommitAbnormalOrder(FillAbnormalOrderFragment.this));
        }
    }

    /**
     * Validates an HH:mm string by parsing it and then checking that both parts are exactly two
     * digits, hours 0-23 and minutes 0-59. For example 08:30 passes, 8:30 fails the length check
     * and 24:00 fails the range check. Any failure, including a parse error or a missing colon,
     * throws IllegalArgumentException with a localized message; with a null context nothing is
     * thrown.
     */
    static void checkTimeFormat(SimpleDateFormat timeSdf, String time, Context context) throws IllegalArgumentException {
        try {
            // SimpleDateFormat is lenient by default, so values such as 24:00 parse and the
            // explicit range checks below are needed.
            timeSdf.parse(time);
            // Without a colon there is only one part, so reading hhmm[1] throws and lands in the
            // catch below.
            String[] hhmm = time.trim().split(":");
            int hh = Integer.parseInt(hhmm[0]);
            int mm = Integer.parseInt(hhmm[1]);

            if (hhmm[0].length() != 2
                    || hhmm[1].length() != 2
                    || hh > 23
                    || hh < 0
                    || mm > 59
                    || mm < 0) {
                if (context != null) {
                    throw new IllegalArgumentException(context.getString(R.string.erp_attendance_fillfragment_abnormal_illegal_time_format));
                }
            }
        } catch (Exception e) {
            if (context != null) {
                throw new IllegalArgumentException(context.getString(R.string.erp_attendance_fillfragment_abnormal_illegal_time_format));
            }
        }
    }

    /**
     * Background commit task. It holds the fragment only weakly, so a slow network call does not
     * keep a closed screen alive; every getter re-reads the reference and returns null once it is
     * cleared.
     */
    static class CommitAbnormalOrder implements Runnable {
        private WeakReference<FillAbnormalOrderFragment> mFillAbnormalOrderFragment;
        /**
         * One format instance per task, since SimpleDateFormat is not thread-safe.
         */
        private final SimpleDateFormat check = new SimpleDateFormat("HH:mm", Locale.getDefault());

        private CommitAbnormalOrder(FillAbnormalOrderFragment fragment) {
            super();
            mFillAbnormalOrderFragment = new WeakReference<>(fragment);
        }

        /**
         * Returns the edited time of row key if that row is selected, or null if it is unselected
         * or the fragment is gone; a selected row with a bad time throws from checkTimeFormat.
         */
        private String getAbnormalTime(int key) throws IllegalArgumentException {
            String rtn = null;
            FillAbnormalOrderFragment fragment = mFillAbnormalOrderFragment.get();
            if (fragment == null)
                return null;
            if (fragment.mSelectedItems.get(key, false)) {
                // item.time holds the latest text through the row's watcher.
                AbnormalItem item = fragment.mAdapter.getItem(key);
                checkTimeFormat(check, item.time, fragment.getActivity());
                rtn = item.time;
            }
            return rtn;
        }

        private String getBillCode() {
            FillAbnormalOrderFragment fragment = mFillAbnormalOrderFragment.get();
            if (fragment == null)
                return null;

            return fragment.getBillCode();
        }

        private String getAbnormalDate() {
            FillAbnormalOrderFragment fragment = mFillAbnormalOrderFragment.get();
            if (fragment == null)
                return null;

            return fragment.mDateView.getText().toString();
        }

        private String getReason() {
            FillAbnormalOrderFragment fragment = mFillAbnormalOrderFragment.get();
            if (fragment == null)
                return null;

            return fragment.mReasonView.getText().toString();
        }

        private HashMap<File, FileTransport.UploadResult> getUploadList() {
            FillAbnormalOrderFragment fragment = mFillAbnormalOrderFragment.get();
            if (fragment == null)
                return null;

            return fragment.getUploadList();
        }

        @Override
        public void run() {

            try {

                //获取6个字段的时间
                String onDuty;
                String beginRest;
                String endRest;
                String offDuty;
                String onOverTime;
                String offOverTime;
                // Index i maps to the i-th row of the items array; for example, with rows 0 and 3
                // selected only onDuty and offDuty are set and the other four stay null. The first
                // invalid selected time aborts the whole commit.
                try {
                    onDuty = getAbnormalTime(0);
                    beginRest = getAbnormalTime(1);
                    endRest = getAbnormalTime(2);
                    offDuty = getAbnormalTime(3);
                    onOverTime = getAbnormalTime(4);
                    offOverTime = getAbnormalTime(5);
                } catch (Exception e) {
                    // 时间格式不合法时提示具体原因
                    ToastHelper.displayToastWithQuickClose(AppFactory.instance().getIApfApplication().getApplicationContext(), e.getMessage());
                    // Returning here still runs the finally block, so completeCommited() is
                    // reached.
                    return;
                }

                String billCode = getBillCode();
                String abnormalDate = getAbnormalDate();
                String reason = this.getReason();

                HashMap<File, FileTransport.UploadResult> uploadResult = getUploadList();

                // Blocking call on this background thread; the fields read above are null if the
                // fragment was released in the meantime.
                EnAppMsgNotice ret = BzAttendance.MAddYCBill(billCode, abnormalDate, reason
                                                            , onDuty, beginRest, endRest
                                                            , offDuty, onOverTime, offOverTime
                                                            , uploadResult);

                // The fragment is fetched again after the call because it may have been released
                // while waiting.
                FillAbnormalOrderFragment fragment = mFillAbnormalOrderFragment.get();
                if (fragment == null)
                    return;
                Activity act = fragment.getActivity();
                // A result code of 1 with a live activity counts as success and calls
                // successCommited(); otherwise the result's message is shown or, if it is null,
                // the generic failure text.
                if (1 == ret.getCode() && act != null) {
                    ToastHelper.displayToastWithQuickClose(act
                                                           , act.getString(R.string.erp_attendance_fillfragment_abnormal_commit_success));
                    fragment.successCommited();
                } else {
                    if (act != null) {
                        ToastHelper.displayToastWithQuickClose(act
                                                               , ret.getMessage() == null ? act.getString(R.string.erp_attendance_fillfragment_abnormal_commit_failure) : ret.getMessage());
                    }
                }
            } catch (Exception e) {
                // Any other exception, such as one from the bill call or a null result, ends here
                // with the generic failure toast.
                e.printStackTrace();

                FillAbnormalOrderFragment fragment = mFillAbnormalOrderFragment.get();
                if (fragment == null)
                    return;
                Activity act = fragment.getActivity();
                if (act != null) {
                    ToastHelper.displayToastWithQuickClose(act
                                                           , act.getString(R.string.erp_attendance_fillfragment_abnormal_commit_failure));
                }
            } finally {
                // Runs on every exit path, including the early returns, so completeCommited() is
                // reached whenever the fragment still exists.
                FillAbnormalOrderFragment fragment =  mFillAbnormalOrderFragment.get();

                if (fragment != null) {
                    fragment.completeCommited();
                }
            }
        }
    }

    /**
     * 点击ListView里面的各个item，以便修改其checkbox的选择状态，并相关修改其字体大小及颜色
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the row by deleting rather than storing false, keeping mSelectedItems.size()
        // equal to the selected count, then re-measures the list.
        boolean checked = mSelectedItems.get(position, false);
        if (!checked) {
            mSelectedItems.put(position, true);
        } else
            mSelectedItems.delete(position);
        notifyDataSetChanged();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes move events on the list so it never scrolls by dragging; down and up events
        // still reach the click listeners.
        if (mListView == v && event.getAction() == MotionEvent.ACTION_MOVE)
            return true;
        else
            return false;
    }

    /**
     * Sums each row's measured height, passing the previous view back as convertView, and sets the
     * list's height to that total. Measuring with 0, 0 means an unspecified size, so each row
     * reports its natural height, which depends on selection through its minimum height. One pixel
     * per gap between rows is added; for example, three rows of 96px give 96*3+2 = 290.
     */
    void measuredListView() {
        View v = null;
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            v = mAdapter.getView(i, v, mListView);
            v.measure(0, 0);
            totalHeight += v.getMeasuredHeight();
        }
        totalHeight = totalHeight + mAdapter.getCount() - 1;

        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.height = totalHeight;
    }

    void notifyDataSetChanged() {
        measuredListView();
        // Applies the height computed by measuredListView.
        mListView.requestLayout();
    }

    @Override
    public View getView(MyAdapter<AbnormalItem> adapter, int position, View convertView,
                        ViewGroup parent) {
        // Inflates only when there is no view to reuse.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.erp_attendance_item_fillorder_abnormal, parent,
                                                  false);
        }

        // Unselected positions default to false.
        boolean selected = mSelectedItems.get(position);

        convertView.setMinimumHeight(selected ? mSelectedMinHeight : mMinHeight);

        // 设置item字体颜色
        int color = selected ? 0xFF4A4A4A : 0xFFAEAEAE;

        // Applied as sp text sizes below.
        int dp = selected ? 18 : 14;

        int leftDrawable = selected ? R.drawable.erp_attendance_checkbox_checked
                : R.drawable.erp_attendance_checkbox_normal; // item左边的图标
        // Zero means no right drawable for unselected rows.
        int rightDrawable = selected ? R.drawable.erp_attendance_arrow_right45
                : 0;

        TextView leftView = (TextView) convertView.findViewById(R.id.text);
        TextView rightView = (TextView) convertView.findViewById(R.id.time);

        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, dp);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, dp);

        leftView.setTextColor(color);
        rightView.setTextColor(color);

        leftView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, 0, 0, 0);
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawable, 0);

        AbnormalItem item = adapter.getItem(position);

        // A reused row view still carries the watcher of the item it showed before; removing it
        // first stops the setText below from writing this item's time into that previous item.
        if (rightView.getTag() != null)
            rightView.removeTextChangedListener(((AbnormalItem) rightView.getTag()).watcher);

        leftView.setText(item.text);
        rightView.setText(item.time);
        rightView.setTag(item);
        // The tag on the row lets mTimeClick find the item and its pos.
        convertView.setTag(item);

        // Clicks on the whole row go to mTimeClick, which toggles selection the same way
        // onItemClick does.
        convertView.setOnClickListener(mTimeClick);
        // The watcher is attached after setText, so binding the row does not trigger a write-back.
        rightView.addTextChangedListener(item.watcher);

        return convertView;
    }

    private View.OnClickListener mTimeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses item.pos rather than a list position; the two agree because pos is assigned in
            // list order.
            AbnormalItem i = (AbnormalItem) v.getTag();

            boolean checked = mSelectedItems.get(i.pos, false);
            if (!checked) {
                mSelectedItems.put(i.pos, true);
            } else
                mSelectedItems.delete(i.pos);
            notifyDataSetChanged();
        }
    };

    /**
     * Keeps each item's watcher, which is also stored on the item itself.
     */
    final HashMap<AbnormalItem, TextWatcher> mWatchers = new HashMap<AbnormalItem, TextWatcher>();
    List<AbnormalItem> genAbnormalItems() {
        String[] strs = getResources().getStringArray(R.array.erp_attendance_fillfragment_abnormal_items);
        // Parallel to strs: entry i is the default time of row i, so it needs at least as many
        // entries as strs or the loop throws.
        String[] defaultArray = getResources().getStringArray(R.array.erp_attendance_fillfragment_abnormal_items_time);
        List<AbnormalItem> items = new ArrayList<AbnormalItem>();
        int i = 0;
        for (String s : strs) {
            AbnormalItem item = new AbnormalItem();
            item.text = s;
            item.time = defaultArray[i];
            item.pos = i++;
            items.add(item);

            TextWatcher watch = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    // Writes every edit of the row's time text into the captured item, which
                    // getAbnormalTime later validates and sends.
                    item.time = str;
                }
            };
            item.watcher = watch;
            mWatchers.put(item, watch);
        }
        return items;
    }

    /**
     * One row of the list: label, editable time string, position in the list and the watcher bound
     * to its time view.
     */
    class AbnormalItem {
        public String text;
        public String time;

        public boolean check;
        int pos;
        TextWatcher watcher;
    }
}
