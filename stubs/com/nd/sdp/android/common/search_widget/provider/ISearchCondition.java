// Stand-in for the maker's search widget library: the query a provider is asked.
package com.nd.sdp.android.common.search_widget.provider;

public interface ISearchCondition {
    String getKeyword();

    int getOffset();

    int getCount();
}
