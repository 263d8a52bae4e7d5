// Stand-in for the maker's plugin frame: one plugin of a player's plugin list (its class name).
package com.nd.hy.android.plugin.frame.core.model;

public class PluginEntry {
    private final String name;

    public PluginEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
