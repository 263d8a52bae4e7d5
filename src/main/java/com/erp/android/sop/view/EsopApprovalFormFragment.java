/*
 * Approval variant of EsopBaseFragment, supplying the adapters, action codes, search type and
 * labels that the base class uses. newInstance sets the load and search listeners and passes the
 * count in the arguments under the key "count".
 */
package com.erp.android.sop.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;

import com.erp.android.sop.R;
import com.erp.android.sop.adapter.ApprovalFormAdapter;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class EsopApprovalFormFragment extends EsopBaseFragment {
    public EsopApprovalFormFragment() {

    }

    public static EsopApprovalFormFragment newInstance(String count, final EsopFragment.OnLoadListener onLoadListener, final EsopFragment.OnSearchResultGetListener onSearchResultGetListener) {
        Log.d("Time", "审批单据--loadStart:" + System.currentTimeMillis());
        EsopApprovalFormFragment esopApprovalFormFragment = new EsopApprovalFormFragment();
        esopApprovalFormFragment.setmOnLoadListener(onLoadListener);
        esopApprovalFormFragment.setmOnSearchResultGetListener(onSearchResultGetListener);
        Bundle bundle = new Bundle();
        bundle.putString("count", count);
        esopApprovalFormFragment.setArguments(bundle);
        return esopApprovalFormFragment;
    }

    @Override
    protected void setActionAndNoActionAdapter() {
        // The action adapter is built with 2 and the no-action adapter with 1, the same values set
        // as ActionCode and NoActionCode below.
        mActionAdapter = new ApprovalFormAdapter(mActivity, new ArrayList<>(), 2);
        mNoActionAdapter = new ApprovalFormAdapter(mActivity, new ArrayList<>(), 1);
    }

    @Override
    protected void setActionAndNoActionCode() {
        ActionCode = 2;
        NoActionCode = 1;
    }

    @Override
    protected void setSearchType() {
        // Search type 2 marks this fragment's searches as approval searches.
        mType = 2;
    }

    @Override
    protected void setActionAndNoActionText() {
        mTvAction.setText(getResources().getString(R.string.ERP_ESOP_Approval));
        mTvNoAction.setText(getResources().getString(R.string.ERP_ESOP_No_Approval));
    }
}
