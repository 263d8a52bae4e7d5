// Stand-in for the maker's plugin frame: what a plugin is given, the player (application) it
// belongs to and its context.
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;

import com.nd.hy.android.plugin.frame.PluginApplication;

public class PluginContext {
    private final Context context;
    private final PluginApplication application;

    public PluginContext(Context context, PluginApplication application) {
        this.context = context;
        this.application = application;
    }

    public Context getContext() {
        return context;
    }

    public PluginApplication getApplication() {
        return application;
    }
}
