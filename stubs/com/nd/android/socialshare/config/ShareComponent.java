// Stand-in for the maker's social share component (com.nd.social.socialShare), which is not
// rebuilt: it receives the request to present the share menu and shows a plain message with what
// was to be shared; nothing is sent anywhere.
package com.nd.android.socialshare.config;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.HostActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ShareComponent extends ComponentBase {
    @Override
    public void onInit() {
        AppFactory.instance().registerEvent(getContext(), "event_socialshare_present_menu", getId(),
                "event_socialshare_present_menu", false);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventMethod, MapScriptable param) {
        if ("event_socialshare_present_menu".equals(eventMethod) && param != null) {
            HostActivity.show(context, "cmp://com.nd.social.socialShare/menu?shareTitle=" + param.get("shareTitle")
                    + "&shareContent=" + param.get("shareContent") + "&shareJumpWebURL=" + param.get("shareJumpWebURL"));
        }
        return null;
    }
}
