/*
 * Entry point the app framework calls to open the log module. goPage opens LogActivity unless
 * RbacRoleManager reports isDismission. Before the first open after creation or after logout, it
 * starts a base-data import once. Logout clears that flag, so the next open starts the import
 * again.
 */
package com.erp.android.log;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.cloudoffice.library.rbac.RbacRoleManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import nd.erp.android.bz.BzSysFrame;
import nd.erp.sdk.ErpUserConfig;

public class LogComponent extends ComponentBase {

    /**
     * True once the base-data import has been started for the current session; logOutEvent resets
     * it.
     */
    private boolean mIsInit;

    public LogComponent() {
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
    public void goPage(Context content, PageUri pageUri) {
        if (RbacRoleManager.getInstance().isDismission()) {
            return;
        }
        this.checkUpdate();
        Intent intent = new Intent(content, LogActivity.class);
        // A non-activity context has no task to join, so starting an activity from it requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(content instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        content.startActivity(intent);
    }

    @Override
    public PageWrapper getPage(Context content, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        // Only the page named debugLog is handled, and it opens the activity directly; the method
        // returns null in every case.
        if ("debugLog".equals(pageName)) {
            this.goPage(content, pageUri);
        }

        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    @Override
    public void loginEvent(MapScriptable param) {
        super.loginEvent(param);
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        mIsInit = false;
        ErpUserConfig.getInstance().notifyLogout();
    }

    private void checkUpdate() {
        if (!mIsInit) {
            mIsInit = true;
            BzSysFrame.asyncImportBaseDataIfNeed();
        }
    }

}
