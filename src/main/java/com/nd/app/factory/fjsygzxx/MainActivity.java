package com.nd.app.factory.fjsygzxx;

import android.app.Activity;
import android.os.Bundle;

import com.nd.smartcan.appfactory.AppFactory;

/** The launcher: opens the app's first page through the App Factory host. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppFactory.instance().start(this);
        finish();
    }
}
