/*
 * Shows approval forms in an expandable list, with one group per day of their deal time, loaded
 * from the presenter 20 at a time. Selecting the tab resets to page 1, clears the grouped map and
 * requests the first page. The presenter hands each result to setFromList, which records whether
 * more pages exist and passes the forms to getData for grouping, display and group expansion.
 * Scrolling to the end of the list requests the next page, and hasMoreData and isLoadMore decide
 * whether a request may go out. bindViews builds the adapter over the same map the fragment fills,
 * before setListener attaches the scroll listener.
 */
package com.erp.android.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.erp.android.R;
import com.erp.android.entity.FormInstance;
import com.erp.android.entity.FormList;
import com.erp.android.presenter.MainApprovePresenter;
import com.erp.android.view.adapter.ApproveExpendListAdapter;
import com.erp.android.view.fragment.inter.IApproveView;
import com.erp.common.util.BaseHelper;
import com.nd.android.cloudoffice.utils.DateUtil;
import com.nd.cloudoffice.common.sdk.tabRefresh.TabObserver;
import com.nd.cloudoffice.library.mvp.BaseMvpFragment;
import com.nd.cloudoffice.library.rxbus.Events;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.TreeMap;

import rx.functions.Action1;

/** 审批 */
public class ApproveFragment extends BaseMvpFragment<MainApprovePresenter, IApproveView> implements IApproveView,
        TabObserver {

    private View fragmentView;
    private ExpandableListView mExpandableListView;// 审批列表
    private ApproveExpendListAdapter adapter;
    private RelativeLayout EmptyView;
    /**
     * Forms are grouped by the day string of their deal time, and TreeMap keeps the groups ordered
     * by that string. The map builds up across pages and is cleared when a page comes back empty
     * or the tab is selected again.
     */
    private TreeMap<String, ArrayList<FormInstance>> mDataMapList = new TreeMap<String, ArrayList<FormInstance>>();
    private FormList formList;
    /**
     * Page numbers start at 1. The scroll listener increments this before each further request,
     * and onSelectedChange sets it back to 1.
     */
    private int mPageIndex = 1;
    private boolean hasMoreData = false;// 上拉加载

    private boolean isLoadMore = false;// 标识是否在加载更多，用来加载状态去重

    /**
     * Requests the next page once the last row is on screen.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The end is reached when the visible rows reach the total: with first item 30 and 10
            // visible out of 40 rows, 30 + 10 = 40. onScroll fires many times during one fling, so
            // the flag check below keeps this to one request until getData clears isLoadMore.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                if (hasMoreData && !isLoadMore) {// 如果上次加载没有下一页了，则不再加载
                    isLoadMore = true;
                    mPageIndex++;
                    // The page size of 20 matches the request made in onSelectedChange.
                    mPresenter.getFromList(mPageIndex, 20);
                }
            }
        }

    };

    public ApproveFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected MainApprovePresenter createPresenter() {
        return new MainApprovePresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup containerView) {
        fragmentView = inflater.inflate(R.layout.erp_main_approve_fragment, containerView, false);
        return fragmentView;
    }

    @Override
    protected void bindViews(View view) {
        // The presenter is initialised with the context before the listeners set up later can make
        // any list request.
        mPresenter.init(mContext);
        EmptyView = (RelativeLayout) fragmentView.findViewById(R.id.rlyt_nodata);
        mExpandableListView = (ExpandableListView) fragmentView.findViewById(R.id.approve_listview);
        // The adapter receives the fragment's own map, so the groups added in getData are the ones
        // it shows.
        adapter = new ApproveExpendListAdapter(getActivity(), mDataMapList);
        mExpandableListView.setAdapter(adapter);
        // With no groups, the list shows the no-data layout instead.
        mExpandableListView.setEmptyView(EmptyView);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setListener() {
        mExpandableListView.setOnScrollListener(scrollListener);
        onRefreshRegiest();
    }

    @Override
    public void setFromList(FormList formList) {
        // This is read from each response, so the last page received decides whether scrolling
        // loads more.
        hasMoreData = formList.isHasNext();
        if (adapter != null) {
            // The adapter is emptied here, and getData then hands it the whole accumulated map,
            // not only the new page.
            adapter.clearData();
        }
        getData(formList.getData());
    }

    private void onRefreshRegiest() {
        Action1<Events<?>> onNext = new Action1<Events<?>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Events<?> events) {
                processLogic();
            }

        };
        // The handler registered for event 2001 runs processLogic.
        regiestEvent(2001, onNext);

    }

    /**
     * 
     * 功能描述 : 遍历组成Map
     * 
     * @param formList
     */
    private void getData(ArrayList<FormInstance> formList) {
        // A null or empty page takes the else branch, which empties the map and the adapter, so an
        // empty later page also removes the groups of earlier pages.
        if (formList != null && formList.size() > 0) {
            for (FormInstance form : formList) {
                // 根据时间列表分组
                String date = DateUtil.date2Str(form.getDDealTime(), DateUtil.FORMAT_YMD);
                // Forms with the same day string share one list. A new day gets a new list, which
                // TreeMap places by its key.
                if (mDataMapList.containsKey(date)) {
                    ArrayList<FormInstance> formInstanceList = mDataMapList.get(date);
                    formInstanceList.add(form);
                } else {
                    ArrayList<FormInstance> formInstanceList = new ArrayList<FormInstance>();
                    formInstanceList.add(form);
                    mDataMapList.put(date, formInstanceList);
                }
            }
            if (adapter != null) {
                adapter.addData(mDataMapList);
                adapter.notifyDataSetChanged();
                // Groups are expanded only after the adapter has the new data, because expandList
                // counts groups from the map.
                expandList();
            }
        } else {
            mDataMapList.clear();
            adapter.setData(mDataMapList);
            adapter.notifyDataSetChanged();
        }
        // Cleared on both branches so the scroll listener may request again.
        isLoadMore = false;
    }

    /**
     * 
     * 功能描述 : ListView 展开本地数据列表
     */
    private void expandList() {
        // Group indexes run from 0 to size minus 1, so with three days, groups 0, 1 and 2 are
        // expanded.
        int groupCount = mDataMapList.size();
        for (int i = 0; i < groupCount; i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    @Override
    public void onSelectedChange() {
        // Without a connection, no request is sent and the current list stays as it is.
        if (BaseHelper.hasInternet(getActivity())) {
            // This starts over from page 1 with an empty map, so earlier pages are not added twice.
            mPageIndex = 1;
            hasMoreData = false;
            mDataMapList.clear();
            if (adapter != null) {
                adapter.setData(mDataMapList);
                adapter.notifyDataSetChanged();
            }
            mPresenter.getFromList(mPageIndex, 20);
        } else {
            // Clears the pending flag so a later scroll can request again if hasMoreData allows
            // it.
            isLoadMore = false;
        }

    }
}
