/*
 * Supplies the copy-to (抄送) variant of the E-SOP list screen by filling the base fragment's hooks.
 * It sets two SendFormAdapter lists that share one read callback, the list codes 2 and 1, search
 * type 3, and the read and unread tab labels. When an item is read, both lists are reloaded.
 */
package com.erp.android.sop.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.erp.android.sop.R;
import com.erp.android.sop.adapter.SendFormAdapter;

import java.util.ArrayList;

/**
 * @Description : E-SOP抄送界面
 */
@SuppressLint("ValidFragment")
public class EsopSendFormFragment extends EsopBaseFragment{

    private OnReadSuccessListener mOnReadSuccessListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The load listener and the search-result listener are set directly on the new instance, not
     * stored in the arguments. Only mArg goes into the Bundle, under the key "count".
     */
    public static EsopSendFormFragment newInstance(String mArg, EsopFragment.OnLoadListener onLoadListener, EsopFragment.OnSearchResultGetListener onSearchResultGetListener){
        Log.d("Time","我的抄送--loadStart:"+System.currentTimeMillis());

        EsopSendFormFragment fragment = new EsopSendFormFragment();
        fragment.setmOnLoadListener(onLoadListener);
        fragment.setmOnSearchResultGetListener(onSearchResultGetListener);
        Bundle args = new Bundle();
        args.putString("count", mArg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setActionAndNoActionAdapter() {
        // made before the adapters (onCreateView), which hold it
        mOnReadSuccessListener = new OnReadSuccessListener(){
            @Override
            public void onReadSuccess() {
                //读取成功，刷新列表
                getFormInstanceList(mType, NoActionCode, true, mMode == 3);
                getFormInstanceList(mType, ActionCode, true, mMode == 3);
            }
        };
        // Both adapters share the same read callback and subscription container and differ only in
        // the final flag: true for the action list, false for the other.
        this.mActionAdapter = new SendFormAdapter(mActivity, new ArrayList<>(), mOnReadSuccessListener, mCompositeSubscription, true);
        this.mNoActionAdapter = new SendFormAdapter(mActivity, new ArrayList<>(), mOnReadSuccessListener, mCompositeSubscription, false);
    }

    @Override
    protected void setActionAndNoActionCode() {
        // Code 2 goes with the list labelled "read" in setActionAndNoActionText, and code 1 with
        // "unread".
        this.ActionCode = 2;
        this.NoActionCode = 1;
    }

    @Override
    protected void setSearchType() {
        this.mType = 3;
    }

    @Override
    protected void setActionAndNoActionText() {
        mTvAction.setText(getResources().getString(R.string.ERP_ESOP_Read));

        mTvNoAction.setText(getResources().getString(R.string.ERP_ESOP_NoRead));
    }

    public interface OnReadSuccessListener{
        void onReadSuccess();
    }
}
