// Stand-in for the maker's reward (tipping) host, which is not rebuilt: it receives the request to
// open the reward panel and shows a plain message naming what was to be rewarded; no payment runs.
package com.nd.social.playingreward;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.HostActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class RewardStandInComponent extends ComponentBase {
    @Override
    public void onInit() {
        AppFactory.instance().registerEvent(getContext(), "ele_initiate_reward_panel", getId(), "ele_initiate_reward_panel", false);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventMethod, MapScriptable param) {
        if ("ele_initiate_reward_panel".equals(eventMethod) && param != null) {
            HostActivity.show(context, "cmp://com.nd.social.playingreward/reward?reward_id=" + param.get("reward_id")
                    + "&reward_recv_user_name=" + param.get("reward_recv_user_name"));
        }
        return null;
    }
}
