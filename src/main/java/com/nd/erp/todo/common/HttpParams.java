/*
 * A mutable set of request parameters built with the chainable add and addAll. A later value for
 * the same name replaces the earlier one.
 */
package com.nd.erp.todo.common;

import java.util.HashMap;
import java.util.Map;

/**
 *  Http请求参数
 */
public class HttpParams {
    
    private Map<String, String> nameValuePairList = new HashMap<String, String>();
    
    public HttpParams() {}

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
    
    /**
     * 添加键值对集合
     * @param nameValuePairList
     * @return
     */
    public HttpParams addAll(Map<String, String> nameValuePairList) {
        this.nameValuePairList.putAll(nameValuePairList);
        return this;
    }
    
    /**
     * 获取所有键值对
     * @return
     */
    public Map<String, String> toNameValuePairs() {
        // Returns the internal map itself, so changes made through it alter these params.
        return nameValuePairList;
    }
}
