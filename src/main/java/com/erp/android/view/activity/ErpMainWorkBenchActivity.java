/*
 * Hosts the work bench screen: a row of shortcut tools above a tab bar whose pages are loaded from
 * other components. Once the user's ids are known, processLogic asks the presenter for the tab
 * layout and the tool list; the replies come back through setTabConfig and setCommonTool. Tab tags
 * from server config, the local cache or a config property end up in mMenu, and showTab rebuilds
 * the radio row, the badge-button row and the fragments from it. mTypeIndexMap links each tag to
 * its tab position so that badge counts and observer notifications reach the right tab. isTabFirst
 * stops the first tab from being notified twice during a rebuild.
 */
package com.erp.android.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.erp.android.R;
import com.erp.android.common.CacheUtilHelper;
import com.erp.android.common.ComponentConstant;
import com.erp.android.common.TabEnum;
import com.erp.android.common.TabShowEnum;
import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ConfigModuleData;
import com.erp.android.entity.EnTaskNum;
import com.erp.android.entity.SettingSortData;
import com.erp.android.entity.ThingTaskCount;
import com.erp.android.presenter.ErpMainWorkBenchPresenter;
import com.erp.android.utils.ButtonUtils;
import com.erp.android.utils.JsonUtil;
import com.erp.android.utils.WorkBenchBizUtil;
import com.erp.android.view.activity.inter.IErpMainWorkBenchView;
import com.erp.android.view.adapter.AppGridAdapter;
import com.erp.android.view.adapter.PageFragmentAdapter;
import com.erp.android.view.fragment.ApproveFragment;
import com.erp.android.view.fragment.MainAffairsFragment;
import com.erp.android.view.fragment.TabNotFragment;
import com.erp.android.widget.BadgeView;
import com.erp.android.widget.CustomerGridView;
import com.erp.android.widget.NoScrollViewPager;
import com.erp.service.cache.DiskLruCacheHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloudoffice.common.sdk.tabRefresh.TabObserver;
import com.nd.cloudoffice.common.sdk.tabRefresh.TabSubject;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;
import com.nd.cloudoffice.library.mvp.BaseComResMvpActivity;
import com.nd.cloudoffice.library.rbac.RbacRoleManager;
import com.nd.cloudoffice.library.rxbus.Events;
import com.nd.cloudoffice.library.tabEvent.RxTab;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nd.erp.sdk.ErpUserConfig;

import rx.functions.Action1;

/**
 * 工作圈
 */
