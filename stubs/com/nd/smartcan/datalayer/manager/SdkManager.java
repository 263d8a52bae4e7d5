// Stand-in for the maker's data layer: the SDK's holder of the running application.
package com.nd.smartcan.datalayer.manager;

import android.app.Application;

import com.nd.smartcan.frame.util.AppContextUtils;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private Application app;

    public static SdkManager sharedManager() {
        return INSTANCE;
    }

    public void setApp(Application app) {
        this.app = app;
    }

    public Application getApp() {
        if (app == null && AppContextUtils.getContext() instanceof Application) {
            app = (Application) AppContextUtils.getContext();
        }
        return app;
    }
}
