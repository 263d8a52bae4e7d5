/*
 * Collects an overtime request (time range, project, reason, overtime nature and class) and
 * submits it off the main thread. commitOrder validates with check(), maps the two radio groups to
 * fixed codes, then hands all values to MAddOverBill through ThreadUtil's background runner. The
 * runnable calls BzAttendance.MAddOverBill, shows a toast with the outcome, reports success to the
 * fragment, and in its finally block calls completeCommited whenever the fragment is still
 * reachable.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.cloud.base.util.ThreadUtil;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.util.BzAttendance;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import nd.erp.sdk.ui.ToDoTimeList;
import nd.erp.sdk.util.ToastHelper;

public class FillOvertimeOrderFragment extends AbstractFillOrderFragment implements ToDoTimeList.OnItemSelectListener,View.OnClickListener{
	private RadioGroup mOverNatureView;
	private RadioGroup mOverClassView;
	private TextView mReasonView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.erp_attendance_fragment_fillorder_overtime, null);
		initTimeViews(inflate);
		initSelectProject(inflate);
		mOverNatureView = (RadioGroup)inflate.findViewById(R.id.nature);
		mOverClassView = (RadioGroup)inflate.findViewById(R.id.type);
		mReasonView = (TextView)inflate.findViewById(R.id.reason);
		return inflate;
	}
	/**
	 * Returns the message of the first failing rule, or null when all pass; isCommittingAndSet is
	 * evaluated only after every earlier check passes, so a failed check never reaches it.
	 */
	String check() {
		if (isEmpty(getProjectCode())) {
			return getString(R.string.erp_attendance_fillfragment_overtime_checkfail_project_empty);
		}else if(isEmpty(mReasonView)){
			return getString(R.string.erp_attendance_fillfragment_checkfail_reason_empty);
		}else if(null == getQJTime()){
			return getString(R.string.erp_attendance_fillfragment_overtime_checkfail_calc_time);
		}else if(getQJTime().size() >= 4 && "0".equals(getQJTime().get(3))){
			return getString(R.string.erp_attendance_fillfragment_checkfail_time_error);
		}else if(isCommittingAndSet()){
			return getString(R.string.erp_attendance_fillfragment_checkfail_in_process);
		}
		return null;
	}
	@Override
	protected void commitOrder() {
		// Read before check() but used only once check() has returned null.
		List<String> overTime = getQJTime();
		String checkFail = check();
		if (null != checkFail) {
			ToastHelper.displayToastWithQuickClose(getActivity(), checkFail);
			return;
		}
		// Nature codes: normal maps to "10", weekday to "11", and any other id, including none
		// checked (-1), to "12"; the tag carries the code into the task arguments.
		int checkedRadioButtonId = mOverNatureView.getCheckedRadioButtonId();
		if (R.id.normal == checkedRadioButtonId) {
			mOverNatureView.setTag("10");
		}else if(R.id.weekday == checkedRadioButtonId){
			mOverNatureView.setTag("11");
		}else{
			mOverNatureView.setTag("12");
		}
		
		checkedRadioButtonId = mOverClassView.getCheckedRadioButtonId();
		// Class code is "01" for the type_ button and "02" for anything else, including none
		// checked.
		if (R.id.type_ == checkedRadioButtonId) {
			mOverClassView.setTag("01");
		}else {
			mOverClassView.setTag("02");
		}
		// Every value is read here on the main thread, so the background task never touches views.
		ThreadUtil.runBackground(new MAddOverBill(this, getBillCode(), mReasonView.getText().toString(), getStart().getTime(), getEnd().getTime(), mOverNatureView.getTag().toString(), mOverClassView.getTag().toString(), overTime, getProjectName(), getProjectCode()));
	}
	
	static class MAddOverBill implements Runnable{
		/**
		 * The weak reference lets the fragment be collected while the request runs; each later
		 * step checks it for null.
		 */
		private final WeakReference<FillOvertimeOrderFragment> mFillOvertimeOrderFragment;
		private final String mBillCode;
		private final String mReason;
		private final Date mBeginTime;
		private final Date mEndTime;
		private final String mOverNature;
		private final String mOverClass;
		private final List<String> mOverTime;
		private final String mProjectName;
		private final String mProjectCode;

		MAddOverBill(FillOvertimeOrderFragment fillOvertimeOrderFragment,String billCode,String reason,Date beginTime,Date endTime,String overNature,String overClass,List<String> overTime,String projectName,String projectCode){
			this.mFillOvertimeOrderFragment = new WeakReference<FillOvertimeOrderFragment>(fillOvertimeOrderFragment);
			this.mBillCode = billCode;
			this.mReason = reason;
			this.mBeginTime = beginTime;
			this.mEndTime = endTime;
			this.mOverNature = overNature;
			this.mOverClass = overClass;
			this.mOverTime = overTime;
			this.mProjectName = projectName;
			this.mProjectCode = projectCode;
		}
		@Override
		public void run() {
            try {
            	// The submission time is taken when the task runs, and the four overtime entries
            	// are passed by position 0 to 3.
            	EnAppMsgNotice addOverBill = BzAttendance.MAddOverBill(mBillCode, new Date(), mReason, mBeginTime, mEndTime, mOverNature, mOverClass, "8", mOverTime.get(0), mOverTime.get(1), mOverTime.get(2), mOverTime.get(3), mProjectName, mProjectCode);
				FillOvertimeOrderFragment fragment = mFillOvertimeOrderFragment.get();
				if (null == fragment) {
					// Returning here still runs the finally block, which finds the same null
					// reference and does nothing.
					return;
				}
				Activity activity = fragment.getActivity();
				// Code 1 counts as success: it shows the success toast and calls successCommited;
				// with no attached activity nothing is shown or reported.
				if (1 == addOverBill.getCode() && null != activity) {
					ToastHelper.displayToastWithQuickClose(activity,activity.getString(R.string.erp_attendance_fillfragment_overtime_commit_success));
					fragment.successCommited();
				}else if(null != activity){
					// The server's message is shown when present; otherwise the generic failure
					// text is used.
					if (null == addOverBill.getMessage()) {
						ToastHelper.displayToastWithQuickClose(activity,activity.getString(R.string.erp_attendance_fillfragment_overtime_commit_failure));
					}else {
						ToastHelper.displayToastWithQuickClose(activity,addOverBill.getMessage());
					}
				}
			} catch (Exception e) {
				// Any exception, such as a null result or an overtime list shorter than four
				// entries, ends in the generic failure toast.
				e.printStackTrace();
				FillOvertimeOrderFragment fragment = mFillOvertimeOrderFragment.get();
				if (null == fragment) {
					return;
				}
				Activity activity = fragment.getActivity();
				if (null != activity) {
					ToastHelper.displayToastWithQuickClose(activity,activity.getString(R.string.erp_attendance_fillfragment_overtime_commit_failure));
				}
			}finally{
				// Runs after success, failure or exception alike, so completeCommited is reached
				// in each case while the fragment still exists.
				FillOvertimeOrderFragment fragment = mFillOvertimeOrderFragment.get();
				if (null != fragment) {
					fragment.completeCommited();
				}
			}
		}
	}
}
