package com.nd.app.factory.fjsygzxx;

import android.app.Application;

import com.nd.smartcan.appfactory.AppFactory;

/** The app: the App Factory host creates and starts the components. */
public class FactoryApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppFactory.instance().init(this);
    }
}
