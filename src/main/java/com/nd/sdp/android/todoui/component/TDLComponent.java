/*
 * Entry point of the to-do list component in the app framework. onInit loads the configuration,
 * starts the task SDK with the configured server URL, initializes the image loader if it is not
 * already set up, and registers three events. All page requests go to TDLGoPageFactory.
 * receiveEvent sends each event either to task creation or to a new accept or refuse presenter;
 * those presenters report to views that only toast the outcome. loginEvent reopens the list if it
 * was asked for before login.
 */
package com.nd.sdp.android.todoui.component;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todoui.common.manager.StartCreateTaskActivityManager;
import com.nd.sdp.android.todoui.common.utils.TDLExceptionUtils;
import com.nd.sdp.android.todoui.common.utils.ToastUtils;
import com.nd.sdp.android.todoui.component.gopage.TDLGoPageFactory;
import com.nd.sdp.android.todoui.presenter.ITDLAcceptTaskFromOtherPresenter;
import com.nd.sdp.android.todoui.presenter.ITDLRefuseTaskFromOtherPresenter;
import com.nd.sdp.android.todoui.presenter.impl.TDLAcceptTaskFromOtherPresenter;
import com.nd.sdp.android.todoui.presenter.impl.TDLRefuseTaskFromOtherPresenter;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import nd.sdp.android.todoui.R;

/**
 * 待办清单组件 (com.nd.sdp.component.todolist)
 * <p>
 * 页面: tldTestActivity, todoList, taskDetail?seqId= (见 TDLGoPageFactory).
 * 事件: todolist_create_task (参数 json: 分享内容, 打开新建待办),
 * todolist_accept_task / todolist_refuse_task (参数 seqId: 接受/拒绝别人指派的待办).
 */
public class TDLComponent extends ComponentBase {

    public static final String COMPONENT_ID = "com.nd.sdp.component.todolist";
    public static final String EVENT_CREATE_TASK = "todolist_create_task";
    public static final String EVENT_ACCEPT_TASK = "todolist_accept_task";
    public static final String EVENT_REFUSE_TASK = "todolist_refuse_task";
    public static final String PARAM_JSON = "json";
    public static final String PARAM_SEQ_ID = "seqId";
    /**
     * Full page URI that loginEvent uses to reopen the list.
     */
    private static final String PAGE_TODO_LIST = "cmp://" + COMPONENT_ID + "/todoList";

    @Override
    public void onInit() {
        // The configuration must be read first, because the SDK init on the next line takes its
        // server URL.
        TDLComCfg.init(getComponentConfigBean());
        TDLManager.getInstance().init(getContext(), TDLComCfg.getServerUrl());
        // ImageLoader is a process-wide singleton, so it is initialized only if no configuration
        // exists yet.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getContext()));
        }
        // The same string is passed as the event name and as the method name, so receiveEvent can
        // compare eventMethod with these constants.
        AppFactory.instance().registerEvent(getContext(), EVENT_CREATE_TASK, getId(), EVENT_CREATE_TASK, false);
        AppFactory.instance().registerEvent(getContext(), EVENT_ACCEPT_TASK, getId(), EVENT_ACCEPT_TASK, false);
        AppFactory.instance().registerEvent(getContext(), EVENT_REFUSE_TASK, getId(), EVENT_REFUSE_TASK, false);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        TDLGoPageFactory.getInstance().goPage(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return TDLGoPageFactory.getInstance().getPage(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        TDLGoPageFactory.getInstance().goPageForResult(pageUri, callBackListener);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventMethod, MapScriptable param) {
        // Both parameters are read up front; a null param leaves both null, and every branch then
        // does nothing.
        Object json = param == null ? null : param.get(PARAM_JSON);
        Object seqId = param == null ? null : param.get(PARAM_SEQ_ID);
        if (EVENT_CREATE_TASK.equals(eventMethod)) {
            // Without a json value, the create-task page is not opened.
            if (json != null) {
                StartCreateTaskActivityManager.INSTANCE.startActivity(context, json.toString());
            }
        } else if (EVENT_ACCEPT_TASK.equals(eventMethod)) {
            // Only digit strings such as "12345" are parsed as a seqId; values like "-1" or "abc"
            // are ignored with no feedback.
            if (seqId != null && TextUtils.isDigitsOnly(seqId.toString())) {
                // A new presenter is made for each event and reports to the shared mAcceptView.
                new TDLAcceptTaskFromOtherPresenter(mAcceptView).accept(context, Long.parseLong(seqId.toString()));
            }
        } else if (EVENT_REFUSE_TASK.equals(eventMethod)) {
            if (seqId != null && TextUtils.isDigitsOnly(seqId.toString())) {
                new TDLRefuseTaskFromOtherPresenter(mRefuseView).refuse(context, Long.parseLong(seqId.toString()));
            }
        }
        // No result map is returned to the event sender.
        return null;
    }

    /**
     * 未登录时打开过待办列表的, 登录后重新打开
     */
    @Override
    public void loginEvent(MapScriptable param) {
        if (TDLComCfg.isNeedStartInLogin()) {
            // Cleared before navigating, so a later login does not open the list again.
            TDLComCfg.setNeedStartInLogin(false);
            AppFactory.instance().goPage(getContext(), PAGE_TODO_LIST);
        }
    }

    /**
     * The pending callbacks do nothing; only success and failure show a toast.
     */
    private final ITDLAcceptTaskFromOtherPresenter.IView mAcceptView = new ITDLAcceptTaskFromOtherPresenter.IView() {
        @Override
        public void showPending(Context context) {
        }

        @Override
        public void dismissPending() {
        }

        @Override
        public void onAcceptSuccess(Context context, TDLTask task) {
            ToastUtils.display(context, R.string.tdl_task_info_accept_success);
        }

        @Override
        public void onAcceptFaild(Context context, Throwable e) {
            TDLExceptionUtils.toastErr(context, e, R.string.tdl_task_info_accept_faild);
        }
    };

    /**
     * Same toast-only pattern for refusals: pending is ignored and the outcome is toasted.
     */
    private final ITDLRefuseTaskFromOtherPresenter.IView mRefuseView = new ITDLRefuseTaskFromOtherPresenter.IView() {
        @Override
        public void showPending(Context context) {
        }

        @Override
        public void dismissPending() {
        }

        @Override
        public void onRefuseSuccess(Context context, TDLTask task) {
            ToastUtils.display(context, R.string.tdl_task_info_refuse_success);
        }

        @Override
        public void onRefuseFaild(Context context, Throwable e) {
            TDLExceptionUtils.toastErr(context, e, R.string.tdl_task_info_refuse_faild);
        }
    };
}
