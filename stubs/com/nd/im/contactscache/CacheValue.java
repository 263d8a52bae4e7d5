// Stand-in for the maker's IM contact cache: a cached value (first: whether it came from the
// cache, second: the value).
package com.nd.im.contactscache;

public class CacheValue<V> {
    public final Boolean first;
    public final V second;

    public CacheValue(Boolean first, V second) {
        this.first = first;
        this.second = second;
    }
}
