/*
 * Mutable collection of request parameter names and values that BizJSONRequest reads through
 * toNameValuePairs. add and addAll return this, so calls can be chained.
 */
package com.erp.android.log.http;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class HttpParams {

    @SuppressWarnings({"ConstantConditions", "ConditionCoveredByFurtherCondition"})
    public HttpParams() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HttpParams(String name, String value) {
        add(name, value);
    }

    public HttpParams(Map<String, String> rawParams) {
        addAll(rawParams);
    }

    /**
     * Initialized before any constructor body runs, which lets the convenience constructors call
     * add and addAll. A repeated name keeps only its last value.
     */
    private Map<String, String> nameValuePairList = new HashMap<>();

    public HttpParams add(String name, String value) {
        nameValuePairList.put(name, value);
        return this;
    }

    /**
     * A null map makes HashMap.putAll throw NullPointerException.
     */
    public HttpParams addAll(Map<String, String> rawParams) {
        nameValuePairList.putAll(rawParams);
        return this;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, String> toNameValuePairs() {
        return nameValuePairList;
    }
}
