// Stand-in for the maker's plugin frame: the base of a player plugin.
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;

import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public abstract class AbsPlugin {
    private final PluginContext pluginContext;
    private final PluginEntry pluginEntry;
    private boolean active;

    protected AbsPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        this.pluginContext = pluginContext;
        this.pluginEntry = pluginEntry;
    }

    public PluginContext getPluginContext() {
        return pluginContext;
    }

    public PluginEntry getPluginEntry() {
        return pluginEntry;
    }

    public Context getContext() {
        return pluginContext.getContext();
    }

    public boolean isActive() {
        return active;
    }

    public void onLoad() {
        active = true;
    }

    public void onUnLoad() {
        active = false;
    }

    public void onModeChanged(Mode mode) {
    }
}
