// Stand-in for the maker's plugin frame: the display mode a player tells its plugins.
package com.nd.hy.android.plugin.frame.core.model;

public enum Mode {
    NORMAL, FULL
}
