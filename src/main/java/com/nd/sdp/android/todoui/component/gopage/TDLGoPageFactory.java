package com.nd.sdp.android.todoui.component.gopage;

import android.content.Context;
import android.widget.Toast;

import com.nd.sdp.android.todoui.component.gopage.impl.TDLGoPage_TaskDetail;
import com.nd.sdp.android.todoui.component.gopage.impl.TDLGoPage_TestActivity;
import com.nd.sdp.android.todoui.component.gopage.impl.TDLGoPage_TodoList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * TDLPage 工厂类
 * <p>
 * 单例
 */
@SuppressWarnings("unused")
public final class TDLGoPageFactory {

    /**
     * 实例
     */
    private static TDLGoPageFactory sInstance = null;
    /**
     * 组件注册表
     */
    private Map<String, ITDLGoPage> mTDLGoPages = new HashMap<>();

    /**
     * 获取单例实例
     *
     * @return 实例
     */
    public static TDLGoPageFactory getInstance() {
        // The first, unlocked check skips synchronization once the instance exists; the second
        // check, under the class lock, stops two threads that both saw null from each building a
        // factory.
        if (sInstance == null) {
            synchronized (TDLGoPageFactory.class) {
                if (sInstance == null) {
                    sInstance = new TDLGoPageFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * 私有构造器
     */
    private TDLGoPageFactory() {
        initCompPage();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化组件页面
     */
    private void initCompPage() {
        addGoPage(new TDLGoPage_TestActivity());
        addGoPage(new TDLGoPage_TodoList());
        addGoPage(new TDLGoPage_TaskDetail());
    }

    /**
     * 添加组件页面
     *
     * @param tdlGoPage 组件页面
     */
    private void addGoPage(ITDLGoPage tdlGoPage) {
        if ((tdlGoPage != null) && !mTDLGoPages.containsKey(tdlGoPage.getPageName())) {
            mTDLGoPages.put(tdlGoPage.getPageName().toLowerCase(), tdlGoPage);
        }
    }

    /**
     * 根据PageUri 跳转到目标页面
     *
     * @param context 上下文
     * @param uri     页面Uri
     */
    public void goPage(Context context, PageUri uri) {

        ITDLGoPage tdlGoPage = mTDLGoPages.get(uri.getPageName().toLowerCase());

        if (tdlGoPage != null) {
            tdlGoPage.goPage(context, uri);
        }
    }

    /**
     * 获取组件页面的 PageWrapper
     */
    public PageWrapper getPage(Context context, PageUri uri) {
        ITDLGoPage tdlGoPage = mTDLGoPages.get(uri.getPageName().toLowerCase());
        if (tdlGoPage != null) {
            return tdlGoPage.getPage(context, uri);
        }
        return null;
    }

    /**
     * 根据 PageUri 跳转申请结果页面
     *
     * @param uri              Uri
     * @param callBackListener 请求结果回调监听器
     */
    public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {

        ITDLGoPage tdlGoPage = mTDLGoPages.get(uri.getPageName().toLowerCase());

        if (tdlGoPage != null) {
            tdlGoPage.goPageForResult(uri, callBackListener);
        } else {
            // The toast uses the listener's activity context because this method receives no
            // Context of its own, and the message shows the page name as given, before
            // lowercasing.
            Toast.makeText(callBackListener.getActivityContext(),
                    "unrecognized page name:" + uri.getPageName(),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
