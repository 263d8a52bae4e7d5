// Stand-in for the maker's common library interface com.erp.common.web.INDWebViewClient: the page's owner decides
// about each address the page jumps to.
package com.erp.common.web;

import android.webkit.WebView;

public interface INDWebViewClient {
    /** true when the owner handled url and the web view must not load it. */
    boolean listeningURLJump(WebView view, String url);
}
