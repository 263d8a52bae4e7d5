package com.nd.sdp.android.todoui.component.gopage.impl;

import android.content.Context;

import com.nd.sdp.android.todoui.view.activity.TDLTodoListActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 待办列表页面跳转打开页面实现
 */
public class TDLGoPage_TodoList extends TDLGoPage_Base {

    private static final String PAGE_TODOLIST = "todoList";

    public TDLGoPage_TodoList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPageName() {
        return PAGE_TODOLIST;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        // The uri's parameters are not read; this always opens the list.
        TDLTodoListActivity.start(context);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // Only the activity class name is passed.
        return new PageWrapper(TDLTodoListActivity.class.getName());
    }
}
