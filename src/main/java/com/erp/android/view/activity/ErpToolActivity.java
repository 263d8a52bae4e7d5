/*
 * Shows a grouped, scrollable list of tools whose first group is the user's common tools and whose
 * other groups come from an app list served by the presenter. The common tools arrive either as
 * the "commonTool" intent extra or through getCommonTool → setCommonTool, and each path ends in
 * getAppList → setAppList, which rebuilds the list with getRealList. The raw app list is cached
 * per user together with a per-day flag, so on the same day it is read from disk instead of
 * requested again. Pull-to-refresh restarts the whole chain, and an edited common-tool set is
 * saved only when it holds exactly four non-zero ids.
 */
package com.erp.android.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.erp.android.R;
import com.erp.android.common.CacheUtilHelper;
import com.erp.android.common.ComponentConstant;
import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ConfigCommonTool;
import com.erp.android.entity.ToolBean;
import com.erp.android.presenter.ErpMainToolPresenter;
import com.erp.android.utils.JsonUtil;
import com.erp.android.utils.WorkBenchBizUtil;
import com.erp.android.view.activity.inter.IErpMainToolView;
import com.erp.android.view.adapter.ToolAdapter;
import com.erp.service.cache.DiskLruCacheHelper;
import com.nd.android.cloudoffice.utils.DateUtil;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;
import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.cloudoffice.library.rbac.RbacRoleManager;
import com.nd.cloudoffice.library.ui.widget.SwipeRefreshListView;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nd.erp.sdk.ErpUserConfig;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ErpToolActivity extends BaseMvpActivity<ErpMainToolPresenter, IErpMainToolView> implements IErpMainToolView,SwipeRefreshLayout.OnRefreshListener {

    private ToolAdapter mToolAdapter ;
    private SwipeRefreshListView mSwipeRefreshLayout;
    private TextView mTitle;
    /**
     * Items of the first, fixed group; null until the intent extra or setCommonTool supplies them.
     */
    private List<AppInfoData> mCommonToolItems ;
    private RecyclerView mRecyclerView;
    /**
     * Taken from a shared helper, null-checked before each use and closed in onDestroy.
     */
    private DiskLruCacheHelper mLruCacheHelper;
    private boolean isEdit ;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_tool_activity);
    }

    @Override
    protected void loadIntent() {
        // With the extra present, processLogic loads the app list itself; without it, the list is
        // requested later from setCommonTool once the common tools arrive.
        mCommonToolItems = (List<AppInfoData>) getIntent().getSerializableExtra("commonTool");
        if(mCommonToolItems==null) {
            String key = "app_common_tools_"+ComponentConstant.APPID;
            mPresenter.getCommonTool(key);
        }
    }

    @Override
    protected void bindViews() {
        initViews();
        mLruCacheHelper = CacheUtilHelper.getInstance().getDiskLruCacheHelper();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        initDatas();
        // Only when the common tools are already known; otherwise setCommonTool starts the
        // app-list load.
        if(mCommonToolItems!=null){
            if(mLruCacheHelper!=null) {
                // The key contains today's date, so the "true" flag written by saveLocal matches
                // only on the day it was written; on a later day the key differs and the list is
                // fetched again.
                String isLocal = mLruCacheHelper.getAsString(ErpUserConfig.getInstance().getUserCode() + DateUtil.getCurDateStr(DateUtil.FORMAT_YMD) + "_tool");
                if ("true".equals(isLocal)) {
                    String json = mLruCacheHelper.getAsString(ErpUserConfig.getInstance().getUserCode() + "_tool");
                    // Missing or empty cached JSON falls through to a network load.
                    if(!TextUtils.isEmpty(json)){
                        List<ToolBean> list = JsonUtil.jsonToList(json, ToolBean.class);
                        mToolAdapter.setData(getRealList(list));
                        return;
                    }
                }
            }
            // Reached when there is no cache helper, no flag for today or no cached JSON; the
            // result returns through setAppList.
            mPresenter.getAppList(ComponentConstant.APPID,"Android");
        }
    }

    @Override
    protected void setListener() {
        initEvents();
    }

    @Override
    protected ErpMainToolPresenter createPresenter() {
        return new ErpMainToolPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mLruCacheHelper!=null){
            try {
                mLruCacheHelper.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void initViews(){
        mSwipeRefreshLayout = (SwipeRefreshListView)findViewById(R.id.tool_list_refresh);
        mTitle =(TextView)findViewById(R.id.header_text_title);
        mRecyclerView = (RecyclerView)findViewById(R.id.recylcerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.erp_task_self);
    }

    /**
     * Relies on mToolAdapter having been created by initDatas, since listeners are attached to it
     * here.
     */
    private void initEvents(){
        mSwipeRefreshLayout.setOnRefreshListener(this);
        findViewById(R.id.header_btn_left).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnBack();
            }
        });

        mToolAdapter.setOnCommonToolSaveListener(new ToolAdapter.CommonToolSaveListener() {
            @Override
            public void onSave(List<AppInfoData> commonToolIds) {
                // Fewer than four selected items shows the hint and saves nothing.
                if(commonToolIds==null || commonToolIds.size()<4){
                    showToastMessage(getString(R.string.erp_main_tool_toast_hitn));
                    return;
                }
                List<Long> commonTool = new ArrayList<>();
                if(commonToolIds!=null && commonToolIds.size()>0){
                    for(int i =0;i<commonToolIds.size();i++){
                        AppInfoData commonToolId =commonToolIds.get(i);
                        // Zero assembly ids are dropped before the count is checked: five items
                        // with one zero id leave four ids and are saved, five non-zero ids give
                        // the error toast.
                        if(commonToolId.getAssemblyId()!=0){
                            commonTool.add(commonToolId.getAssemblyId());
                        }
                    }
                }
                final ConfigCommonTool mConfigCommonTool = new ConfigCommonTool();
                // Same module key that getCommonTool reads in loadIntent and onRefresh, so a later
                // refresh loads the saved set.
                mConfigCommonTool.setConfigModule("app_common_tools_"+ComponentConstant.APPID);
                mConfigCommonTool.setConfigData(commonTool.toArray(new Long[]{}));
                if(commonTool.size()==4) {
                    isEdit = true;
                    mPresenter.saveCommonTool(mConfigCommonTool);
                }else{
                    showToastMessage(getString(R.string.erp_main_tool_toast_error_hitn));
                }
            }

            @Override
            public void onNotSave() {
                showToastMessage(getString(R.string.erp_main_tool_toast_hitn));
            }
        });

        mToolAdapter.setmOnEditListener(new ToolAdapter.OnEditListener() {
            @Override
            public void onEdit(boolean isEdit) {
                // Pull-to-refresh is off while the adapter is in edit mode, so a refresh cannot
                // reload the list during editing.
                if(isEdit) {
                    mSwipeRefreshLayout.setEnabled(false);
                }else {
                    mSwipeRefreshLayout.setEnabled(true);
                }
            }
        });

        mToolAdapter.setOnGoToCmpListener(new ToolAdapter.OnGoToCmpListener() {
            @Override
            public void goToCmp(String cmpId) {
                gotoCmp( cmpId);
            }
        });
    }

    private void initDatas(){
        // All three branches build the same adapter; only the "isCloudOffice" case, reached when
        // "isEducational" is false, adds the footer view.
        if(CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isEducational", false)){
            mToolAdapter = new ToolAdapter(this,null);
            mRecyclerView.setAdapter(mToolAdapter);
        }else if( CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isCloudOffice", false)){
            mToolAdapter = new ToolAdapter(this,null);
            mRecyclerView.setAdapter(mToolAdapter);
            setFootView(mRecyclerView);
        }else {
            mToolAdapter = new ToolAdapter(this,null);
            mRecyclerView.setAdapter(mToolAdapter);
        }
    }

    private void setFootView(RecyclerView recylerView) {
        View footer = LayoutInflater.from(this).inflate(R.layout.erp_main_tool_footview,recylerView,false);
        mToolAdapter.setFooterView(footer);
    }

    @Override
    public void setAppList(List<ToolBean> list) {
        // Stops the refresh spinner a pull-to-refresh may have started.
        mSwipeRefreshLayout.setRefreshing(false);
        mToolAdapter.setData(getRealList(list));
        // The unfiltered list is cached; getRealList filters it again whenever the cache is read
        // in processLogic.
        saveLocal(list);
    }

    @Override
    public void setSuccess() {
        showToastMessage(getString(R.string.erp_mian_setting_save_success));
    }

    /**
     * 返回常用工具
     * @param commonToolItemses
     */
    @Override
    public void setCommonTool(List<AppInfoData> commonToolItemses) {
        // The new common tools are only shown once the app list that follows comes back through
        // setAppList.
        mCommonToolItems = commonToolItemses;
        mPresenter.getAppList(ComponentConstant.APPID,"Android");
    }

    /**
     * 跳转到某个页面
     */
    private void gotoCmp(String cmpId){
        // When isDismission(false) is true, only component ids in DIMISSION_CMP open; any other id
        // shows a toast instead.
        if(RbacRoleManager.getInstance().isDismission(false)){
            if(ComponentConstant.DIMISSION_CMP.contains(cmpId)){
                AppFactory.instance().goPage(mContext,cmpId);
            }else{
                showToastMessage(mContext.getResources().getString(R.string.erp_main_tool_toast_no_view));
            }
        }else {
            AppFactory.instance().goPage(mContext,cmpId);
        }
    }

    /**
     * 拼接常用工具，如果没有配置，不显示
     * @param list
     * @return
     */
    private List<ToolBean> getRealList(List<ToolBean> list) {
        // The result always starts with the common-tool group (group id 0) holding
        // mCommonToolItems, followed by the given groups when list is not null.
        List<ToolBean> result = new ArrayList<>();
        ToolBean common = new ToolBean();
        common.setGroupId(0L);
        common.setGroupName("常用工具");
        common.setGroupNameEn("Common tool");
        common.setItems(mCommonToolItems);
        result.add(common);
        if(list!=null) {
            result.addAll(list);
        }
        for(ToolBean bean: result){
            List<AppInfoData> items = bean.getItems();
            if(items!=null){
                Iterator<AppInfoData> it = items.iterator();
                while (it.hasNext()){
                    AppInfoData item = it.next();
                    String comId =item.getUrl();
                    // Items whose url does not start with "http" are taken as component ids and
                    // removed when that component does not exist; web addresses are kept
                    // unchecked.
                    if(!comId.startsWith("http")&& !comId.startsWith("https")){
                        if(!AppFactory.instance().getIApfComponent().componentExist(WorkBenchBizUtil.getComponId(comId))){
                            it.remove();
                        }
                    }
                }
            }
        }
        Iterator<ToolBean> ito =result.iterator();
        // Skips the first element so the common-tool group stays even when empty, while later
        // groups with null or no items are removed: [common(0 items), A(2), B(0)] becomes [common,
        // A].
        ito.next();
        while (ito.hasNext()){
            ToolBean toolBean =ito.next();
            if(toolBean.getItems()==null || toolBean.getItems().size()==0){
                ito.remove();
            }
        }
        return result;
    }

    /**
     * 保存应用列表json到本地
     * @param list
     */
    private void saveLocal(final List<ToolBean> list) {
        // JSON serialization runs on the io scheduler and the cache writes on the main thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String json = JsonUtil.listToJson(list);
                subscriber.onNext(json);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String json) {
                if(mLruCacheHelper!=null){
                    // Marks today as cached for this user and stores the JSON under the date-less
                    // user key that processLogic reads.
                    mLruCacheHelper.put(ErpUserConfig.getInstance().getUserCode() + DateUtil.getCurDateStr(DateUtil.FORMAT_YMD)+"_tool","true");
                    mLruCacheHelper.put(ErpUserConfig.getInstance().getUserCode() + "_tool",json);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // The back key finishes the screen and returns false; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnBack();
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private void returnBack() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Refresh always asks for the common tools again, which leads to a fresh getAppList call
        // and bypasses the daily cache.
        String key = "app_common_tools_"+ComponentConstant.APPID;
        mPresenter.getCommonTool(key);
    }
}
