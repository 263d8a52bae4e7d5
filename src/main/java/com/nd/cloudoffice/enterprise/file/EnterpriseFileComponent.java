/*
 * Routes page requests from the component framework to two screens, and clears cached person info
 * on logout after the base class handles it. A page name of "mainPage" opens
 * EnterPriseMainActivity with no extras. A page name of "shareDetailPage" opens
 * EnterPriseFrontListActivity, carrying docIds, dirNo and a URL-decoded name taken from the page
 * parameters. getPage ignores the uri and always names the main activity.
 */
package com.nd.cloudoffice.enterprise.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseFrontListActivity;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseMainActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.net.URLDecoder;
import java.util.Map;

public class EnterpriseFileComponent extends ComponentBase {
    private boolean isFirst = true;

    public EnterpriseFileComponent() {
    }

    public void onInit() {
    }

    public void onDestroy() {
    }

    public void loginOutEvent(MapScriptable data) {
        // The base logout handling runs first, and only then is the cached person info cleared.
        super.loginOutEvent(data);
        CloudPersonInfoBz.clearPersonInfo();
    }

    public void goPage(Context context, PageUri pageUri) {
        Intent intent;
        // Any page name other than the two matched here falls through, so no activity is started.
        if(pageUri.getPageName().equals("mainPage")) {
            intent = new Intent(context, EnterPriseMainActivity.class);
            if(!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }

            context.startActivity(intent);
        } else if(pageUri.getPageName().equals("shareDetailPage")) {
            intent = new Intent(context, EnterPriseFrontListActivity.class);
            Map<String, String> pageMap = pageUri.getParam();
            String docIds = null;
            String dirNo = null;
            String name = null;
            // Each parameter is read only when the map exists and has the key, so an absent
            // parameter is still put into the intent as a null extra.
            if(pageMap != null && pageMap.containsKey("docIds")) {
                docIds = pageMap.get("docIds");
            }

            if(pageMap != null && pageMap.containsKey("dirNo")) {
                dirNo = pageMap.get("dirNo");
            }

            if(pageMap != null && pageMap.containsKey("name")) {
                // The one-argument decode uses the platform default charset and turns '+' into a
                // space. For example, "a+b%20c" becomes "a b c".
                name = URLDecoder.decode(pageMap.get("name"));
            }

            intent.putExtra("docIds", docIds);
            intent.putExtra("dirNo", dirNo);
            intent.putExtra("name", name);
            if(!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }

            context.startActivity(intent);
        }

    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The same main-activity wrapper is returned for every uri, including "shareDetailPage".
        return new PageWrapper(EnterPriseMainActivity.class.getName());
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }
}
