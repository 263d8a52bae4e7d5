// Stand-in for the maker's UC client interceptor: rebuilds a request's headers, adding the signed-in
// user's MAC authorization from the sign-in client.
package com.nd.sdp.android.uc.client;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Map;

public class UcClientInterceptor {
    public void onRebuildHeaders(NetworkRequest request, Map<String, String> headers) {
        String mac = UCManager.getInstance().getMACContent(AppFactory.instance().getApplicationContext(), false);
        if (mac != null && !mac.isEmpty()) {
            headers.put("Authorization", mac);
        }
    }
}
