// Stand-in for the maker's document reader SDK: a document opened by a render plugin.
package com.nd.sdp.ele.android.reader.core;

public interface IRender {
    int getPageCount();

    int getPageNumber();

    void gotoPage(int index);
}
