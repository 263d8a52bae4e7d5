// Stand-in for the IM host's picker pages (component com.nd.social.im), which are not rebuilt:
// contact_choose, contact_choose_multi, orgnode_choose_single and choose_group_members open a plain
// picker over the server stand-in's org (ImPickerActivity) that answers the caller's activity
// with the extras the IM pages give. Other IM pages are not in this build (the host says so).
package com.nd.smartcan.appfactory.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.HostActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

public class ImPickerComponent extends ComponentBase {
    @Override
    public void onInit() {
    }

    static boolean isPicker(String page) {
        return ImPickerActivity.CONTACT_CHOOSE.equals(page) || ImPickerActivity.CONTACT_CHOOSE_MULTI.equals(page)
                || ImPickerActivity.ORGNODE_CHOOSE_SINGLE.equals(page)
                || ImPickerActivity.CHOOSE_GROUP_MEMBERS.equals(page);
    }

    private static Intent intent(Context context, PageUri uri) {
        Intent intent = new Intent(context, ImPickerActivity.class);
        intent.putExtra(ImPickerActivity.EXTRA_PAGE, uri.getPageName());
        for (Map.Entry<String, String> e : uri.getParamHaveURLDecoder().entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        return intent;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (!isPicker(pageUri.getPageName())) {
            HostActivity.show(context, pageUri.getPageUrl());
            return;
        }
        Intent intent = intent(context, pageUri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return isPicker(pageUri.getPageName()) ? new PageWrapper(ImPickerActivity.class.getName()) : null;
    }

    /** Starts the picker from the caller's activity, whose onActivityResult gets the answer. */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        Activity activity = callBackListener.getActivityContext();
        if (activity == null || !isPicker(pageUri.getPageName())) {
            return;
        }
        activity.startActivityForResult(intent(activity, pageUri), callBackListener.getRequestCode());
    }
}
