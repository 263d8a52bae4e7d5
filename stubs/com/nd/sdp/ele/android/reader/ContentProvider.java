// Stand-in for the maker's document reader SDK: supplies the document the reader opens.
package com.nd.sdp.ele.android.reader;

import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;

public interface ContentProvider {
    void load(OnDocLoadingListener listener);
}
