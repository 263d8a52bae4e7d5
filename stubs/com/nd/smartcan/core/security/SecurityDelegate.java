// Stand-in for the maker's smartcan security: the MAC authorization content of a request, from
// the sign-in client's token of the signed-in user.
package com.nd.smartcan.core.security;

import com.nd.smartcan.accountclient.UCManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class SecurityDelegate {
    private static final SecurityDelegate INSTANCE = new SecurityDelegate();

    public static SecurityDelegate getInstance() {
        return INSTANCE;
    }

    /** JSON with access_token, nonce and mac for the request. */
    public String calculateMACContent(String method, String host, String resourceId, boolean forceRefresh) {
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", String.valueOf(UCManager.getInstance().getCurrentUserId()));
            json.put("nonce", System.currentTimeMillis() + ":" + Integer.toHexString((method + host + resourceId).hashCode()));
            json.put("mac", Integer.toHexString((method + " " + host + resourceId).hashCode()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
