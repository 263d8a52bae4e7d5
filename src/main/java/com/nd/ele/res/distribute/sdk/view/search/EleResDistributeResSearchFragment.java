/*
 * Implements the resource search screen: a keyword field, a search history stored in
 * SharedPrefCache, a filter dialog, and a child ResourceListFragment inside fl_list that shows the
 * results. A search action trims the text, records a new keyword in the history, copies the
 * delegate with the keyword as its title, then adds or refreshes the child list and reveals it.
 * The filter dialog writes its chosen codes into the same delegate and refreshes the child list.
 * Clearing the text hides the results, and the clear-history event empties the stored history, the
 * in-memory list and the adapter.
 */
package com.nd.ele.res.distribute.sdk.view.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.ele.res.distribute.sdk.module.ResListDelegate;
import com.nd.ele.res.distribute.sdk.module.ResourceType;
import com.nd.ele.res.distribute.sdk.utils.ViewUtil;
import com.nd.ele.res.distribute.sdk.view.adapter.EleResDistributeResSearchHistoryAdapter;
import com.nd.ele.res.distribute.sdk.view.base.BaseFragment;
import com.nd.ele.res.distribute.sdk.view.resourcelist.ResourceListFragment;
import com.nd.ele.res.distribute.sdk.view.widget.EleResDistributeFilterDialog;
import com.nd.ele.res.distribute.sdk.view.widget.RecycleViewDivider;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.commons.data.Restore;

import java.util.ArrayList;
import java.util.List;

/**
 * <li>Description: 资源过滤搜索
 */

public class EleResDistributeResSearchFragment extends BaseFragment implements TextView.OnEditorActionListener, EleResDistributeFilterDialog.FilterClick {

    /**
     * These are the SharedPrefCache file name and the key under which the whole history list is
     * stored as one value.
     */
    private static final String SHARE_NAME = "history_data";
    private static final String HISTORY_STRING = "history_string";

    @Restore("delegate")
    private ResListDelegate mDelegate;

    private ImageView mIvBack;
    private EditText mEtSearch;
    private ImageView mIvDelete;
    private RecyclerView mRvHistory;
    private LinearLayout mLlHistory;
    private TextView mTvFilter;
    private FrameLayout mFlList;
    private EleResDistributeResSearchHistoryAdapter adapter;
    /**
     * The cache is typed with a raw List because it is built with List.class. Its elements are
     * filtered to strings in parseList.
     */
    private SharedPrefCache<String, List> sharedPrefCache;
    /**
     * mHistoryDatas holds the strings handed to the adapter. historyObjs is the raw list that is
     * written back to the cache each time the history changes.
     */
    private List<String> mHistoryDatas = new ArrayList<>();
    private List historyObjs = new ArrayList();
    /**
     * This is set only when this fragment adds the child itself, and filterComplete refreshes
     * results only through it.
     */
    private ResourceListFragment mResourceListFragment;
    private String keyWord;

    /**
     * The dialog is created once, on first show, and reused after that.
     */
    EleResDistributeFilterDialog eleResDistributeFilterDialog;

    public static EleResDistributeResSearchFragment newInstance(ResListDelegate delegate) {
        EleResDistributeResSearchFragment eleResDistributeResSearchFragment = new EleResDistributeResSearchFragment();
        Bundle bundle = new Bundle();
        // The "delegate" argument key matches the @Restore name on mDelegate.
        bundle.putSerializable("delegate", delegate);
        eleResDistributeResSearchFragment.setArguments(bundle);
        return eleResDistributeResSearchFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_res_distribute_res_search_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The cache must exist before initView, because initRecyclerView reads the stored history
        // from it.
        sharedPrefCache = new SharedPrefCache<>(getContext(), SHARE_NAME, List.class);
        initView();
        initEvent();
        // This changes the restored delegate in place, so mDelegate must be non-null at this
        // point.
        mDelegate.setShowResTypes(false);
    }

