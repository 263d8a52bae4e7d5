/*
 * Configures the shared list fragment base for the "my apply" tab by overriding its setup hooks.
 * It supplies two adapters for codes 2 and 1, sets ActionCode to 2 and NoActionCode to 1, sets
 * search type 1, and sets the labels for the two lists. newInstance attaches the load and
 * search-result listeners and stores the initial badge count in the arguments.
 */
package com.erp.android.sop.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;

import com.erp.android.sop.R;
import com.erp.android.sop.adapter.MyApplyFormAdapter;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class EsopMyApplyFormFragment extends EsopBaseFragment {

	/**
	 * The count is stored under the key "count", and the listeners are set directly on the
	 * instance. The load listener may be null when the activity does not request load callbacks.
	 */
	public static EsopMyApplyFormFragment newInstance(String count, EsopFragment.OnLoadListener onLoadListener, EsopFragment.OnSearchResultGetListener onSearchResultGetListener){
		Log.d("Time", "我的申请--loadStart:" + System.currentTimeMillis());
		EsopMyApplyFormFragment esopMyApplyFormFragment = new EsopMyApplyFormFragment();
		esopMyApplyFormFragment.setmOnLoadListener(onLoadListener);
		esopMyApplyFormFragment.setmOnSearchResultGetListener(onSearchResultGetListener);
		Bundle args = new Bundle();
		args.putString("count", count);
		esopMyApplyFormFragment.setArguments(args);
		return esopMyApplyFormFragment;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected void setActionAndNoActionAdapter() {
		// Codes 2 and 1 match ActionCode and NoActionCode set below, and both adapters share the
		// fragment's subscription collection.
		mActionAdapter = new MyApplyFormAdapter(mActivity, new ArrayList(), 2, mCompositeSubscription);
		mNoActionAdapter = new MyApplyFormAdapter(mActivity, new ArrayList(), 1, mCompositeSubscription);
	}
	
	@Override
	protected void setActionAndNoActionCode() {
		ActionCode = 2;
		NoActionCode = 1;
	}


	@Override
	protected void setSearchType() {
		mType = 1;
	}

	@Override
	protected void setActionAndNoActionText() {
		mTvAction.setText(getResources().getString(R.string.ERP_ESOP_archived));
		mTvNoAction.setText(getResources().getString(R.string.ERP_ESOP_noarchived));
	}


}
