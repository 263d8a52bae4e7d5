/*
 * Search panel that switches by visibility among three views: saved keywords in a
 * PushLeftListView, search results in a plain ListView, and a loading panel. Every constructor
 * inflates the layout into this view and wires the keyword adapter. KeyWordFormAdapter acts as
 * both the keyword list's adapter and its push listener, and reports back to this layout through
 * OnKeyWordsListener. Selected keywords are passed on to an outside listener. The clear button is
 * shown only while stored keywords exist.
 */
package com.erp.android.sop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.erp.android.sop.R;
import com.erp.android.sop.adapter.KeyWordFormAdapter;
import com.erp.android.sop.adapter.SearchResultFormAdapter;
import com.erp.android.sop.common.KeyWordManager;
import com.erp.android.sop.entity.FormInstance;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class SearchLinearLayout extends LinearLayout implements View.OnClickListener, KeyWordFormAdapter.OnKeyWordsListener {
    /**
     * Kept from the constructor because the keyword store and the adapters are built with it.
     */
    private Context mContext;

    private LinearLayout mLlytClear, mLlytLoad;
    private ListView mLvResult;
    private PushLeftListView mLvSearch;

    private View rootView;
    private KeyWordFormAdapter mSearchOrderAdapter;

    public SearchLinearLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        findComponent();
        initComponent();
    }

    public SearchLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public SearchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void initComponent() {
        mLlytClear.setOnClickListener(this);
        initSearchComponent();
    }

    private void findComponent() {
        // With this view as root, inflate attaches the layout's views to it, so the lookups below
        // search its children.
        rootView=View.inflate(mContext, R.layout.layout_esop_keyword_search, this);
        mLlytClear = (LinearLayout) rootView.findViewById(R.id.llyt_clear);
        mLvSearch = (PushLeftListView) rootView.findViewById(R.id.lv_search_orders);
        mLvResult = (ListView) rootView.findViewById(R.id.lv_search_results);
        mLlytLoad = (LinearLayout) rootView.findViewById(R.id.llyt_load);
    }

    private void initSearchComponent() {
        mSearchOrderAdapter = new KeyWordFormAdapter(mContext, KeyWordManager.getKeyWords(mContext), this);

        mLvSearch.setAdapter(mSearchOrderAdapter);
        // The adapter type implements OnPushLeftListener, so one object supplies the rows and
        // receives tap and push events.
        mLvSearch.setmOnPushListener(mSearchOrderAdapter);

        mLvSearch.setVisibility(View.VISIBLE);
        mLvResult.setVisibility(View.GONE);
    }

    @Override
    public void onKeyWordsEmpty() {
        // The adapter calls this when it has no keywords left; only the clear button is hidden.
        mLlytClear.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llyt_clear) {// 清除关键字
            KeyWordManager.deleteAllKeyWords(mContext);
            // The keywords are read back after deletion rather than assumed empty, and the adapter
            // is reset with whatever the store still returns.
            String[] keys = KeyWordManager.getKeyWords(mContext);
            if (keys == null || keys.length == 0) {
                mLlytClear.setVisibility(View.INVISIBLE);
            } else {
                mLlytClear.setVisibility(View.VISIBLE);
            }
            mSearchOrderAdapter.resetKeyWords(keys);
        }
    }

    public void showAndInitSearchWords() {
        String[] keys = KeyWordManager.getKeyWords(mContext);
        if (keys == null || keys.length == 0) {
            mLlytClear.setVisibility(View.INVISIBLE);
        } else {
            mLlytClear.setVisibility(View.VISIBLE);
        }
        mSearchOrderAdapter.resetKeyWords(keys);
        // Setting the adapter again makes the keyword list rebuild its rows from the reset data.
        mLvSearch.setAdapter(mSearchOrderAdapter);
        mLvResult.setVisibility(View.GONE);
        mLvSearch.setVisibility(View.VISIBLE);
    }

    private KeyWordFormAdapter.OnKeyWordsListener mOnKeyWordsListener;

    public void setmOnKeyWordsListener(KeyWordFormAdapter.OnKeyWordsListener mOnKeyWordsListener) {
        this.mOnKeyWordsListener = mOnKeyWordsListener;
    }

    @Override
    public void onKeyWordSelected(String key) {
        // Selections from the adapter are forwarded; with no outside listener set they are
        // dropped.
        if (mOnKeyWordsListener != null) {
            mOnKeyWordsListener.onKeyWordSelected(key);
        }
    }

    public void setSearchResult(ArrayList<FormInstance> result) {
        // Each call builds a new adapter, and the clear button stays hidden while results are
        // shown.
        mLvResult.setAdapter(new SearchResultFormAdapter(mContext, result));
        mLvSearch.setVisibility(View.GONE);
        mLvResult.setVisibility(View.VISIBLE);
        mLlytClear.setVisibility(View.INVISIBLE);
    }
    
    public void showLoadDialog(){
        mLlytLoad.setVisibility(View.VISIBLE);
        mLvSearch.setVisibility(View.INVISIBLE);
        mLvResult.setVisibility(View.INVISIBLE);
        mLlytClear.setVisibility(View.INVISIBLE);
    }
    
    public void hideLoadDialog(){
        // Always ends with the results list visible and the keyword list gone, whatever was shown
        // before loading.
        mLlytClear.setVisibility(View.VISIBLE);
        mLlytLoad.setVisibility(View.INVISIBLE);
        mLvSearch.setVisibility(View.GONE);
        mLvResult.setVisibility(View.VISIBLE);
    }
}
