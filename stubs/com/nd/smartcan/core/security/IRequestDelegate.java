// Stand-in for the maker's security core: the parts of a request that its MAC signature covers.
package com.nd.smartcan.core.security;

public interface IRequestDelegate {
    String getHost();

    int getMethod();

    String getURI();

    void setRequestHead(String name, String value);
}
