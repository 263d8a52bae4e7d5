// Stand-in for the maker's search widget library: where a search provider's results come from.
package com.nd.sdp.android.common.search_widget;

public enum SearchMode {
    LOCAL, NET
}
