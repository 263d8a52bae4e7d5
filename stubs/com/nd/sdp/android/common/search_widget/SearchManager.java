// Stand-in for the maker's search widget library: the registry of the app-wide search's providers
// (the search screen itself belongs to the IM host, not in this build).
package com.nd.sdp.android.common.search_widget;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import java.util.LinkedHashMap;
import java.util.Map;

public enum SearchManager {
    INSTANCE;

    private final Map<String, Class<? extends ISearchProvider>> mProviders = new LinkedHashMap<>();

    public synchronized void registerSearchProvider(String code, Class<? extends ISearchProvider> provider) {
        mProviders.put(code, provider);
    }

    /** A new instance of the provider registered under this code, or null. */
    public synchronized ISearchProvider getSearchProvider(String code) {
        Class<? extends ISearchProvider> c = mProviders.get(code);
        if (c == null) {
            return null;
        }
        try {
            return c.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
