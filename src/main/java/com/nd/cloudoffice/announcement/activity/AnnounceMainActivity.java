/*
 * Shows announcement lists one status at a time (published, withdrawn or drafts) inside a
 * ViewPager that always holds a single page, rebuilt whenever the status popup picks a new status.
 * Each page is built by getAcListView, which starts the first load through Rx, reads the disk
 * cache instead when there is no network, and then registers the page's views and adapter in maps
 * keyed by status. fillData, fillNextData and reloadData look up those maps to refresh the first
 * page, append later pages, or reload after a local broadcast. First-page results are written to
 * the disk cache per status, so the next offline start can show them. The broadcast receiver is
 * registered in processLogic and unregistered in onDestroy.
 */
package com.nd.cloudoffice.announcement.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.erp.common.util.BaseHelper;
import com.erp.common.util.ToastHelper;
import com.erp.service.app.NDApp;
import com.erp.service.cache.DiskLruCacheHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.cloudoffice.helper.Helper;
import com.nd.android.cloudoffice.riverlilibrary.widget.LoadMoreRecyclerView;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.announcement.adapter.AnnounceMainAdapter;
import com.nd.cloudoffice.announcement.adapter.ViewPagerAdapter;
import com.nd.cloudoffice.announcement.entity.Announcement;
import com.nd.cloudoffice.announcement.http.AnnounceBz;
import com.nd.cloudoffice.announcement.pop.AnnounceSearchPop;
import com.nd.cloudoffice.announcement.utils.CacheHelper;
import com.nd.cloudoffice.announcement.utils.Constants;
import com.nd.cloudoffice.announcement.utils.SysContext;
import com.nd.cloudoffice.announcement.utils.Utils;
import com.nd.cloudoffice.announcement.utils.ViewUtils;
import com.nd.cloudoffice.library.mvp.BaseActivity;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class AnnounceMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Cache key prefix, with the status number appended to it, so each status keeps its own cached
     * first page.
     */
    private static final String LOCAL_LIST = "local_announce_list";

    /**
     * The maps below are keyed by list status and are filled only by registerPage. A page built
     * later for the same status overwrites the earlier entries, so lookups always reach the newest
     * page.
     */
    private Map<Integer,AnnounceMainAdapter> adapterMap = new HashMap<>();

    private Map<Integer,LoadMoreRecyclerView> rrecyclerViewMap = new HashMap<>();

    private Map<Integer,SwipeRefreshLayout> refreshLayoutMap = new HashMap<>();

    private Map<Integer,LinearLayout> lemptyViewMap = new HashMap<>();
    private Map<Integer,LinearLayout> llyBtnViewMap = new HashMap<>();

    /**
     * Label showing the active filter text for each status page; it is reset to the "all" text
     * when the filters are dropped.
     */
    private Map<Integer,TextView> filterConViewMap = new HashMap<>();
    /**
     * Icon that clears the filter on each status page; its click listener reloads the first page
     * without filters.
     */
    private Map<Integer,ImageView> delConViewMap = new HashMap<>();

    private ViewPager viewPager;
    private ImageView mIvAdd, mIvSearch,mIvType;
    private TextView mTvType;
    private LinearLayout llytBack, llytLoading, llytAcType;
    private AnnounceSearchPop mSearchPop;
    private PopupWindow acTypepop;
    /**
     * Always the adapter of the most recently built page, because getAcListView reassigns it;
     * onDestroy calls removeMessages only on this one.
     */
    private AnnounceMainAdapter mMainAdapter;
    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Status last passed to updateMainView; it is used as the status for update broadcasts that
     * carry no "status" extra.
     */
    private int listType;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the newest page's adapter is told to remove its messages, and the receiver
        // registered in processLogic is released here.
        mMainAdapter.removeMessages();
        mLocalBroadcastManager.unregisterReceiver(mUpdateInfoReceiver);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.announce_main);
    }

    @Override
    protected void loadIntent() {

    }

    @Override
    protected void bindViews() {
        initView();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Any local broadcast with the SysContext.updateList action triggers reloadData for the
        // status it names.
        mLocalBroadcastManager.registerReceiver(mUpdateInfoReceiver, new IntentFilter(SysContext.updateList));
    }

    @Override
    protected void setListener() {
        initEvent();
    }


    /**
     * 初始化控件
     */
    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        viewPager.setCurrentItem(0);

        mIvAdd = (ImageView) findViewById(R.id.add_announce);
        mIvSearch = (ImageView) findViewById(R.id.search);
        mIvType = (ImageView) findViewById(R.id.iv_type);

        llytBack = (LinearLayout) findViewById(R.id.back);

        llytLoading = (LinearLayout) findViewById(R.id.lly_loading);

        llytAcType = (LinearLayout) findViewById(R.id.ll_type);
        mTvType = (TextView) findViewById(R.id.tv_type);

        // The published list is built first, so the published page is what shows on entry.
        updateMainView(Constants.STATUS_PUBLISHED);

        // The back button is shown only when this activity has no parent activity, that is when it
        // is not embedded in a host.
        llytBack.setVisibility(getParent() == null ? View.VISIBLE : View.GONE);
        mIvAdd.setVisibility((CloudPersonInfoBz.isIsAdmin() || Helper.isNotEmpty(CloudPersonInfoBz.getDeptRules())) ? View.VISIBLE : View.GONE);//是管理员或者有系科或班级，就可以发布公告
        mIvType.setVisibility((CloudPersonInfoBz.isIsAdmin() || Helper.isNotEmpty(CloudPersonInfoBz.getDeptRules())) ? View.VISIBLE : View.GONE);//是管理员或者有系科或班级，就可以发布公告
        // Users who may publish see the published status title, while other users see a fixed
        // label and cannot open the status popup, as set in initEvent.
        mTvType.setText((CloudPersonInfoBz.isIsAdmin() || Helper.isNotEmpty(CloudPersonInfoBz.getDeptRules())) ?
                getString(R.string.announce_tab_published) : getString(R.string.announce_test));//是管理员或者有系科或班级，就可以发布公告
        initAcTypePop();
    }

    /**
     * 事件初始化
     */
    private void initEvent() {
        mIvAdd.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        llytBack.setOnClickListener(this);
        // A null listener leaves the status selector inert for users without publishing rights.
        llytAcType.setOnClickListener((CloudPersonInfoBz.isIsAdmin() || Helper.isNotEmpty(CloudPersonInfoBz.getDeptRules())) ? this : null);
    }

    /**
     * Inflates one list page for a status, wires its adapter, pull-to-refresh and load-more, and
     * posts its first load. The page's views are held only by the closures until registerPage
     * stores them in the maps.
     */
    private View getAcListView(final int acType) {

        View view = getLayoutInflater().inflate(R.layout.announce_list,
                null);
        final LinearLayout llytEmpty = (LinearLayout) view.findViewById(R.id.llyt_empty);
        final LinearLayout llbtn_view = (LinearLayout) view.findViewById(R.id.btn_view);
        final LoadMoreRecyclerView mRecyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.rv_job_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        final SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_job_list_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ant_text_blue);

        final TextView tvConditions = (TextView) view.findViewById(R.id.tv_conditions);
        final ImageView delConditions = (ImageView) view.findViewById(R.id.del_conditions);
        // The page adapter is also stored in mMainAdapter; pageAdapter keeps a fixed reference so
        // that this page's callbacks update this page even after another page replaces
        // mMainAdapter.
        mMainAdapter = new AnnounceMainAdapter(this, acType, null, mRecyclerView);
        final AnnounceMainAdapter pageAdapter = mMainAdapter;
        mRecyclerView.setAdapter(mMainAdapter);

        // The first load is posted to the view's queue so that it starts after the view is set up,
        // with the refresh spinner already showing.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);

                // Without network this only warns the user; the load below still runs and reads
                // the cached list instead.
                if (!BaseHelper.hasInternet(AnnounceMainActivity.this)) {
                    ToastHelper.displayToastShort(AnnounceMainActivity.this, getResources().getString(R.string.announce_network_errow));
                }

                Subscriber<List<Announcement>> subscriber = new Subscriber<List<Announcement>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first load still registers the page, so pull-to-refresh and
                        // broadcasts can recover it, and all loading indicators are stopped.
                        ToastHelper.displayToastShort(AnnounceMainActivity.this,e.getMessage());
                        registerPage();
                        // Only the published page drives the full-screen loading overlay.
                        if(Constants.STATUS_PUBLISHED == acType){
                            llytLoading.setVisibility(View.GONE);
                        }
                        mRecyclerView.notifyRefreshAllDataFinish();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    // Registers the page's views, on the first result or when the first load
                    // fails.
                    // Pull-to-refresh, load-more and reload broadcasts for this state need
                    // these entries and cannot work before this point.
                    private void registerPage() {
                        adapterMap.put(acType, pageAdapter);
                        refreshLayoutMap.put(acType, mSwipeRefreshLayout);
                        rrecyclerViewMap.put(acType, mRecyclerView);
                        filterConViewMap.put(acType, tvConditions);
                        delConViewMap.put(acType, delConditions);
                        lemptyViewMap.put(acType, llytEmpty);
                        llyBtnViewMap.put(acType,llbtn_view);
                    }

                    @Override
                    public void onNext(List<Announcement> result) {

                        registerPage();

                        //如果为空
                        llytEmpty.setVisibility(Utils.notEmpty(result) ? View.GONE : View.VISIBLE);

                        // The loading overlay is hidden by any published result, even an empty
                        // one. On an empty result the adapter keeps its previous data.
                        if(Constants.STATUS_PUBLISHED == acType){
                            llytLoading.setVisibility(View.GONE);
                        }
                        if (Utils.notEmpty(result)) {
                            pageAdapter.mData = result;
                        }
                        mRecyclerView.notifyRefreshAllDataFinish();
                        mSwipeRefreshLayout.setRefreshing(false);

                        tvConditions.setText(getResources().getString(R.string.announce_all_text));
                        // Clearing the filter reloads the unfiltered first page through fillData,
                        // which needs the entries registered above.
                        delConditions.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fillData(acType);
                            }
                        });
                        // The result is written back to the cache even when it was itself read
                        // from the cache while offline.
                        saveDataToLocal(result, acType);

                    }
                };

                Observable observable =  Observable.create(new Observable.OnSubscribe<List<Announcement>>() {
                    @Override
                    public void call(Subscriber<? super List<Announcement>> subscriber) {
                        try {
                            List<Announcement> mData;
                            // Online, the first page is requested for this status with no filters;
                            // offline, the list saved by saveDataToLocal for the same status is
                            // returned.
                            if (BaseHelper.hasInternet(AnnounceMainActivity.this)) {
                                mData = AnnounceBz.getAnnouncementList(getFirstPageParam(acType));
                            }else{
                                mData = getDataFromLocal(acType);
                            }

                            subscriber.onNext(mData);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                            // Any exception from the request or the cache read becomes an onError
                            // call, so the page is registered and the spinners stop.
                            subscriber.onError(e);
                        }
                    }
                });
                toSubscribe(observable,subscriber);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onRecyclerLoadMore() {
                // Load-more uses the maps, so it only works for a page that registerPage has
                // already stored.
                fillNextData(acType);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fillData(acType);
            }
        });

        // The search popup is rebuilt for each page and bound to that page's adapter and status;
        // onActivityResult forwards the picked times to it.
        mSearchPop = new AnnounceSearchPop(this, view, mMainAdapter, acType);

        return view;
    }

    /**
     * Reloads the first page of a status without filters, replaces the adapter data, and resets
     * the filter label. The page for acType must already be registered, because every view comes
     * from the maps.
     */
    private void fillData(final int acType) {

        final LoadMoreRecyclerView mRecyclerView = rrecyclerViewMap.get(acType);
        final SwipeRefreshLayout mSwipeRefreshLayout = refreshLayoutMap.get(acType);
        final LinearLayout llytEmpty = lemptyViewMap.get(acType);
        final AnnounceMainAdapter adapter = adapterMap.get(acType);


        // With no network the spinners are stopped and the current data stays as it is.
        if (!BaseHelper.hasInternet(this)) {
            mRecyclerView.notifyRefreshAllDataFinish();
            mSwipeRefreshLayout.setRefreshing(false);
            ToastHelper.displayToastShort(this, getResources().getString(R.string.announce_network_errow));
        }else {
            Subscriber<List<Announcement>> subscriber = new Subscriber<List<Announcement>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastHelper.displayToastShort(AnnounceMainActivity.this,e.getMessage());
                    mRecyclerView.notifyRefreshAllDataFinish();
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onNext(List<Announcement> result) {
                    llytEmpty.setVisibility(Utils.notEmpty(result) ? View.GONE : View.VISIBLE);
                    // Unlike the first load, this assigns the result even when it is empty, so an
                    // empty response clears the list.
                    adapter.mData = result;
                    mRecyclerView.notifyRefreshAllDataFinish();
                    mSwipeRefreshLayout.setRefreshing(false);
                    // The clear-filter icon is hidden because the reload used no filters.
                    delConViewMap.get(acType).setVisibility(View.GONE);
                    filterConViewMap.get(acType).setText(getResources().getString(R.string.announce_all_text));
                    ViewUtils.initChangePageInfo(adapter, true);
                    // A successful refresh replaces the cached first page for this status.
                    saveDataToLocal(result, acType);
                }
            };
            Observable observable = Observable.create(new Observable.OnSubscribe<List<Announcement>>() {
                @Override
                public void call(Subscriber<? super List<Announcement>> subscriber) {
                    try {
                        List<Announcement> mData = AnnounceBz.getAnnouncementList(getFirstPageParam(acType));
                        subscriber.onNext(mData);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        subscriber.onError(e);
                    }
                }
            });
            toSubscribe(observable,subscriber);

        }
    }

    /**
     * 首页数据持久化到本地
     * @param announcements
     * @param type
     */
    private void saveDataToLocal(List<Announcement> announcements, int type){
        // A helper is obtained for each write and closed right after it. A failing close is only
        // logged.
        DiskLruCacheHelper helper = CacheHelper.getInstance().getDiskLruCacheHelper();
        helper.put(LOCAL_LIST + type, (Serializable) announcements);
        try {
            helper.close();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * 从本地获取首页数据
     * @param type
     */
    private List<Announcement> getDataFromLocal(int type){

        // The empty list is returned only if reading throws IOException; otherwise whatever was
        // stored under the key is returned, cast to a list.
        List<Announcement> result = new ArrayList<>();

        DiskLruCacheHelper helper = CacheHelper.getInstance().getDiskLruCacheHelper();
        try {
            result = (List<Announcement>) helper.getAsSerializable(LOCAL_LIST + type);
            helper.close();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }


    /**
     * 加载下一页的数据
     */
    private void fillNextData(final int acType) {

        // Adapter and list view come from the maps, so this requires a registered page for acType.
        final AnnounceMainAdapter adapter = adapterMap.get(acType);
        final LoadMoreRecyclerView mRecyclerView = rrecyclerViewMap.get(acType);

        // Offline, the load-more footer is finished without changing currentPage.
        if (!BaseHelper.hasInternet(this)) {
            mRecyclerView.notifyRefreshAllDataFinish();
            ToastHelper.displayToastShort(this, getResources().getString(R.string.announce_network_errow));
        }else{

            Subscriber<List<Announcement>> subscriber = new Subscriber<List<Announcement>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastHelper.displayToastShort(AnnounceMainActivity.this,e.getMessage());
                    mRecyclerView.notifyRefreshAllDataFinish();
                }

                @Override
                public void onNext(List<Announcement> result) {
                    // The request sent currentPage before it was incremented. If currentPage is 2,
                    // page 2 is requested and a non-empty result moves it to 3 for the next
                    // scroll. An empty or null result leaves currentPage unchanged and marks the
                    // list as having no more items.
                    if (result != null && result.size() > 0) {
                        adapter.currentPage++;
                        // New items are appended to the list already held by the adapter, so that
                        // list must accept additions.
                        adapter.mData.addAll(result);
                        mRecyclerView.notifyRefreshAllDataFinish();
                    } else {
                        mRecyclerView.notifyNoMoreInfo();
                    }
                }
            };

            Observable observable = Observable.create(new Observable.OnSubscribe<List<Announcement>>() {
                @Override
                public void call(Subscriber<? super List<Announcement>> subscriber) {
                    try {
                        Map<String,Object> params = new HashMap<>();

                        params.put("currPage",adapter.currentPage);
                        params.put("lState",acType);

                        // Filter entries are copied after the paging keys, so a filter using the
                        // key "currPage" or "lState" would replace those values.
                        for (Map.Entry<String, Object> entry : adapter.filterCons.entrySet()) {
                            params.put(entry.getKey(), entry.getValue());
                        }

                        List<Announcement> mData = AnnounceBz.getAnnouncementList(params);
                        subscriber.onNext(mData);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        subscriber.onError(e);
                    }
                }
            });
            toSubscribe(observable,subscriber);
        }
    }


    /**
     * First-page request parameters: page 1 of the given status, with no filter entries.
     */
    private Map<String,Object> getFirstPageParam(int type){
        Map<String,Object> params = new HashMap<>();

        params.put("currPage",1);
        params.put("lState",type);

        return  params;
    }

    /**
     * A fresh page and ViewPagerAdapter are built on every call, so switching status always
     * reloads from the first page. The new page's map entries overwrite the old ones once its
     * first load finishes.
     */
    private void updateMainView(int type){
        listType = type;
        List<View> views = new ArrayList<>();
        views.add(getAcListView(type));
        ViewPagerAdapter vAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(vAdapter);
    }


    /**
     * Builds the status popup. Each of its three entries restyles the entries, updates the title,
     * closes the popup and rebuilds the list for that status.
     */
    private void initAcTypePop(){
        View view = getLayoutInflater().inflate(R.layout.announce_type,
                null);
        // 设置好参数之后再show
        acTypepop = new PopupWindow(view,  WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // A background is set so that the outside-touch setting applied in onClick can dismiss the
        // popup.
        acTypepop.setBackgroundDrawable(new BitmapDrawable());

        //已发布
        final TextView tvPublished = (TextView) view.findViewById(R.id.tv_published);
        //已撤回
        final TextView tvWithdrawed = (TextView) view.findViewById(R.id.tv_withdrawed);
        //草稿
        final TextView tvDrafts = (TextView) view.findViewById(R.id.tv_drafts);

        //已发布按钮点击事件
        tvPublished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAcTypeStyle(tvPublished,tvWithdrawed,tvDrafts,Constants.STATUS_PUBLISHED);
                updateMainView(Constants.STATUS_PUBLISHED);
            }
        });

        //已撤回按钮点击事件
        tvWithdrawed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAcTypeStyle(tvPublished,tvWithdrawed,tvDrafts,Constants.STATUS_WITHDRAWED);
                updateMainView(Constants.STATUS_WITHDRAWED);
            }
        });

        //草稿按钮点击事件
        tvDrafts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAcTypeStyle(tvPublished,tvWithdrawed,tvDrafts,Constants.STATUS_DRAFT);
                updateMainView(Constants.STATUS_DRAFT);

            }
        });
    }


    /**
     * Highlights the entry matching acType and un-highlights the other two, then updates the title
     * and closes the popup.
     */
    private void setAcTypeStyle(TextView tv1, TextView tv2, TextView tv3, int acType){
        boolean isPublished = (Constants.STATUS_PUBLISHED == acType);
        boolean isWithdrawed = (Constants.STATUS_WITHDRAWED == acType);
        boolean isDraft = (Constants.STATUS_DRAFT == acType);

        tv1.setBackgroundColor(getResources().getColor(isPublished ? R.color.tab_selected :R.color.tab_unselect));
        tv2.setBackgroundColor(getResources().getColor(isWithdrawed ? R.color.tab_selected : R.color.tab_unselect));
        tv3.setBackgroundColor(getResources().getColor(isDraft ? R.color.tab_selected : R.color.tab_unselect));
        tv1.setTextColor(getResources().getColor(isPublished ? R.color.tv_type_selected :R.color.tv_type_unselect));
        tv2.setTextColor(getResources().getColor(isWithdrawed ? R.color.tv_type_selected :R.color.tv_type_unselect));
        tv3.setTextColor(getResources().getColor(isDraft ?  R.color.tv_type_selected : R.color.tv_type_unselect));

        // Any status other than published or withdrawn is labelled as drafts.
        mTvType.setText(isPublished ? getResources().getString(R.string.announce_tab_published) :
                (isWithdrawed ? getResources().getString(R.string.announce_tab_withdrawed) : getResources().getString(R.string.announce_tab_drafts)));
        acTypepop.dismiss();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back: {
                finish();
                break;
            }
            case R.id.add_announce:
                Intent intent = new Intent(getApplication(),AnnounceAddActivity.class);
                // The static flag is set before the add screen starts, so that screen opens in
                // "new announcement" mode.
                AnnounceAddActivity.isNew = true;
                startActivity(intent);
                break;
            case R.id.search:
                intent = new Intent(getApplication(),AnnounceSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_type:
                // Focus and outside touch are enabled before each show, so a tap outside or the
                // back key dismisses the popup.
                acTypepop.setFocusable(true);
                acTypepop.setOutsideTouchable(true);
                acTypepop.showAsDropDown(llytAcType);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results that carry data are handled; the "time" extra goes to the start
        // or end field of the current search popup, chosen by request code.
        if (Activity.RESULT_OK == resultCode && data != null) {
            String time = data.getStringExtra("time");
            if (requestCode == Constants.REQUEST_START_TIME) {
                mSearchPop.setStartTime(time);
            } else if (requestCode == Constants.REQUEST_END_TIME) {
                mSearchPop.setEndTime(time);
            }
        }
    }

    private BroadcastReceiver mUpdateInfoReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
            if(intent != null){
                // A broadcast without a "status" extra reloads the status currently shown;
                // "clearSearch" defaults to false, which keeps the existing filters.
                int status = intent.getIntExtra("status",listType);
                boolean clearSearch = intent.getBooleanExtra("clearSearch",false);
                reloadData(status,clearSearch);
            }
        }
    };


    /**
     * Reloads the first page of a status with its current filters, or with none when clearSearch
     * is true. The request runs on NDApp.threadPool and the result is applied on the thread that
     * called this method. The page for status must already be registered in the maps.
     */
    public void reloadData(final int status, final boolean clearSearch) {
        final AnnounceMainAdapter adapter = adapterMap.get(status);
        // The Handler binds to the looper of the calling thread, the thread that receives the
        // broadcast, so the posted block updates the views there.
        final Handler handler = new Handler();
        NDApp.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("currPage", 1);
                params.put("lState", status);

                if (clearSearch) {
                    // The adapter's filters are cleared before the parameters are built, so the
                    // request and later load-more calls both run without filters.
                    adapter.filterCons.clear();
                }

                for (Map.Entry<String, Object> entry : adapter.filterCons.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }

                // The request runs synchronously inside the pool task; only the view updates are
                // posted back.
                final List<Announcement> mData = AnnounceBz.getAnnouncementList(params);

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        LoadMoreRecyclerView mRecyclerView =  rrecyclerViewMap.get(status);
                        SwipeRefreshLayout mSwipeRefreshLayout = refreshLayoutMap.get(status);
                        LinearLayout llytEmpty = lemptyViewMap.get(status);

                        // The filter label is reset whenever the search was cleared.
                        if (clearSearch) {
                            delConViewMap.get(status).setVisibility(View.GONE);
                            filterConViewMap.get(status).setText(getString(R.string.announce_all_text));
                        }

                        // The result replaces the adapter data even when it is empty, and the
                        // empty view is shown in that case.
                        adapter.mData = mData;
                        mSwipeRefreshLayout.setRefreshing(false);
                        mRecyclerView.notifyRefreshAllDataFinish();
                        llytEmpty.setVisibility(Utils.notEmpty(mData) ? View.GONE : View.VISIBLE);
                        ViewUtils.initChangePageInfo(adapter, false);
                    }
                });
            }
        });
    }


}
