/*
 * Registers the violation screen as an app-factory component. goPage and getPage both point at
 * ViolationHomeActivity whatever page URI is given, and the init, destroy and result hooks are
 * empty.
 */
package com.erp.android.violation;

import android.content.Context;
import android.content.Intent;

import com.erp.android.violation.view.ViolationHomeActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 功能描述：违规详情组件 <br>
 */

public class ViolationComponent extends ComponentBase {
    public ViolationComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

        Intent intent  = new Intent(context,ViolationHomeActivity.class);
        // The context passed in need not be an Activity, and starting an activity from a
        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Identifies the page by the activity's class name.
        return new PageWrapper(ViolationHomeActivity.class.getName());
    }

    @Override
    public void loginInEvent(MapScriptable param) {
        super.loginInEvent(param);
    }
}
