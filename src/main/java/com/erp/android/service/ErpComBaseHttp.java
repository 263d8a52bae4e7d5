/*
 * Shared base for the HTTP wrappers: it supplies the request headers and two response mappers.
 */
package com.erp.android.service;

import com.erp.service.common.CloudPersonInfoBz;

import java.util.Map;

import retrofit.http.exception.ApiException;

import rx.functions.Func1;

public class ErpComBaseHttp {
    protected Map<String, String> getHead() {
        return CloudPersonInfoBz.getNdOfficeHeader();
    }

    /**
     * Identity mapper that hands the response on as-is.
     */
    static class HttpCacheResultFunc<T> implements Func1<T, T> {
        @Override
        public T call(T httpResult) {
            return httpResult;
        }
    }

    /**
     * Unwraps HttpToolResult: a null result yields null, and code 0 throws ApiException carrying
     * the server's error message. Any other code returns the data.
     */
    static class HttpToolResultFunc<T> implements Func1<HttpToolResult<T>, T> {
        @Override
        public T call(HttpToolResult<T> httpResult) {
            if (httpResult != null) {
                if (httpResult.getCode() == 0) {
                    throw new ApiException(40003, httpResult.getErrorMessage());
                }
                return httpResult.getData();
            }
            return null;
        }

    }
}
