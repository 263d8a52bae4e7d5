/*
 * Opens one of two receiver-group screens for a page request, and registers the group-select data
 * provider once the component finishes asynchronous init. goPage and goPageForResult both read the
 * "selectUris" parameter and build the intent through getReceiverIntent. The first starts the
 * intent from the given context, the second from the callback listener's activity with its request
 * code. Requests with no parameters or an unknown page name start nothing.
 */
package com.nd.erp.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.erp.receiver.view.activity.ReceiverGroupActivity;
import com.nd.erp.receiver.view.activity.ReceiverGroupCustomActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

public class ReceiverComponent extends ComponentBase {
    /**
     * Page names matched in getReceiverIntent and also used by ReceiverDataProvider to build its
     * cmp URIs.
     */
    static final String PAGE_GROUP = "groupPage";
    static final String PAGE_CUSTOM_GROUP = "customGroupPage";
    public static final String KEY_SELECT_UIDS = "selUids";
    public ReceiverComponent() {
    }

    @Override
    public void onInit() {

    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        AppFactory.instance().getDataCenter().addKvDataProvider(new ReceiverDataProvider());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Map<String, String> params = pageUri.getParam();
        if (params != null) {
            Intent ii = getReceiverIntent(context, pageUri.getPageName(),
                    params.get("selectUris"));
            if (ii != null) {
                context.startActivity(ii);
            }
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // This component supplies no embedded page view; only the activity routes above open
        // pages.
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener icallBackListener) {
        Map<String, String> params = pageUri.getParam();
        if (params != null) {
            Intent ii = getReceiverIntent(icallBackListener.getActivityContext(), pageUri.getPageName(),
                    params.get("selectUris"));
            if (ii != null) {
                icallBackListener.getActivityContext().startActivityForResult(ii, icallBackListener.getRequestCode());
            }
        }
    }

    private Intent getReceiverIntent(Context context, String targetPage, String urisAttr) {
        Intent targetIntent = null;
        if (PAGE_GROUP.equals(targetPage)) {
            targetIntent = new Intent(context, ReceiverGroupActivity.class);
        } else if (PAGE_CUSTOM_GROUP.equals(targetPage)) {
            targetIntent = new Intent(context, ReceiverGroupCustomActivity.class);
        }
        if (targetIntent != null) {
            if (!TextUtils.isEmpty(urisAttr)) {
                // A value such as "a,b" becomes the array {"a", "b"} under selUids; an empty or
                // null value adds no extra.
                targetIntent.putExtra(KEY_SELECT_UIDS, urisAttr.split(","));
            }
            // Android requires the new-task flag when an activity is started from a context that
            // is not an activity.
            if (!(context instanceof Activity)) {
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return targetIntent;
    }
    @Override
    public void loginEvent(MapScriptable mapScriptable) {
        super.loginEvent(mapScriptable);
    }
}
