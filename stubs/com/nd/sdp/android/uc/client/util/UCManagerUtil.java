// Stand-in for the maker's UC helper: the signed-in user of the sign-in client.
package com.nd.sdp.android.uc.client.util;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

public final class UCManagerUtil {
    private UCManagerUtil() {
    }

    public static boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }

    /** The signed-in user's id, "" when nobody is signed in. */
    public static String getUserId() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        return user == null ? "" : String.valueOf(user.getUser().getUid());
    }

    public static String getNickName() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        return user == null ? "" : user.getUser().getNickName();
    }
}