    private void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows only while there is text. Emptying the field hides the
                // result list, but the child fragment stays attached.
                mIvDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (s.length() == 0) {
                    mFlList.setVisibility(View.GONE);
                }
            }
        });

        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides both the delete icon and
                // the results.
                mEtSearch.setText("");
            }
        });

        mTvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDig();
            }
        });

    }

    private void initView() {
        mRvHistory = findViewCall(R.id.rv_history);
        mIvBack = findViewCall(R.id.ele_qa_iv_cancel);
        mEtSearch = findViewCall(R.id.ele_et_keyword);
        mIvDelete = findViewCall(R.id.iv_delete);
        mLlHistory = findViewCall(R.id.ll_history);
        mTvFilter = findViewCall(R.id.tv_filter);
        mFlList = findViewCall(R.id.fl_list);
        // Makes the keyboard send IME_ACTION_SEARCH, which is the only action onEditorAction
        // responds to.
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new EleResDistributeResSearchHistoryAdapter(getContext(), mHistoryDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Together with the reversed layout, the last index (the most recently added keyword) is
        // drawn in the top row.
        layoutManager.setStackFromEnd(true);
        //列表再底部开始展示，反转后由上面开始展示
        layoutManager.setReverseLayout(true);
        mRvHistory.setLayoutManager(layoutManager);
        mRvHistory.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.color8), 0));
        mRvHistory.setAdapter(adapter);
        adapter.setHistoryItemClickListener(new EleResDistributeResSearchHistoryAdapter.OnHistoryItemClickListener() {
            @Override
            public void clickHistoryItem(String itemText) {
                mEtSearch.setText(itemText);
                // A tapped entry runs the normal search path with a null event. The keyword is
                // already in the history, so it is not added again.
                onEditorAction(mEtSearch, EditorInfo.IME_ACTION_SEARCH, null);
            }
        });
        if (sharedPrefCache.get(HISTORY_STRING) != null) {
            // Replaces the empty default list only when something has been stored.
            historyObjs = sharedPrefCache.get(HISTORY_STRING);
        }

        //泛型判断
        parseList(historyObjs, mHistoryDatas);
        adapter.setMyRewardInfos(mHistoryDatas);
        setHistoryContainerDisplay();
    }

    /**
     * Copies only String elements, silently dropping anything else the raw cached list contains.
     */
    private void parseList(List list, List<String> datas) {
        for (Object data : list) {
            if (data instanceof String) {
                datas.add((String) data);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Always returns true, so every editor action counts as handled. A blank or
        // whitespace-only keyword does nothing.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            keyWord = v.getText().toString().trim();
            if (!TextUtils.isEmpty(keyWord)) {
                //去搜索
                increaseData(keyWord);
                diposeSearch(keyWord);//去刷新列表
                mFlList.setVisibility(View.VISIBLE);
                hideKeyBoard(v);
            }
        }
        return true;
    }

    private void hideKeyBoard(TextView v) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void diposeSearch(String content) {

        // Replaces mDelegate with a rebuilt copy whose title is the keyword. Later filter results
        // and refreshes use this copy.
        mDelegate = mDelegate.newBuilder().setTitle(content).build();
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fl_list);
        // The first search adds the child list to fl_list. Later searches reuse the existing child
        // and only refresh its delegate.
        if (fragment == null) {
            mResourceListFragment = ResourceListFragment.getInstance(mDelegate);
            fm.beginTransaction().add(R.id.fl_list, mResourceListFragment).commit();
        } else if (fragment instanceof ResourceListFragment) {
            ((ResourceListFragment) fragment).refreshDelegate(mDelegate);
        }
    }

    private void increaseData(String content) {
        // Duplicates are skipped. The check uses the keyWord field, which onEditorAction sets to
        // the same value as content just before this call.
        if (!mHistoryDatas.contains(keyWord)) {
            adapter.addMyRewardInfo(content);
            historyObjs.add(content);
            // Writes the whole list back so the history survives leaving the screen.
            sharedPrefCache.put(HISTORY_STRING, historyObjs);
            setHistoryContainerDisplay();
            // The last index is the newest keyword, which the reversed layout places at the top.
            mRvHistory.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * 处理搜索历史在adapter里面的显示问题
     */
    private void setHistoryContainerDisplay() {
        // With zero or one adapter item the history block is hidden. For example, after the first
        // search the block stays hidden, and it appears after the second distinct keyword.
        mLlHistory.setVisibility(adapter.getItemCount() < 2 ? View.GONE : View.VISIBLE);
    }

    /**
     * 显示过滤界面
     */
    private void showFilterDig() {
        // Creation is deferred through the builder, so the dialog is only built when
        // safeShowDialogFragment actually shows it under the given tag.
        ViewUtil.IDialogBuilder<EleResDistributeFilterDialog> eleResDistributeFilterDialogIDialogBuilder = new ViewUtil.IDialogBuilder<EleResDistributeFilterDialog>() {
            @Override
            public EleResDistributeFilterDialog build() {
                return getFilterDialog();
            }
        };
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), eleResDistributeFilterDialogIDialogBuilder, "EleResDistributeFilterDialog");
    }

    private EleResDistributeFilterDialog getFilterDialog() {
        if (eleResDistributeFilterDialog == null) {
            // The dialog takes whatever mDelegate is current the first time it is shown, and keeps
            // that instance afterwards.
            eleResDistributeFilterDialog = EleResDistributeFilterDialog.newInstance(mDelegate);
            eleResDistributeFilterDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eleResDistributeFilterDialog.dismiss();
                }
            });
            eleResDistributeFilterDialog.setFilterClick(this);
        }
        return eleResDistributeFilterDialog;
    }

    /**
     * 清除历史记录
     */
    @ReceiveEvents(name = "ELE_RES_EVENT_CLEAR_SEARCH_HISTORY")
    private void onClearSearchHistory() {
        // Removes the sticky event so it is not delivered again when the receiver registers later.
        EventBus.clearStickyEvents("ELE_RES_EVENT_CLEAR_SEARCH_HISTORY");
        sharedPrefCache.clear();
        historyObjs.clear();
        adapter.clearMyRewardInfos();
        setHistoryContainerDisplay();
    }

    @Override
    public void filterComplete(List<String> codes, List<ResourceType> resType) {
        // Only the codes are kept on the delegate, and resType is ignored. When this fragment has
        // not created the child list yet, the codes simply wait for the next search.
        mDelegate.setCodes(codes);
        if (mResourceListFragment != null) {
            mResourceListFragment.refreshDelegate(mDelegate);
        }
    }
}
