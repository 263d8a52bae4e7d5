// Stand-in for the maker's e-learning frame: page routing, handed to the App Factory host.
package com.nd.hy.android.frame;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public final class EleAppFactory {
    private static final EleAppFactory INSTANCE = new EleAppFactory();

    public static EleAppFactory getInstance() {
        return INSTANCE;
    }

    public void goPage(Context context, String url) {
        AppFactory.instance().goPage(context, url);
    }
}
