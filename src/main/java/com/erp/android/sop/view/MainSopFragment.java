/*
 * Shows the SOP to-do items on the E-SOP home page as an expandable list, grouped by due-date key.
 * A refresh event (code 2000) or a tab switch calls getSopListFromServer, which waits for user
 * info and then asks the presenter for page 1. The presenter answers through dealTodoList. A
 * refresh result replaces the list and builds a new adapter, while a later page is appended and
 * the existing adapter is refreshed. Scrolling to the last row asks for the next page. The shared
 * isLoading flag stops a second page request from starting while one is pending.
 */
package com.erp.android.sop.view;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.erp.android.sop.R;
import com.erp.android.sop.adapter.ApproveExpandListAdapter;
import com.erp.android.sop.common.DateComparator;
import com.erp.android.sop.common.EnumToDoListType;
import com.erp.android.sop.entity.EnToDoListItem;
import com.erp.android.sop.presenter.SopListPresenter;
import com.erp.android.sop.view.inter.IMainSopView;
import com.erp.android.sop.widget.GroupView;
import com.erp.common.util.BaseHelper;
import com.erp.common.util.DateHelper;
import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloudoffice.common.sdk.tabRefresh.TabObserver;
import com.nd.cloudoffice.library.mvp.BaseMvpFragment;
import com.nd.cloudoffice.library.rxbus.Events;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.functions.Action1;

/**
 * @ClassName: MainSopFragment
 * @Description: E-SOP首页，代办内容在此显示
 */
public class MainSopFragment extends BaseMvpFragment<SopListPresenter, IMainSopView> implements IMainSopView, TabObserver {


    /**
     * Holds every item loaded so far. A refresh replaces it, and each later page is appended to
     * it.
     */
    private List<EnToDoListItem> todolist = new ArrayList<EnToDoListItem>();

    //逻辑处理变量
    private int pageIndex = 1;
    /**
     * Page size sent with every request, both for the first page and for each page fetched on
     * scroll.
     */
    private int pageSize = 10;
    private ApproveExpandListAdapter approve_adapter;
    private boolean isCreate = false;

    /**
     * Rebuilt from scratch on every conversion. Its keys come from GroupView.getGroupKey and are
     * ordered by DateComparator.
     */
    protected TreeMap<String, ArrayList<Map<String, Object>>> mTodoMapList;

