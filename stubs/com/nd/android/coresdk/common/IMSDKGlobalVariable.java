// Stand-in for the maker's IM SDK global state: the app context and the signed-in user's IM uri
// (the sign-in stand-in's user id).
package com.nd.android.coresdk.common;

import android.content.Context;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

public final class IMSDKGlobalVariable {
    private IMSDKGlobalVariable() {
    }

    public static Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }

    /** The current user's uri, or "" when no one is signed in. */
    public static String getCurrentUri() {
        long uid = UCManager.getInstance().getCurrentUserId();
        return uid <= 0 ? "" : String.valueOf(uid);
    }
}
