// Stand-in for the maker's JS bridge: the call a web page made, through which a module answers it.
package com.nd.smartcan.frame.js;

import android.content.Context;

public interface INativeContext {
    Context getContext();

    void success(String result);

    void success(Object result);

    void fail(String message);
}
