/*
 * Entry point of the to-do component. After init it registers a task search provider and two
 * events. goPage maps page names to activities, and getPage returns page wrappers. receiveEvent
 * sends the two events to fastHandleOrder, which posts the event's values to a task server on a
 * background thread, and goFastPlaceOrder, which opens the container activity with prefilled
 * fields. For a dismissed user (isDismission), no navigation happens and events come back
 * unchanged. Logout also notifies ErpUserConfig.
 */
package com.nd.erp.todo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloudoffice.library.rbac.RbacRoleManager;
import com.nd.erp.todo.common.CloudBizJSONRequest;
import com.nd.erp.todo.common.HttpParams;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.EnTaskIntfResponse;
import com.nd.erp.todo.provider.TaskSearchProvider;
import com.nd.erp.todo.view.MainTodoFragment;
import com.nd.erp.todo.view.ToDoListSignOutActivity;
import com.nd.erp.todo.view.activity.TodoContainerActivity;
import com.nd.erp.todo.view.activity.TodoDetailActivity;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

import nd.erp.sdk.ErpUserConfig;

public class ERPTodoComponent extends ComponentBase {

    public ERPTodoComponent() {
        super();
    }

    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        super.afterInit();
        SearchManager.INSTANCE.registerSearchProvider("erp_task", TaskSearchProvider.class);
        // Registers the two event names for this component; receiveEvent below dispatches on these
        // same strings.
        AppFactory.instance().registerEvent(getContext(), "com.nd.erp.todo/fastHandleOrder", getId(),
                "fastHandleOrder", true);
        AppFactory.instance().registerEvent(getContext(), "com.nd.erp.todo/goFastPlaceOrder", getId(),
                "goFastPlaceOrder", true);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (RbacRoleManager.getInstance().isDismission()) {
            return;
        }
        String pageName = pageUri.getPageName();
        Intent intent = null;
        if ("debugTodo".equals(pageName)) {
            intent = new Intent(context, TodoContainerActivity.class);
            Map<String, String> param = pageUri.getParam();   //获取服务端传过来携带的参数
            if (param != null) {
                // The flag is true only when the parameter is exactly "1"; a missing parameter or
                // any other value gives false.
                intent.putExtra("finishAfterSuccess", "1".equals(param.get("finishAfterSuccess")));
            }
        } else if ("todo".equals(pageName) || "todoMain".equals(pageName)) {
            intent = new Intent(context, TodoContainerActivity.class);
            Map<String, String> param = pageUri.getParam();   //获取服务端传过来携带的参数
            if (param != null) {
                intent.putExtra("finishAfterSuccess", "1".equals(param.get("finishAfterSuccess")));
            }
        } else if ("fastPlaceOrder".equals(pageName)) {
            intent = new Intent(context, TodoContainerActivity.class);
            Map<String, String> param = pageUri.getParam();   //获取服务端传过来携带的参数
            if (param != null) {
                intent.putExtra("finishAfterSuccess", "1".equals(param.get("finishAfterSuccess")));
                intent.putExtra("content", param.get("title"));
                intent.putExtra("personCode", param.get("uid"));
                intent.putExtra("personValue", param.get("uname"));
            }
        } else if ("todoDetail".equals(pageName)) {
            intent = new Intent(context, TodoDetailActivity.class);
            // Uses "code" as the order id when it is non-empty; otherwise it uses "orderCode".
            if (!TextUtils.isEmpty(pageUri.getParam().get("code"))) {
                intent.putExtra("EnPeopleOrder_id", pageUri.getParam().get("code"));
            } else {
                intent.putExtra("EnPeopleOrder_id", pageUri.getParam().get("orderCode"));
            }
        } else if ("todoList".equals(pageName)) {
            intent = new Intent(context, ToDoListSignOutActivity.class);
        }


        // Unknown page names leave intent null, and nothing is started.
        if (intent != null) {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity.
            if(!(context instanceof  Activity)){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }


    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String methodName = pageUri.getPageName();
        if ("debugTodo".equals(methodName)) {
            goPage(context, pageUri);
        } else {
            if (methodName.equals("MainTodoFragment")) {
                return new PageWrapper(MainTodoFragment.class.getName());
            } else if (methodName.equals("todoMain")) {
                return new PageWrapper(TodoContainerActivity.class.getName());
            }
        }
        return null;
    }


    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {

    }

    @Override
    public void loginEvent(MapScriptable param) {
        super.loginEvent(param);
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        ErpUserConfig.getInstance().notifyLogout();

    }

    @Override
    protected MapScriptable receiveEvent(Context context, String fromId, MapScriptable ps) {
        if (RbacRoleManager.getInstance().isDismission()) {
            return ps;
        }
        if ("fastHandleOrder".equals(fromId)) {
            return fastHandleOrder(context, ps);
        } else if ("goFastPlaceOrder".equals(fromId)) {
            return goFastPlaceOrder(context, ps);
        }

        // Events other than the two fast-order events go to the base class.
        return super.receiveEvent(context, fromId, ps);
    }

    /**
     * Returns ps at once, before the request has run, so the caller never sees the server's
     * result. The background task also removes "sid" from the caller's map.
     */
    public MapScriptable fastHandleOrder(final Context context, final MapScriptable ps) {
        // 需要在后台线程执行

        ThreadUtil.runBackground(new Runnable() {
            @Override
            public void run() {
                // Drops any incoming sid so the only sid sent is the one generated below.
                if (ps.containsKey("sid")) {
                    ps.remove("sid");
                }
                String uri;
                // A cloud server uses the work host with /oa/task/home/index; otherwise the
                // request goes to the ioa host's aspx endpoint.
                if (TodoContext.isCloudServerUrl()) {
                    uri = TodoContext.getServerHost() + "/oa/task/home/index";
                } else {
                    uri = TodoContext.getServerHost() + "/order/K1_frmTaskInterface.aspx";
                }
                HttpParams params = new HttpParams();
                // Every remaining key with a value is forwarded as its toString() value.
                for (Object key : ps.keySet()) {
                    Object value = ps.get(key);
                    if (value != null) {
                        params.add(key.toString(), value.toString());
                    }
                }

                try {
                    // The sid is an auth header computed for a GET of this exact uri, so it must
                    // be built after uri is chosen.
                    params.add("sid", TodoUtil.getAuthHeader("GET", uri));
                    EnTaskIntfResponse entity = CloudBizJSONRequest.sendForEntity(uri, params, EnTaskIntfResponse.class);
                    boolean success = false;
                    if (entity != null) {
                        // Only status "200" counts as success. A failed response shows its msg as
                        // a toast, while a null response or an exception produces no toast.
                        if (entity.getstatus().equals("200")) {
                            success = true;
                        }
                    }
                    if (!success && entity != null) {
                        GlobalToast.showToast(getContext(),entity.getmsg(),Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return ps;
    }

    public MapScriptable goFastPlaceOrder(Context context, MapScriptable ps) {
        Intent intent = new Intent(context, TodoContainerActivity.class);

        // If uid, uname or title is missing, toString throws and the catch skips the rest of the
        // extras, but the activity still starts. For example, a missing uid leaves only
        // finishAfterSuccess set.
        try {
            intent.putExtra("finishAfterSuccess", "1".equals(ps.get("finishAfterSuccess")));
            intent.putExtra("personCode", ps.get("uid").toString());
            intent.putExtra("personValue", ps.get("uname").toString());
            intent.putExtra("content", ps.get("title").toString());
        } catch (Exception e) {
        }

        if(!(context instanceof  Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return ps;
    }
}
