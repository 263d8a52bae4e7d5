/*
 * Fragment for the leave-cancellation form. onCreate loads the user's leave bills on a background
 * thread into mDateSource. Tapping the cancel_order view lists them in a single-choice dialog
 * whose rows this fragment draws through getView. Picking a row records the item, writes its
 * summary into the view, stores its auto code as the view's tag and sets the time range.
 * commitOrder validates with check, then AddXJBill submits on a background thread, toasts the
 * result and finally calls completeCommited.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.attendance.adapter.MyAdapter;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.entity.EnAppXJItem;
import com.nd.erp.attendance.util.BzAttendance;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nd.erp.sdk.util.ToastHelper;

/**
 * Acts as its own row renderer for MyAdapter, so both the empty-list hint dialog and the bill-list
 * dialog are drawn by getView below.
 */
public class FillCancelOrderFragment extends AbstractFillOrderFragment implements MyAdapter.MyAdapterViewGetter<EnAppXJItem> {

    private TextView mCancelOrderView;
    private TextView mReasonView;

    /**
     * Set only when the user picks a bill in the dialog and null before that. check uses its dates
     * for the range test, and commitOrder reads its SK code.
     */
    private EnAppXJItem mCurrentItem;
    /**
     * Null until GetLeaveBillList finishes, and stays null if loading fails. The list is assigned
     * from the background thread and read on the UI thread.
     */
    private List<EnAppXJItem> mDateSource;

