/*
 * Collects request parameters by name in a hash map for BizJSONRequest, which reads them back
 * through toNameValuePairs. Adding a name that is already present replaces its value, and
 * insertion order is not kept. add and addAll return this, so calls can be chained.
 */
package com.nd.erp.schedule.common;

import java.util.HashMap;
import java.util.Map;

public class HttpParams {
    private Map<String, String> nameValuePairList = new HashMap<String,String>();
    
    public HttpParams() {
    }
    
    public HttpParams(String name, String value) {
        add(name, value);
    }
    
    public HttpParams(Map<String, String> nameValuePairList) {
        addAll(nameValuePairList);
    }
    
    public HttpParams add(String name, String value) {
        nameValuePairList.put(name, value);
        return this;
    }
    
    public HttpParams addAll(Map<String, String> params) {
        nameValuePairList.putAll(params);
        return this;
    }
    
    public Map<String, String> toNameValuePairs() {
        return nameValuePairList;
    }

}
