// Stand-in for the maker's web container: an answer a client gives in place of loading a resource.
package com.nd.smartcan.webview.outerInterface;

import java.io.InputStream;

public interface IHttpRequestInterceptionBean {
    String getMimeType();

    String getEncoding();

    InputStream getData();
}
