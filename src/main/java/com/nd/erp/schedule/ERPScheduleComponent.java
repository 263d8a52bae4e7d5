/*
 * Connects the schedule module to the app-factory component framework. goPage, getPage and
 * goPageForResult turn a page name plus URI parameters into an Activity Intent or a fragment
 * wrapper, reading those parameters through the getParam overloads. loginEvent and openTab both
 * lead to afterLogin, which runs a one-time setup guarded by isInit and moves the
 * network-dependent work onto NDApp.threadPool. logOutEvent resets isInit and clears
 * ErpUserConfig, so the next login runs the setup again.
 */
package com.nd.erp.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.erp.schedule.bz.BzAffair;
import com.nd.erp.schedule.bz.BzCalendar;
import com.nd.erp.schedule.bz.SyncBiz;
import com.nd.erp.schedule.view.MainTimeFragment;
import com.nd.erp.schedule.view.tm.AddEvent;
import com.nd.erp.schedule.view.tm.EventView;
import com.nd.erp.schedule.view.tm.TMFrameActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.util.Date;
import java.util.Map;

import nd.erp.android.app.NDApp;
import nd.erp.android.bz.BzLoginUser;
import nd.erp.android.bz.BzSysFrame;
import nd.erp.sdk.util.BaseHelper;

/**
 * 日程组件
 */

public class ERPScheduleComponent extends ComponentBase {
    /**
     * True once afterLogin has started setup for the current login; only logOutEvent sets it back
     * to false.
     */
    private boolean isInit;

    public ERPScheduleComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {


    }

    @Override
    public void afterInit() {
        super.afterInit();
    }



    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();

        Intent intent = null;

        // Three page names share the module entry screen. Any unknown name leaves intent null, so
        // nothing is started.
        if ("timeMgr".equals(pageName) || "mainPage".equals(pageName) || "timetableMain".equals(pageName)) {
            //日程模块入口页面
            intent = new Intent(context, TMFrameActivity.class);
        } else if ("timeEditPage".equals(pageName)) {
            //新建日程
            String affair = getParam(pageUri.getParam(), "EnAffair");
            String date = getParam(pageUri.getParam(), "viewDate");
            intent = new Intent(getContext(), AddEvent.class);
            // Both extras are null when the keys are absent from the URI, and they are passed on
            // unchanged.
            intent.putExtra("EnAffair", affair);
            intent.putExtra("viewDate", date);

        } else if ("timeViewPage".equals(pageName)) {
            //查看日程
            int affairCode = -1;
            int IsIM = 1;
            // Integer.valueOf throws on a null or non-numeric value, and the catch keeps the
            // defaults. For example, affairCode="abc" leaves -1 and the page is not opened. If
            // only isIM fails, IsIM stays 1.
            try{
                affairCode = getParam(pageUri.getParam(), "affairCode", -1);
                IsIM = getParam(pageUri.getParam(), "isIM", 1);
            }catch (Exception e){
                e.printStackTrace();
            }
            // -1 also means no affair, so an absent key and a failed parse both end here without
            // starting anything.
            if( -1 == affairCode){
                    return;
            }
            String date = getParam(pageUri.getParam(), "viewDate");
            String userCode = getParam(pageUri.getParam(), "userCode");
            intent = new Intent(getContext(), EventView.class);
            intent.putExtra("affairCode", affairCode);
            intent.putExtra("isIM", IsIM);
            intent.putExtra("viewDate", date);
            intent.putExtra("currentCode", userCode);

        }
        if (intent != null){
            // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a
            // non-Activity Context such as the application context.
            if(!(context instanceof Activity )){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only eventList is served as an embeddable fragment; any other name returns null.
        PageWrapper ret = null;
        String pageName = pageUri.getPageName();
        if ("eventList".equals(pageName)) {
            ret = new PageWrapper(MainTimeFragment.class.getName());
        }
        return ret;
    }

    /**
     * 获取页面结果
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        String pageName = pageUri.getPageName();
        Intent intent = null;
        // Only timeEditPage supports a result. Other names return without launching anything. The
        // result reaches the listener's Activity under its request code.
        if ("timeEditPage".equals(pageName)) {
            //新建日程
            String affair = getParam(pageUri.getParam(), "EnAffair");
            String date = getParam(pageUri.getParam(), "viewDate");
            intent = new Intent(callBackListener.getActivityContext(), AddEvent.class);
            intent.putExtra("EnAffair", affair);
            intent.putExtra("viewDate", date);
            callBackListener.getActivityContext().startActivityForResult(intent, callBackListener.getRequestCode());
        }

    }

    /**
     * Defaults to null, so absent keys give null extras.
     */
    private String getParam(Map<String, String> params, String key) {
        return getParam(params, key, null);
    }

    /**
     * Returns defVal when params is null, the key is empty or the key is absent. A present but
     * empty value is returned as it is rather than the default. Any other value is URL-decoded;
     * for example, "a%20b" becomes "a b".
     */
    private String getParam(Map<String, String> params, String key, String defVal) {
        String ret = defVal;
        if (params != null && !TextUtils.isEmpty(key) && params.containsKey(key)) {
            ret = params.get(key);
            if (!TextUtils.isEmpty(ret)) {
                ret = Uri.decode(ret);
            }
        }
        return ret;
    }

    /**
     * Unlike the String overload, this does no decoding and no empty check. A present key with a
     * null or non-numeric value makes Integer.valueOf throw NumberFormatException, which the
     * caller must handle.
     */
    private int getParam(Map<String, String> params, String key, int defVal) {
        int ret = defVal;
        if (params != null && !TextUtils.isEmpty(key) && params.containsKey(key)) {
            String str = params.get(key);
            ret = Integer.valueOf(str);
        }
        return ret;
    }

    @Override
    public void loginEvent(MapScriptable param) {
        // Login and tab opening both trigger afterLogin, and isInit lets whichever comes first do
        // the work.
        super.loginEvent(param);
        afterLogin();
    }

    public void openTab(Context c, MapScriptable param) {
        afterLogin();
    }


    @SuppressWarnings("ConstantConditions")
    private void afterLogin() {
        // isInit is set before the connectivity check. When there is no network, the background
        // work is skipped and does not run again until logOutEvent clears the flag.
        if (!isInit) {
            isInit = true;
            BzSysFrame.asyncImportBaseDataIfNeed();//业务基础数据导入

            if (BaseHelper.hasInternet(this.getContext())) {
                // Runs off the calling thread because it syncs with the server. Every exception is
                // caught and printed, so a failure ends only this task.
                NDApp.threadPool.submit(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        try {
                            Date[] times = BzLoginUser.getTimes(ErpUserConfig.getInstance().getUserCode());
                            // A null first entry from BzLoginUser.getTimes for the current user
                            // code selects the initial setup chain, and its four steps run in
                            // order on this worker thread.
                            if (times[0] == null) {
                                BzCalendar.setUserConfig();
                                BzAffair.addERPTwoWeekAffairs(ErpUserConfig.getInstance().getUserCode(),
                                        new Date(), true);
                                SyncBiz.SyncFromServer();//从服务器拉取日程
                                BzCalendar.importCalendarDateIntoLocal();//导入外部日历
                            }
                            startERPService(SdkManager.sharedManager().getApp().getApplicationContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

        }
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        // Resetting isInit and clearing ErpUserConfig lets the next login run afterLogin again and
        // reload user data for the new account.
        isInit = false;
        ErpUserConfig.getInstance().clear();
    }

    private static void startERPService(Context c) {

    }

}
