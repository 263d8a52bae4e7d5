// Stand-in for the maker's common library class com.erp.service.util.net.HttpParams (request parameters): the
// project's own nd.erp.android.util.net.HttpParams does the work.
package com.erp.service.util.net;

import java.util.Map;

public class HttpParams extends nd.erp.android.util.net.HttpParams {
    public HttpParams() {
    }

    public HttpParams(String name, String value) {
        super(name, value);
    }

    @Override
    public HttpParams add(String name, String value) {
        super.add(name, value);
        return this;
    }

    @Override
    public HttpParams addAll(Map<String, String> params) {
        super.addAll(params);
        return this;
    }
}
