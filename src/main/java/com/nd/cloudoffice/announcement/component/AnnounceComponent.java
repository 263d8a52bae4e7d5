/*
 * Routes app-factory page requests to the announcement screens and clears cached person info on
 * logout. goPage opens the detail screen for the page name NoticeDetailPage and passes the notice
 * id as an int extra. For any other name, it opens the main announcement screen. getPage returns a
 * wrapper naming the main screen, whatever the uri. The init, destroy and for-result hooks do
 * nothing.
 */
package com.nd.cloudoffice.announcement.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloudoffice.announcement.activity.AnnounceDetailActivity;
import com.nd.cloudoffice.announcement.activity.AnnounceMainActivity;
import com.nd.cloudoffice.announcement.utils.Utils;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class AnnounceComponent extends ComponentBase {

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String name = pageUri.getPageName();
        if ("NoticeDetailPage".equals(name)) { // 公告详情页
            Intent intent = new Intent(context, AnnounceDetailActivity.class);
            // Without params, no noticeId extra is put on the intent.
            if (pageUri.getParam() != null) {
                String nId = (String) pageUri.getParam().get("noticeId");
                // When Utils.isEmpty accepts nId, the extra is 0. Otherwise the text is parsed, so
                // "42" gives 42, and non-numeric text throws NumberFormatException out of goPage.
                intent.putExtra("noticeId", Utils.isEmpty(nId) ? 0 : Integer.parseInt(nId));
            }
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else { // 公告入口
            Intent intent = new Intent(context, AnnounceMainActivity.class);
            // The main screen always gets the new-task flag, even when the context is an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(AnnounceMainActivity.class.getName());
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void loginOutEvent(MapScriptable mapScriptable) {
        // Any exception from clearing is printed and swallowed, so logout handling carries on.
        try {
            CloudPersonInfoBz.clearPersonInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
