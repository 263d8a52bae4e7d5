// Stand-in for the App Factory host's page holder: a page is an Activity or a Fragment class name.
package com.nd.smartcan.appfactory.vm;

import java.util.Map;

public class PageWrapper {
    private final String className;
    private final Map<String, String> param;

    public PageWrapper(String className) {
        this(className, (Map<String, String>) null);
    }

    public PageWrapper(String className, Map<String, String> param) {
        this.className = className;
        this.param = param;
    }

    public PageWrapper(String className, PageUri pageUri) {
        this(className, pageUri == null ? null : pageUri.getParam());
    }

    public String getClassName() {
        return className;
    }

    public Map<String, String> getParam() {
        return param;
    }
}