public class ErpMainWorkBenchActivity extends
        BaseComResMvpActivity<ErpMainWorkBenchPresenter, IErpMainWorkBenchView> implements IErpMainWorkBenchView, View
        .OnClickListener {


    private CustomerGridView mAppGridView;
    private ImageView mSetting;
    private TextView mMoreApp;
    private LinearLayout mBtnChannel;
    private RadioGroup mRgChannel;
    private NoScrollViewPager mViewPager;
    private PageFragmentAdapter adapter = null;

    //工具
    private List<AppInfoData> mToolAppDatas;
    private AppGridAdapter mToolAppAdapter;


    /**
     * Maps each shown tab tag to its position in both mRgChannel and mBtnChannel; it is rebuilt by
     * initTab and read by the badge methods and notifyObserver.
     */
    private Map<String, Integer> mTypeIndexMap = new HashMap<>();
    /**
     * Comma-separated tab tags for the current layout, split into menus by showTab.
     */
    private String mMenu;

    private ArrayList<Fragment> fragmentArrayList;
    private DiskLruCacheHelper mLruCacheHelper;
    /**
     * True while tabs are being built or rebuilt. It stops onCheckedChanged from notifying, and is
     * cleared after the first tab is notified once in initViewPager or resetViewPager.
     */
    private boolean isTabFirst = true;
    /**
     * Routes tab-selected notifications to the fragments registered under a component uri key.
     */
    private TabSubject mTabSubject;

    /**
     * Static, so it is shared by every instance of this activity: only the first onStart in the
     * process skips the tool refresh.
     */
    private static boolean isFirst = true;
    private String[] menus;
    /**
     * Tab settings from the last successful config reply. They are passed to the settings screen
     * and stay null until a reply with data arrives.
     */
    private List<SettingSortData> settingDatas;

    @Override
    protected ErpMainWorkBenchPresenter createPresenter() {
        return new ErpMainWorkBenchPresenter();
    }

    @Override
    protected void loadViewLayout() {
        // Created before the presenter starts, because replies that build tabs register observers
        // on it.
        mTabSubject = new TabSubject();
        setContentView(R.layout.erp_activity_workbench_new);
        mPresenter.init(mContext);
    }

    @Override
    protected void loadIntent() {

    }

    @Override
    protected void bindViews() {
        mSetting = (ImageView) findViewById(R.id.seeting);
        mMoreApp = (TextView) findViewById(R.id.more_app);
        mAppGridView = (CustomerGridView) findViewById(R.id.gridview);
        mRgChannel = (RadioGroup) findViewById(R.id.rgChannel);
        mBtnChannel = (LinearLayout) findViewById(R.id.btnChannel);
        mViewPager = (NoScrollViewPager) findViewById(R.id.vpNewsList);

        // The settings icon and the server-side tab config follow the same flag; with it off, tabs
        // come only from the cache or local properties.
        if (CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isSetting", true)) {
            mSetting.setVisibility(View.VISIBLE);
        } else {
            mSetting.setVisibility(View.GONE);
        }

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        mToolAppDatas = new ArrayList<>();
        // Runs on an empty list here, so nothing is removed; it matters when real data arrives in
        // setCommonTool.
        resetTool();

        mToolAppAdapter = new AppGridAdapter(mContext, mToolAppDatas);
        mAppGridView.setAdapter(mToolAppAdapter);

        //获取用户信息
        CloudPersonInfoBz.initUserInfo(mContext,
                new CloudPersonInfoBz.OnUserExternalInfoGetListener() {
                    @Override
                    public void onUserExternalInfoGetted(boolean isSuccess) {

                    }

                    @Override
                    public void onUidAndOidGetted(boolean isSuccess) {

                        // Both requests need the user ids, so nothing is loaded if the lookup
                        // fails.
                        if (isSuccess) {
                            if (CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP",
                                    "isSetting", true)) {
                                //首页版本,请求TAB配置
                                String componentId = "app_work_main_" + ComponentConstant.APPID;
                                mPresenter.getConfig(componentId);
                            } else {
                                //非首页版本
                                tabConfig();
                            }
                            //请求工具
                            String componentId = "app_common_tools_" + ComponentConstant.APPID;
                            mPresenter.getCommonTool(componentId);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first start is skipped because processLogic already requests tools; later starts,
        // such as returning from another screen, refresh the list, but only once a user id exists.
        if (!isFirst) {
            if (TextUtils.isEmpty(CloudPersonInfoBz.getUserId())) {
                return;
            }
            String componentId = "app_common_tools_" + ComponentConstant.APPID;
            mPresenter.getCommonTool(componentId);
        }
        isFirst = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停
        mPresenter.setOnUnsubscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the fragment observers; the disk cache helper is only set if tabConfig ran.
        mTabSubject.clear();
        if (mLruCacheHelper != null) {
            try {
                mLruCacheHelper.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void setListener() {
        // The two event hooks are registered before the UI listeners.
        tabEventRegiest();
        redEventRegiest();
        mRgChannel.setOnCheckedChangeListener(onCheckedChangeListener);
        mAppGridView.setOnItemClickListener(onItemClickListener);
        mSetting.setOnClickListener(this);
        mMoreApp.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.seeting) {
            Intent intent = new Intent(mContext, ErpMainSettingActivity.class);
            intent.putExtra("tab", (Serializable) settingDatas);
            startActivity(intent);
        } else if (v.getId() == R.id.more_app) {
            Intent intent = new Intent(mContext, ErpToolActivity.class);
            if (mToolAppDatas != null && mToolAppDatas.size() > 0) {
                intent.putExtra("commonTool", (Serializable) mToolAppDatas);
            }
            startActivity(intent);
        }
    }

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, final int i) {
            // The radio id equals the tab position, so it is used as the page index, with no
            // scroll animation.
            mViewPager.setCurrentItem(i, false);
            // Adding a pre-checked button to a RadioGroup can fire this listener while tabs are
            // being rebuilt; the flag keeps that from notifying before the pager has been set up.
            if (!isTabFirst) {
                notifyObserver(i);
            }
        }
    };


    /**
     * 设置小红点个数
     *
     * @param mTaskNumTipEntity 任务和ESOP的小红点个数
     */
    @Override
    public void setToDoListNums(EnTaskNum mTaskNumTipEntity) {
        // Badges appear only if the config allows red dots; a null entity leaves the current
        // badges unchanged.
        if (CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isDisplaySmallRedDot",
                true)) {
            if (mTaskNumTipEntity != null) {
                // A nonzero count draws a badge with that number; zero removes any existing badge
                // for the tab.
                if (mTaskNumTipEntity.getTaskTodayCount() != 0) {
                    viewRemind(TabEnum.TASK.getValue(), mTaskNumTipEntity.getTaskTodayCount() + "");
                } else {
                    viewZeon(TabEnum.TASK.getValue());
                }

                if (mTaskNumTipEntity.getSopTodayCount() != 0) {
                    viewRemind(TabEnum.ESOP.getValue(), mTaskNumTipEntity.getSopTodayCount() + "");
                } else {
                    viewZeon(TabEnum.ESOP.getValue());
                }
            }
        }
    }

    @Override
    public void setTaskInfoCount(ThingTaskCount taskCount) {
        if (CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isDisplaySmallRedDot",
                true)) {
            if (taskCount != null) {
                // A null reply is treated like a zero count and clears the affair badge.
                if (taskCount.getData() != 0L) {
                    viewRemind(TabEnum.AFFAIR.getValue(), taskCount.getData() + "");
                } else {
                    viewZeon(TabEnum.AFFAIR.getValue());
                }
            } else {
                viewZeon(TabEnum.AFFAIR.getValue());
            }
        }
    }

    @Override
    public void setTabConfig(ConfigModuleData data) {
        // A failed request or an empty config both fall back to the cache and property path in
        // tabConfig.
        if (data == null) {
            //请求失败
            tabConfig();
        } else {
            settingDatas = data.getConfigData();
            //请求成功
            if (settingDatas == null || settingDatas.size() == 0) {
                //无数据
                tabConfig();
            } else {
                //有数据
                dealTab(settingDatas);
            }
        }
    }


    @Override
    public void setCommonTool(List<AppInfoData> data) {
        // Red-dot counts are refreshed every time a tool list arrives, even an empty one.
        showRed();
        if (data != null && data.size() > 0) {
            // Example: with 6 tools, the first 4 are copied into a new list. resetTool may then
            // drop uninstalled ones, leaving fewer than 4.
            if (data.size() > 4) {
                //截取前四个
                mToolAppDatas = new ArrayList<>(data.subList(0, 4));
            } else {
                // With 4 or fewer, the caller's list is used as is, so resetTool removes items
                // from that list itself.
                mToolAppDatas = data;
            }
            resetTool();
            mToolAppAdapter.setData(mToolAppDatas);
        } else {
            mToolAppDatas = new ArrayList<>();
            mToolAppAdapter.setData(mToolAppDatas);
        }
    }

    /**
     * 小红点组件注册
     */
    private void redEventRegiest() {
        // Any tab event from RxTab triggers a fresh count request for the red dots.
        RxTab.init().onNext(new Action1() {
            @Override
            public void call(Object o) {
                showRed();
            }
        }).create(this);
    }

    /**
     * 设置里面发消息,刷新首页TAB
     */
    private void tabEventRegiest() {
        // Event 1001 re-fetches the tab config and raises isTabFirst so the rebuilt first tab is
        // notified exactly once.
        Action1<Events<?>> onNext = new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                isTabFirst = true;
                mPresenter.getConfig("app_work_main_" + ComponentConstant.APPID);
            }
        };

        regiestEvent(1001, onNext);
    }

    /**
     * 没有接入设置的配置
     */
    private void tabConfig() {
        // Fallback order: the per-user cached settings JSON, then the menu_title_bar property,
        // then the default value from TabShowEnum.ERP.
        mLruCacheHelper = CacheUtilHelper.getInstance().getDiskLruCacheHelper();
        if (mLruCacheHelper != null) {
            // The cache key is the user code followed by "_setting", so each user gets their own
            // tab order.
            String data = mLruCacheHelper.getAsString(ErpUserConfig.getInstance().getUserCode() + "_setting");
            if (!TextUtils.isEmpty(data)) {
                //本地有缓存
                List<SettingSortData> sortData = JsonUtil.jsonToList(data, SettingSortData.class);
                // The cached order is used even if the server could not be reached; the property
                // path is then skipped.
                dealTab(sortData);
                return;
            }
        }
        mMenu = CloudConfigManager.getInstance().getComProperty("com.nd.social.ERP",
                "menu_title_bar", "");
        if (TextUtils.isEmpty(mMenu)) {
            mMenu = TabShowEnum.ERP.getValue();
        }
        showTab();
    }

    /**
     * 处理TAB
     *
     * @param sortData
     */
    private void dealTab(List<SettingSortData> sortData) {
        // An empty or null list leaves the current tabs untouched.
        if (sortData != null && sortData.size() > 0) {
            StringBuilder tab = new StringBuilder();
            for (SettingSortData tabs : sortData) {
                // Keeps tags that are marked shown and whose component is present, in list order.
                // Example: A shown, B hidden, C shown gives "A,C".
                if (tabs.isShow() && WorkBenchBizUtil.isComonentAdd(tabs.getTag())) {
                    //该TAB是在展示的
                    if (tab.length() > 0) {
                        tab.append(",").append(tabs.getTag());
                    } else {
                        tab.append(tabs.getTag());
                    }
                }

            }
            mMenu = tab.toString();
            showTab();
        }
    }


    private void showRed() {
        // Counts are not requested at all in the cloud-office or educational variants.
        if (!CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isCloudOffice", false)
                && !CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isEducational",
                false)) {
            mPresenter.getToDoCount(ErpUserConfig.getInstance().getUserCode());
            mPresenter.getTaskInfoCount();
        }
    }

    private void showTab() {
        // Tags may carry spaces around the commas; initTab and initFragment trim each one.
        menus = mMenu.split(",");
        initTab();
        initFragment();
        // The adapter is created once and then given new fragment lists on later rebuilds.
        if (adapter == null) {
            initViewPager();
        } else {
            resetViewPager();
        }
    }

    /**
     * 初始化tab
     */
    private void initTab() {
        // Both rows and the index map are cleared and rebuilt together, so their positions match.
        if (menus != null && menus.length > 0) {
            mRgChannel.removeAllViews();
            mBtnChannel.removeAllViews();
            mTypeIndexMap.clear();
            for (int i = 0; i < menus.length; i++) {
                String menuTxt = menus[i].trim();

                if (WorkBenchBizUtil.isComonentAdd(menuTxt)) {
                    // Uses the current child count instead of i, so skipped tags leave no gaps.
                    // Example: tags "X,TASK" with X unavailable puts TASK at index 0.
                    int index = mRgChannel.getChildCount();
                    RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.erp_main_tab_rb, null);
                    // The radio id is the position among the shown tabs, in the group. onCheckedChanged
                    // passes it straight to setCurrentItem and notifyObserver, and mTypeIndexMap
                    // stores the same value for badge lookup.
                    rb.setId(index);
                    if (index == 0) {
                        //默认选中第一个
                        rb.setChecked(true);
                    }
                    //设置文字
                    rb.setText(WorkBenchBizUtil.getTabName(menuTxt));
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams
                            .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    mRgChannel.addView(rb, params);


                    // A matching button is added to the second row at the same index and serves as
                    // the anchor for that tab's badge.
                    Button button = (Button) LayoutInflater.from(this).inflate(R.layout.erp_main_tab_btn, null);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                            .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    mBtnChannel.addView(button, params1);
                    mTypeIndexMap.put(menuTxt, index);
                }
            }

        }
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // The list is kept between rebuilds and cleared, along with all observers, so that old
        // fragments stop getting notifications.
        if (fragmentArrayList == null) {
            fragmentArrayList = new ArrayList<>();
        } else {
            fragmentArrayList.clear();
        }
        mTabSubject.clear();
        for (int i = 0; i < menus.length; i++) {
            String menuTxt = menus[i].trim();
            // Each recognised tag adds a fragment only when its component is present; tags with no
            // match add nothing.
            if (menuTxt.equals(TabEnum.SCHEDULE.getValue()) && AppFactory.instance().getComponent
                    ("com.nd.erp.timetable") != null) {
                //日程
                String cmpUri = "cmp://com.nd.erp.timetable/eventList";
                addFragment(cmpUri);
            } else if (menuTxt.equals(TabEnum.ESOP.getValue()) || menuTxt.equals(TabEnum.CLOUDESOP.getValue())) {
                //审批or公文--属于ESOP
                if (!CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP",
                        "isCloudOffice", false) &&
                        !CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP",
                                "isEducational", false)) {
                    if (AppFactory.instance().getComponent("com.nd.erp.esop") != null) {
                        String cmpUri = "cmp://com.nd.erp.esop/MainSopFragment";
                        addFragment(cmpUri);
                    }
                } else {
                    //ISOFFICE
                    if (AppFactory.instance().getComponent("com.nd.cloudoffice.cloudoffice-esop") != null) {
                        ApproveFragment approveFragment = new ApproveFragment();
                        //注册绑定
                        String cmpUri = "cmp://com.nd.erp.esop/MainSopFragment";
                        // Registered under the ESOP uri so that notifyObserver, which always uses
                        // that uri for both ESOP tags, reaches it.
                        mTabSubject.registerObserver(cmpUri, approveFragment);
                        fragmentArrayList.add(approveFragment);
                    }

                }
            } else if (menuTxt.equals(TabEnum.TASK.getValue()) && AppFactory.instance().getComponent
                    ("com.nd.erp.todo") != null) {
                //任务
                String cmpUri = "cmp://com.nd.erp.todo/MainTodoFragment";
                addFragment(cmpUri);
            } else if (menuTxt.equals(TabEnum.AFFAIR.getValue()) && AppFactory.instance().getComponent
                    ("com.nd.sdp.component.transaction-flow") != null) {
                //公事
                MainAffairsFragment mainAffairsFragment = new MainAffairsFragment();
                // The affair fragment is keyed by this id rather than a cmp uri; notifyObserver
                // uses the same id.
                mTabSubject.registerObserver("com.nd.component.android.erp_mobile", mainAffairsFragment);
                fragmentArrayList.add(mainAffairsFragment);

            }
        }

    }

    private void addFragment(String cmpUri) {
        PageUri pageUri;
        PageWrapper pageWrapper;
        Fragment fragment;
        pageUri = new PageUri(cmpUri);
        // Resolves the uri to a page class and creates it by reflection, so the class needs a
        // public no-argument constructor.
        pageWrapper = AppFactory.instance().getPage(mContext, pageUri);
        if (pageWrapper != null) {
            try {
                fragment = (Fragment) Class.forName(pageWrapper.getClassName()).newInstance();
                // Only fragments that implement TabObserver are notified when their tab is
                // selected.
                if (fragment instanceof TabObserver) {
                    TabObserver tabObserver = (TabObserver) fragment;
                    //注册组件
                    mTabSubject.registerObserver(cmpUri, tabObserver);
                }
                fragmentArrayList.add(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When no page matches the uri, a placeholder fragment takes the tab's place.
            fragmentArrayList.add(TabNotFragment.newInstance());
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        adapter = new PageFragmentAdapter(super
                .getSupportFragmentManager(), fragmentArrayList);
        mViewPager.setAdapter(adapter);
        // Keeps up to 4 pages on each side of the current one alive, so switching among a handful
        // of tabs does not recreate fragments.
        mViewPager.setOffscreenPageLimit(4);
        // The first tab gets one notification after each build, since the checked-change listener
        // stays silent while isTabFirst is true.
        if (isTabFirst) {
            notifyObserver(0);
            isTabFirst = false;
        }
    }

    /**
     * 重置ViewPager
     */
    private void resetViewPager() {
        adapter.setData(fragmentArrayList);
        if (isTabFirst) {
            notifyObserver(0);
            isTabFirst = false;
        }
    }

    private void notifyObserver(int i) {
        String menuTxt = null;
        // Reverse lookup of the tag at position i; positions are unique in the map, so at most one
        // tag matches.
        for (Map.Entry<String, Integer> entry : mTypeIndexMap.entrySet()) {
            // The Integer value is unboxed for the comparison, so this compares numbers, not
            // references.
            if (entry.getValue() == i) {
                menuTxt = entry.getKey();
            }
        }
        // A position with no tag, or an unknown tag, notifies nobody.
        if (TabEnum.TASK.getValue().equals(menuTxt)) {
            // Red dots are refreshed when the task tab is chosen, but not during the first
            // notification after a build.
            if (!isTabFirst) {
                //除了工作圈加载的第一个tab，其他地方刷新小红点
                showRed();
            }
            mTabSubject.notifyObservers("cmp://com.nd.erp.todo/MainTodoFragment");
        } else if (TabEnum.SCHEDULE.getValue().equals(menuTxt)) {
            mTabSubject.notifyObservers("cmp://com.nd.erp.timetable/eventList");
        } else if (TabEnum.ESOP.getValue().equals(menuTxt) || TabEnum.CLOUDESOP.getValue().equals(menuTxt)) {
            mTabSubject.notifyObservers("cmp://com.nd.erp.esop/MainSopFragment");
        } else if (TabEnum.AFFAIR.getValue().equals(menuTxt)) {
            mTabSubject.notifyObservers("com.nd.component.android.erp_mobile");
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            //进入组件
            if (!ButtonUtils.isFastDoubleClick(R.id.gridview)) {
                // The position indexes mToolAppDatas, which is the same list last given to the
                // adapter.
                gotoCmp(mToolAppDatas.get(i).getUrl());
            }
        }
    };

    private void gotoCmp(String cmp) {
        // Users flagged as dismissed may open only the components listed in DIMISSION_CMP; for
        // anything else they see a toast.
        if (RbacRoleManager.getInstance().isDismission(false)) {
            //离职人员
            if (ComponentConstant.DIMISSION_CMP.contains(cmp)) {
                AppFactory.instance().goPage(mContext, cmp);
            } else {
                showToastMessage(getResources().getString(R.string.erp_main_tool_toast_no_view));
            }
        } else {
            AppFactory.instance().goPage(mContext, cmp);
        }
    }


    /**
     * 小红点显示
     *
     * @param type
     * @param count
     */
    private void viewRemind(String type, String count) {
        Set<String> keys = mTypeIndexMap.keySet();
        // Tags that are not shown as tabs are ignored, so counts for hidden tabs draw nothing.
        if (keys.contains(type)) {
            int index = mTypeIndexMap.get(type);
            View view = mBtnChannel.getChildAt(index);
            if (view != null) {
                // The code treats a FrameLayout with more than one child as already badged and
                // removes its second child, so repeated updates replace the badge instead of
                // stacking.
                if (view instanceof FrameLayout) {
                    //已经遮盖过
                    int count1 = ((FrameLayout) view).getChildCount();
                    if (count1 > 1) {
                        ((FrameLayout) view).removeViewAt(1);
                    }
                }
                // A fresh badge is built on each call from the count text.
                remind(count, view);
            }
        }
    }

    /**
     * Removes the badge only; a tab that was never badged is left as is.
     */
    private void viewZeon(String type) {
        Set<String> keys = mTypeIndexMap.keySet();
        if (keys.contains(type)) {
            int index = mTypeIndexMap.get(type);
            View view = mBtnChannel.getChildAt(index);
            if (view != null && view instanceof FrameLayout) {
                //已经遮盖过
                int count1 = ((FrameLayout) view).getChildCount();
                if (count1 > 1) {
                    ((FrameLayout) view).removeViewAt(1);
                }
            }
        }
    }

    private void remind(String count, View v) {
        // Every badge uses the same fixed position, white text on red, size 12 and the given
        // margins.
        BadgeView badgeView = new BadgeView(this, v);
        badgeView.setText(count);
        badgeView.setBadgePosition(6);/*显示的位置*/
        badgeView.setTextColor(Color.WHITE);/*字体颜色*/
        badgeView.setBadgeBackgroundColor(Color.RED);/*Badge的颜色*/
        badgeView.setTextSize(12);/*Badge的字体大小*/
        badgeView.setBadgeMargin(10, 15);/*Badge的间距*/
        badgeView.show();
    }

    /**
     * Drops tools that cannot be opened: entries whose url does not start with http and whose
     * component is not installed. Web links are always kept. Example: a cmp url for an absent
     * component is removed.
     */
    private void resetTool() {
        if (mToolAppDatas != null) {
            Iterator<AppInfoData> its = mToolAppDatas.iterator();
            while (its.hasNext()) {
                AppInfoData item = its.next();
                String comId = item.getUrl();
                if (!comId.startsWith("http") && !comId.startsWith("https")
                        && !AppFactory.instance().getIApfComponent().componentExist(WorkBenchBizUtil.getComponId(
                        comId))) {
                    its.remove();
                }
            }
        }
    }
}
