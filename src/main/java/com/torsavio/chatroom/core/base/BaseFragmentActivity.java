package com.torsavio.chatroom.core.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The chat room's activity: lays out getLayoutResID, then initComponent sets up the views.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        initComponent(savedInstanceState);
    }

    public abstract int getLayoutResID();

    public abstract void initComponent(Bundle savedInstanceState);

    public abstract String getThisActivityName();

    public abstract boolean hasInnerFragment();
}
