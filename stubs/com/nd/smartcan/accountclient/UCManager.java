// Stand-in for the maker's sign-in client (UC): no sign-in service is rebuilt. The configured user
// of the stand-in settings is signed in at start; login and logout reach the components through
// the App Factory host.
package com.nd.smartcan.accountclient;

import android.content.Context;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

import standin.Settings;

public class UCManager {
    private static final UCManager INSTANCE = new UCManager();
    private CurrentUser currentUser;

    public static UCManager getInstance() {
        return INSTANCE;
    }

    /** Signs in the configured user and tells the components. */
    public synchronized CurrentUser login() {
        User user = new User();
        user.setUid(Long.parseLong(Settings.get("user.uid")));
        user.setNickName(Settings.get("user.name"));
        user.setOrgId(Long.parseLong(Settings.get("user.org")));
        currentUser = new CurrentUser(user);
        AppFactory.instance().notifyLogin();
        return currentUser;
    }

    public synchronized void logout() {
        if (currentUser != null) {
            AppFactory.instance().notifyLogout();
            currentUser = null;
        }
    }

    public CurrentUser getCurrentUser() {
        return currentUser;
    }

    public long getCurrentUserId() {
        return currentUser == null ? 0 : currentUser.getUser().getUid();
    }

    /** The MAC authorization content of a request: a token of the signed-in user. */
    public String getMACContent(Context context, boolean forceRefresh) {
        return currentUser == null ? "" : "MAC id=\"" + currentUser.getUser().getUid() + "\"";
    }

    /** The MAC signature of a request, as JSON {access_token, nonce, mac} (empty when nobody is signed in). */
    public String getMACContent(com.nd.smartcan.core.security.IRequestDelegate request, boolean forceRefresh) {
        return com.nd.smartcan.core.security.SecurityDelegate.getInstance().calculateMACContent(request, forceRefresh);
    }

    /** A user of the org directory (the seed's people), or null when there is none with the uid. */
    public User getUserById(long uid, String orgName, boolean forceRefresh) throws com.nd.smartcan.frame.exception.DaoException {
        try {
            org.json.JSONObject seed = new org.json.JSONObject(standin.server.StandInServer.seed());
            org.json.JSONArray people = seed.getJSONArray("people");
            for (int i = 0; i < people.length(); i++) {
                org.json.JSONObject p = people.getJSONObject(i);
                if (p.getLong("uid") == uid) {
                    User user = new User();
                    user.setUid(uid);
                    user.setNickName(p.optString("name"));
                    user.setOrgId(seed.getJSONObject("org").getLong("id"));
                    for (java.util.Iterator<String> keys = p.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        user.getOrgExinfo().put(key, p.get(key));
                    }
                    return user;
                }
            }
            return null;
        } catch (org.json.JSONException e) {
            throw new com.nd.smartcan.frame.exception.DaoException(e);
        }
    }
}