    /**
     * Standard view-holder recycling: a new row is inflated and tagged with a holder only when
     * convertView is null, otherwise the cached holder is reused.
     */
    @Override
    public View getView(MyAdapter<EnAppXJItem> adapter, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.erp_attendance_item_fillorder_cancel, null);
            holder = new ViewHolder();
            convertView.setTag(holder);

            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.start = (TextView) convertView.findViewById(R.id.start);
            holder.end = (TextView) convertView.findViewById(R.id.end);
            holder.time = (TextView) convertView.findViewById(R.id.time);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EnAppXJItem item = adapter.getItem(position);
        holder.type.setText(item.getsKQName());
        // A null lTime marks a row with no period, such as the placeholder hint. Its name gets
        // weight 5 so it fills the row, against 1.8 for a normal bill.
        if (item.getlTime() != null) {
            ((LinearLayout.LayoutParams)holder.type.getLayoutParams()).weight = 1.8f;
            holder.start.setText(item.getdSDate());
            holder.end.setText(item.getdEDate());
            holder.time.setText(getString(R.string.erp_attendance_fillfragment_cancel_hours) + item.getlTime());
        } else {
            ((LinearLayout.LayoutParams)holder.type.getLayoutParams()).weight = 5.0f;
            // Clearing is needed because a recycled convertView may still show the dates and hours
            // of an earlier bill.
            holder.start.setText(null);
            holder.end.setText(null);
            holder.time.setText(null);
        }
        return convertView;
    }

    class ViewHolder {
        TextView type;
        TextView start;
        TextView end;
        TextView time;
    }

    /**
     * With no bills, the dialog shows one placeholder item whose name is the empty-list message
     * and whose lTime is null. Clicking it only dismisses. A checked index of -1 means no row
     * starts selected.
     */
    void showLeaveBillList() {

        if (mDateSource == null || mDateSource.size() == 0) {
            EnAppXJItem item = new EnAppXJItem();
            item.setsKQName(getString(R.string.erp_attendance_fillfragment_cancel_empty_leavelist));
            List<EnAppXJItem> hint = new ArrayList<EnAppXJItem>();
            hint.add(item);
            AlertDialog ad = new AlertDialog.Builder(getActivity())
                    .setSingleChoiceItems(new MyAdapter<EnAppXJItem>(hint, FillCancelOrderFragment.this), -1,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
            ad.show();
            return;
        }

        AlertDialog ad = new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(new MyAdapter<EnAppXJItem>(mDateSource, FillCancelOrderFragment.this), -1,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // which indexes mDateSource directly because the adapter was built
                                // on that same list.
                                EnAppXJItem item = mDateSource.get(which);
                                mCurrentItem = item;

                                mCancelOrderView.setText(item.getsKQName() + "   " +
                                        item.getdSDate() + " - " + item.getdEDate());
                                // The tag holds the bill's auto code, which commitOrder later
                                // passes to AddXJBill as the cancel code.
                                mCancelOrderView.setTag(item.getAutoCode());
                                // A date that fails to parse is ignored, leaving the previous time
                                // range in place while the summary text still changes.
                                try {
                                    setTime(YYYYMMDDHHMM.parse(item.getdSDate()),
                                            YYYYMMDDHHMM.parse(item.getdEDate()));
                                } catch (Exception e) {
                                }
                            }
                        })
                .create();
        ad.show();
    }

    /**
     * Holds the fragment weakly so a slow request does not keep it alive. If it has been
     * collected, the result is dropped. A RemoteException toasts the server's message, and any
     * other failure toasts a generic message.
     */
    static class GetLeaveBillList implements Runnable {
        private WeakReference<FillCancelOrderFragment>  mFillCancelOrderFragment;

        GetLeaveBillList(FillCancelOrderFragment fillCancelOrderFragment) {
            this.mFillCancelOrderFragment = new WeakReference<FillCancelOrderFragment>(fillCancelOrderFragment);
        }
        @Override
        public void run() {
            try {
                List<EnAppXJItem> datas = BzAttendance.MGetLeaveBillList();
                FillCancelOrderFragment fillCancelOrderFragment = mFillCancelOrderFragment.get();
                if (fillCancelOrderFragment != null) {
                    fillCancelOrderFragment.mDateSource = datas;
                }
            } catch (RemoteException e) {
                FillCancelOrderFragment fillCancelOrderFragment = mFillCancelOrderFragment.get();
                if (fillCancelOrderFragment != null) {
                    Activity act = fillCancelOrderFragment.getActivity();
                    if (act != null) {
                        ToastHelper.displayToastWithQuickClose(act, e.getMessage());
                    }

                }
            } catch (Exception e) {
                FillCancelOrderFragment fillCancelOrderFragment = mFillCancelOrderFragment.get();
                if (fillCancelOrderFragment != null) {
                    Activity act = fillCancelOrderFragment.getActivity();
                    if (act != null) {
                        ToastHelper.displayToastWithQuickClose(act,
                                act.getString(R.string.erp_attendance_fillfragment_cancel_fail_get_leavelist));
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts before the view exists. If the user taps before it completes, mDateSource
        // is still null and the empty-list hint is shown.
        ThreadUtil.runBackground(new GetLeaveBillList(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_order) {
            showLeaveBillList();
        } else {
            // Other clicks, such as those on the time views set up by initTimeViews, are handled
            // by the parent class.
            super.onClick(v);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.erp_attendance_fragment_fillorder_cancel, null);

        // Wires the parent's start and end time views from this layout, so getStart, getEnd and
        // getQJTime have views to read.
        initTimeViews(root);

        mReasonView = (TextView) root.findViewById(R.id.reason);
        mCancelOrderView = (TextView) root.findViewById(R.id.cancel_order);
        mCancelOrderView.setOnClickListener(this);
        return root;
    }

    /**
     * Captures all form values on the UI thread so run never touches views. mTime must hold at
     * least four entries, which are passed as four separate arguments.
     */
    static class AddXJBill implements Runnable {


        private final WeakReference<FillCancelOrderFragment> mFillCancelOrderFragment;
        private final String      mBillCode;
        
        private final String mReason;
        private final Date mBegin;
        private final Date mEnd;
        private final String mSkCode;
        private final List<String> mTime;
 
        private final String mCancelCode;

        AddXJBill(FillCancelOrderFragment fillCancelOrderFragment, String billCode, String reason, Date begin, Date end, String skCode,
                  List<String> time, String cancelOrder) {
            mFillCancelOrderFragment = new WeakReference<FillCancelOrderFragment>(fillCancelOrderFragment);
            mBillCode = billCode;
            mReason = reason;
            mBegin = begin;
            mEnd = end;
            mSkCode = skCode;
            mTime = time;
            mCancelCode = cancelOrder;
        }

        @Override
        public void run() {
            try {
                // A return code of 1 counts as success. Any other code shows the server message,
                // or a generic failure text when that message is null.
                EnAppMsgNotice ret = BzAttendance.MAddXJBill(
                        mBillCode,
                        new Date(), mReason, mBegin, mEnd, mSkCode, "8",
                        mTime.get(0), mTime.get(1), mTime.get(2), mTime.get(3), mCancelCode);
                FillCancelOrderFragment fillCancelOrderFragment = mFillCancelOrderFragment.get();
                if (fillCancelOrderFragment == null) {
                    return;
                }
                Activity act = fillCancelOrderFragment.getActivity();
                if (1 == ret.getCode() && act != null) {
                    ToastHelper.displayToastWithQuickClose(act,
                            act.getString(R.string.erp_attendance_fillfragment_cancel_commit_success));
                    // successCommited is called only when an Activity is attached, since it shares
                    // the branch with the toast.
                    fillCancelOrderFragment.successCommited();
                } else if (act != null){
                    ToastHelper.displayToastWithQuickClose(act, ret.getMessage() == null ?
                            act.getString(R.string.erp_attendance_fillfragment_cancel_commit_failure) : ret.getMessage());
                }
            } catch (Exception e) {
                // A null ret or any exception from the call ends up here and shows the generic
                // failure text.
                e.printStackTrace();
                FillCancelOrderFragment fillCancelOrderFragment = mFillCancelOrderFragment.get();
                if (fillCancelOrderFragment == null) {
                    return;
                }
                Activity act = fillCancelOrderFragment.getActivity();
                if (act != null) {
                    ToastHelper.displayToastWithQuickClose(act,
                            act.getString(R.string.erp_attendance_fillfragment_cancel_commit_failure));
                }
            } finally {
                // The finally block calls completeCommited on success and failure alike, as long
                // as the fragment is still reachable.
                FillCancelOrderFragment fillCancelOrderFragment = mFillCancelOrderFragment.get();
                if (fillCancelOrderFragment != null) {
                    fillCancelOrderFragment.completeCommited();
                }
            }
        }
    }

    /**
     * Returns the first failing check's message, or null when all checks pass. Order: a bill is
     * selected, a reason is entered, a time was calculated, the fourth time entry is not "0", and
     * the chosen range lies inside the selected bill.
     */
    String check() {
        if (isEmpty(mCancelOrderView)) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_cancel_not_select_item);

        } else if (isEmpty(mReasonView)) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_reason_empty);

        } else if (getQJTime() == null) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_calc_time);

        } else if (getQJTime().size() >= 4 && "0".equals(getQJTime().get(3))) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_time_error);

        } else if (mCurrentItem != null){
            try {
                Date orderStart = YYYYMMDDHHMM.parse(mCurrentItem.getdSDate());
                Date orderEnd = YYYYMMDDHHMM.parse(mCurrentItem.getdEDate());

                // Example: for a bill running 09:00 to 18:00, a chosen start of 08:30 is earlier
                // than orderStart and is rejected. 09:30 to 17:00 passes.
                if (getStart().getTimeInMillis() < orderStart.getTime()
                        || getEnd().getTimeInMillis() > orderEnd.getTime()) {
                    return getString(R.string.erp_attendance_fillfragment_checkfail_cancel_time_not_in_leave);
                }
            } catch (ParseException e) {
                // If either bill date fails to parse, the range test is skipped rather than
                // failing validation.
                e.printStackTrace();
            }
        }
        // Runs last, so all the form checks pass before isCommittingAndSet is consulted. When it
        // returns true, the in-process message is returned.
        return isCommittingAndSet() ?
                getString(R.string.erp_attendance_fillfragment_checkfail_in_process) : null;
    }

    @Override
    protected void commitOrder() {
        // The time list is read before check. Once check passes it is known to be non-null, so
        // get(0) below is reached only in that case.
        List<String> time = getQJTime();
        String check = check();

        if (check != null) {
            ToastHelper.displayToastWithQuickClose(getActivity(), check);
        } else if (time.get(0) == null) {
            // completeCommited is called here directly because no AddXJBill task will run to call
            // it in its finally block.
            completeCommited();
            ToastHelper.displayToastWithQuickClose(getActivity(),
                    getString(R.string.erp_attendance_fillfragment_no_calc_time));
        } else {
            // mCurrentItem and the tag are non-null here only because a dialog selection sets them
            // together with the text that check requires.
            ThreadUtil.runBackground(new AddXJBill(this, getBillCode(), mReasonView.getText().toString(),
                    getStart().getTime(), getEnd().getTime(), mCurrentItem.getSKCode(), time,
                    mCancelOrderView.getTag().toString()));
        }
    }

}
