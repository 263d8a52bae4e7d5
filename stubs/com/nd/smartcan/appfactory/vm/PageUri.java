// Stand-in for the App Factory host's page address: cmp://<component id>/<page>?k=v.
package com.nd.smartcan.appfactory.vm;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class PageUri {
    private String pageUrl;
    private String scheme = "";
    private String plugin = "";
    private String pageName = "";
    private String query;
    private Map<String, String> param = new LinkedHashMap<>();

    public PageUri(String url) {
        setPageUrl(url);
    }

    public void setPageUrl(String url) {
        pageUrl = url == null ? "" : url;
        String rest = pageUrl;
        int s = rest.indexOf("://");
        if (s >= 0) {
            scheme = rest.substring(0, s);
            rest = rest.substring(s + 3);
        }
        int q = rest.indexOf('?');
        query = q >= 0 ? rest.substring(q + 1) : null;
        String path = q >= 0 ? rest.substring(0, q) : rest;
        int slash = path.indexOf('/');
        plugin = slash >= 0 ? path.substring(0, slash) : path;
        pageName = slash >= 0 ? path.substring(slash + 1) : "";
        param = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int e = pair.indexOf('=');
                param.put(e >= 0 ? pair.substring(0, e) : pair, e >= 0 ? pair.substring(e + 1) : "");
            }
        }
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getScheme() {
        return scheme;
    }

    /** The component id, namespace.name. */
    public String getPlugin() {
        return plugin;
    }

    public String getPageName() {
        return pageName;
    }

    public String getQuery() {
        return query;
    }

    public Map<String, String> getParam() {
        return param;
    }

    public void setParam(Map<String, String> param) {
        this.param = param;
    }

    /** One parameter, URL-decoded; null when absent. */
    public String getParamHaveURLDecoder(String key) {
        return getParamHaveURLDecoder().get(key);
    }

    public Map<String, String> getParamHaveURLDecoder() {
        Map<String, String> decoded = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : param.entrySet()) {
            try {
                decoded.put(e.getKey(), e.getValue() == null ? null : URLDecoder.decode(e.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException ex) {
                decoded.put(e.getKey(), e.getValue());
            }
        }
        return decoded;
    }

    @Override
    public String toString() {
        return pageUrl;
    }
}
