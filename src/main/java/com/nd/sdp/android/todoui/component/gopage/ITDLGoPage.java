/*
 * One page of the to-do component, named by getPageName, offering the three navigation calls
 * TDLComponent forwards through TDLGoPageFactory.
 */
package com.nd.sdp.android.todoui.component.gopage;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 组件的一个页面: 页面名及其跳转方式
 */
public interface ITDLGoPage {

    /**
     * @return 页面名 (cmp://com.nd.sdp.component.todolist/页面名), 不区分大小写
     */
    String getPageName();

    void goPage(Context context, PageUri uri);

    /**
     * Returns a wrapper for the page instead of opening it.
     */
    PageWrapper getPage(Context context, PageUri uri);

    void goPageForResult(PageUri uri, ICallBackListener listener);
}
