// Stand-in for the App Factory host's component configuration: properties of one component.
package com.nd.smartcan.appfactory.Config.Bean;

import java.util.Map;

public interface IConfigBean {
    String getComponentId();

    String getProperty(String key, String defaultValue);

    boolean getPropertyBool(String key, boolean defaultValue);

    int getPropertyInt(String key, int defaultValue);

    Map<String, String> getProperties();
}
