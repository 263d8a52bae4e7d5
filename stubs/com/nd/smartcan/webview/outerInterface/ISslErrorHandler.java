// Stand-in for the maker's web container: decides whether a page with an SSL error goes on loading.
package com.nd.smartcan.webview.outerInterface;

public interface ISslErrorHandler {
    void proceed();

    void cancel();
}
