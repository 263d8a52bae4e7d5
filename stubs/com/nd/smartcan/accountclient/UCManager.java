// Stand-in for the maker's sign-in client (UC): no sign-in service is rebuilt. The configured user
// of the stand-in settings is signed in at start; login and logout reach the components through
// the App Factory host.
package com.nd.smartcan.accountclient;

import android.content.Context;

import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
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
        currentUser = new CurrentUser(Directory.users().get(Long.parseLong(Settings.get("user.uid"))));
        AppFactory.instance().notifyLogin();
        return currentUser;
    }

    /** Signs in the seed person uid instead of the configured user, and tells the components. */
    public synchronized CurrentUser login(long uid) {
        currentUser = new CurrentUser(Directory.users().get(uid));
        AppFactory.instance().notifyLogin();
        return currentUser;
    }

    public synchronized void logout() {
        if (currentUser != null) {
            AppFactory.instance().notifyLogout();
            currentUser = null;
        }
    }

    public User getUserById(long uid, String realm, boolean forceRemote) throws DaoException {
        return Directory.users().get(uid);
    }

    public java.util.Collection<User> allUsers() {
        return Directory.users().values();
    }

    public OrgNode getOrgNode(long nodeId) {
        return Directory.nodes().get(nodeId);
    }

    /** The avatar address of a user on the server stand-in. */
    public String getAvatarWithUid(long uid, String realm, int size) {
        return Settings.server() + "/uc/avatar/" + uid + "?size=" + size;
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
}
