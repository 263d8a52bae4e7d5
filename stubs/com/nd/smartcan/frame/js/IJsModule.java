// Stand-in for the maker's JS bridge: a native module exposed to web pages under its entry name.
package com.nd.smartcan.frame.js;

public interface IJsModule {
    default String getEntryName() {
        return getClass().getSimpleName();
    }
}
