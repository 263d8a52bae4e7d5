// Stand-in for the maker's web container: an SSL error of a page.
package com.nd.smartcan.webview.outerInterface;

public interface ISslError {
    int getPrimaryError();

    String getUrl();
}