    //控件声明
    private GroupView expand_group;
    private ExpandableListView todolistView;
    private TextView mTvEmpty;
    private FrameLayout mFlytContent;
    /**
     * Set to true before any request and back to false when a usable result arrives. While it is
     * true, onScroll sends no further page request.
     */
    private boolean isLoading;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup viewGroup) {
        isCreate = true;

        // Because a non-null root is passed, the layout is attached to the new FrameLayout, and
        // that FrameLayout is the view returned.
        return inflater.inflate(R.layout.esop_activity_fragment, new FrameLayout(inflater.getContext()));
    }

    @Override
    protected void bindViews(View mRoot) {
        // The presenter gets the context here, before any request can be made from setListener.
        mPresenter.bindContext(mContext);
        expand_group = (GroupView) mRoot.findViewById(R.id.expand_group);
        todolistView = (ExpandableListView) mRoot.findViewById(R.id.im_listview);
        mTvEmpty = (TextView)mRoot.findViewById(R.id.tv_empty);
        mFlytContent = (FrameLayout)mRoot.findViewById(R.id.im_listview_parent);

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        // The GroupView receives the list's scroll events. It is also the object that later gets
        // mScrollListener.
        todolistView.setOnScrollListener(expand_group);
        onRefreshRegiest();
    }

    @Override
    protected SopListPresenter createPresenter() {
        return new SopListPresenter();
    }

    /**
     * Subscribes to event code 2000, so that every such event reloads the first page.
     */
    private void onRefreshRegiest() {
        Action1<Events<?>> onNext = new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                getSopListFromServer();
            }
        };
        regiestEvent(2000,onNext);
    }

    /*刷新数据*/
    public void getSopListFromServer() {
        todolistView.setVisibility(View.VISIBLE);
        // Blocks paging on scroll while the first page is being fetched.
        isLoading = true;
        if(getActivity() != null) {
            if (BaseHelper.hasInternet(getActivity())) {

                // The first-page request runs only after the user ids are available. The boolean
                // passed in is not checked.
                CloudPersonInfoBz.initUserInfo(getActivity(), new CloudPersonInfoBz.OnUserExternalInfoGetListener() {

                    @Override
                    public void onUidAndOidGetted(boolean b) {

                        // Paging restarts at 1, and both max codes are sent as 0 for a refresh.
                        pageIndex = 1;
                        mPresenter.getSopList_TaskV2(CloudPersonInfoBz.getUserId(),pageSize,pageIndex,null,0,0);
                    }

                    @Override
                    public void onUserExternalInfoGetted(boolean b) {

                    }
                });

            } else {
                todolistView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps only items of type EnumToDoListType.SOP.
     */
    private TreeMap<String, ArrayList<Map<String, Object>>> convertEntitiesToMapList(List<EnToDoListItem> todoList) {
        return convertEntitiesToMapList(EnumToDoListType.SOP, todoList);
    }

    public void updateListData() {
        // 读取待办列表
        todolistView.setVisibility(View.VISIBLE);
        // A new adapter is built on each refresh and is also handed to the GroupView as its group
        // generator.
        approve_adapter = new ApproveExpandListAdapter(todolistView, getActivity(), mTodoMapList);
        expand_group.setGroupResGenerater(approve_adapter);
        todolistView.setAdapter(approve_adapter);
        // The GroupView is given the paging listener, so list scroll events reach onScroll through
        // it.
        expand_group.setOnScrollListener(mScrollListener);
    }


    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView p1, int p2) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // getLastVisiblePosition is -1 when no row is shown, so that case is skipped. For
            // example, with totalItemCount 10 and last visible 9, 9 >= 9 is true, so a load
            // starts. isLoading is set before the request, so repeated onScroll calls do not send
            // a second one.
            if (view.getLastVisiblePosition() != -1 && view.getLastVisiblePosition() >= totalItemCount - 1 && !isLoading) {
                isLoading = true;
                pageIndex++;
                // The next page is requested with the current maxTodoCode and maxTaskCode values.
                // These are only assigned at their declarations.
                mPresenter.getSopList_TaskV2(CloudPersonInfoBz.getUserId(),pageSize,pageIndex,null,maxTodoCode,maxTaskCode);
            }
        }
    };


    private int maxTodoCode = 0;
    private int maxTaskCode = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void dealTodoList(List<EnToDoListItem> listItems, boolean isRefresh) {
        // On refresh, a null list means the fetch failed: a toast is shown and paging is unlocked.
        // Any non-null list replaces the stored items.
        if (isRefresh) {
            if (listItems != null) {
                todolist = listItems;
                isLoading = false;
                if (todolist != null) {
                    mTodoMapList = convertEntitiesToMapList(todolist);
                    // The map can be empty even when items arrived, because only SOP-type items
                    // are kept. In that case the empty text shows and the content is hidden.
                    if(mTodoMapList.size() == 0){
                        mTvEmpty.setVisibility(View.VISIBLE);
                        // INVISIBLE hides the content but keeps its layout space.
                        mFlytContent.setVisibility(View.INVISIBLE);
                    }else{
                        mTvEmpty.setVisibility(View.INVISIBLE);
                        mFlytContent.setVisibility(View.VISIBLE);
                    }
                    updateListData();
                }
            } else {
                ToastHelper.displayToastWithQuickClose(getActivity(), getString(R.string.esop_immain_hint_getdata_from_network_fail));
                isLoading = false;
            }
        } else {
            List<EnToDoListItem> tempList =  listItems;
            // An empty or null page leaves isLoading true, so scrolling requests nothing more
            // until a refresh clears the flag.
            if( tempList != null && !tempList.isEmpty() ) {
                todolist.addAll(tempList);
                // The whole accumulated list is converted again, because the conversion rebuilds
                // the map instead of merging into it.
                mTodoMapList = convertEntitiesToMapList(todolist);
                // An adapter is created here if no refresh result has built one yet.
                if (approve_adapter == null) {
                    approve_adapter = new ApproveExpandListAdapter(todolistView, getActivity(), mTodoMapList);
                }
                approve_adapter.refreshList(mTodoMapList);
                approve_adapter.notifyDataSetChanged();
                isLoading = false;
            }else{
                isLoading = true;
            }
        }
    }


    /**
     * 待办事宜切换
     */
    @Override
    public void onSelectedChange() {
        Log.i("ErpMainWorkBench", "---------审批refreshData----------");
        getSopListFromServer();
    }

    /**
     * Turns each item whose type equals taskType into a string-keyed map and places it in the date
     * group named by its due date. It also assigns the result to mTodoMapList. Items keep their
     * input order inside a group.
     */
    protected TreeMap<String, ArrayList<Map<String, Object>>> convertEntitiesToMapList(int taskType, List<EnToDoListItem> todolist) {
        mTodoMapList = new TreeMap<String, ArrayList<Map<String, Object>>>(new DateComparator());
        if (todolist != null) {
            for (int i = 0; i < todolist.size(); i++) {
                int type = todolist.get(i).getType();
                if (type == taskType) {
                    Map<String, Object> map = new HashMap<String, Object>();

                    String userid = todolist.get(i).getUserID();
                    // An empty user id is stored under "head" as the text "null".
                    if(userid.equals(""))
                        userid = "null";
                    map.put("head",userid);
                    // Only items of taskType reach this point, so each call uses a single branch.
                    // For SOP items that is the SOP case, which types 4 and 5 share.
                    switch (type) {
                        case EnumToDoListType.Order:
                            map.put("class", R.drawable.esop_main_tab_task_focused);
                            map.put("totaltime", "");
                            break;
                        case EnumToDoListType.SOP:
                        case 4:
                        case 5:
                            // Mark "1" picks the focused SOP icon; any other mark picks the normal
                            // one.
                            if (todolist.get(i).getMark().equals("1"))
                                map.put("class", R.drawable.esop_main_tab_sop_focused);
                            else
                                map.put("class", R.drawable.esop_main_tab_sop_normal);
                            map.put("totaltime", "");
                            break;
                        case EnumToDoListType.Meeting:
                            map.put("class", R.drawable.esop_main_tab_message_pressed);
                            String beginTime = DateHelper.TimeFormat(todolist.get(i).getBeginTime());
                            String endTime = DateHelper.TimeFormat(todolist.get(i).getEndTime());
                            double hour = DateHelper.hourDiff(todolist.get(i).getBeginTime(), todolist.get(i).getEndTime());
                            // Meeting items get a text of begin time, end time and the hour count
                            // from DateHelper.hourDiff.
                            map.put("totaltime", beginTime + " - " + endTime + " (" + hour + "小时)");

                            break;
                        default:
                            break;
                    }
                    EnToDoListItem item = todolist.get(i);
                    map.put("extend1", item.getExtend1());
                    map.put("extend2", item.getExtend2());
                    map.put("extend3", item.getExtend3());
                    map.put("Link", item.getLink());
                    map.put("Title", item.getTitle());
                    map.put("Code", item.getCode());
                    map.put("OrderType", item.getOrderType());
                    map.put("Mark", item.getMark());
                    map.put("State", item.getsState());
                    map.put("lXMPercent", item.getlXmPercent());
                    map.put("Type", item.getType());
                    map.put("SOuPersonCode", item.getOuPersonCode());
                    map.put("SInPersoncode", item.getInPersonCode());
                    map.put("InPersonName", item.getInPersonName());
                    map.put("userID",item.getUserID());
                    map.put("userName", item.getUserName());
                    map.put("DelayTimes", item.getDelayTimes());
                    map.put("userDepName", item.getUserDepName());

                    // 没有截止时间时默认为一小时后
                    Date d = item.getEndTime();
                    if(d==null)
                    {
                        d = new Date();
                        // Date normalizes overflowing fields. For example, at 23:30, hour 23 + 1 =
                        // 24 rolls over to 00:30 on the next day.
                        d.setHours(d.getHours()+1);
                    }
                    map.put("DemDate", d);

                    // The group key is built from the due date, with null as the second argument.
                    // The list for a key is created when the first item for that key arrives.
                    String key = GroupView.getGroupKey(d, null);
                    ArrayList<Map<String, Object>> list = mTodoMapList.get(key);
                    if (list == null) {
                        list = new ArrayList<Map<String, Object>>();
                        mTodoMapList.put(key, list);
                    }
                    list.add(map);

                }
            }
        }
        return mTodoMapList;
    }
}
