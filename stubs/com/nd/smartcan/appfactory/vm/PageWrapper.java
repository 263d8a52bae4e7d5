// Stand-in for the App Factory host's page holder: a page is an Activity or a Fragment class name,
// with the parameters of the page address it was asked for.
package com.nd.smartcan.appfactory.vm;

import java.util.Map;

public class PageWrapper {
    private final String className;
    private final Map<String, String> param;

    public PageWrapper(String className) {
        this(className, null);
    }

    public PageWrapper(String className, PageUri pageUri) {
        this.className = className;
        this.param = pageUri == null ? null : pageUri.getParam();
    }

    public String getClassName() {
        return className;
    }

    public Map<String, String> getParam() {
        return param;
    }
}
