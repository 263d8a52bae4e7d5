// Stand-in for the maker's plain HTTP helper (http.*): one request's method, url, query parameters, headers and body.
package http.raw;

import java.util.HashMap;
import java.util.Map;

import http.HTTPMethod;

public class HTTPRequestParam {
    private HTTPMethod method;
    private String url;
    private Map<String, String> params = new HashMap<>();
    private Map<String, String> headers = new HashMap<>();
    private String bodyData;

    public HTTPRequestParam(HTTPMethod method, String url) {
        this.method = method;
        this.url = url;
    }

    public HTTPMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getBodyData() {
        return bodyData;
    }

    public void setBodyData(String bodyData) {
        this.bodyData = bodyData;
    }
}
