// Stand-in for the maker's IM contact cache: the kinds of contacts it names.
package com.nd.im.contactscache;

public enum ContactCacheType {
    USER, GROUP, AGENT
}
