package com.erp.android.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Parent of the ERP screens: onBeforeCreate runs before the activity is created (window
 * settings), onBaseCreate builds the screen.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        onBaseCreate(savedInstanceState);
    }

    protected void onBeforeCreate(Bundle savedInstanceState) {
    }

    protected abstract void onBaseCreate(Bundle savedInstanceState);
}
