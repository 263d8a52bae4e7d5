// Stand-in for the maker's e-learning frame: reads a server's setting "<service>_<field>" from the
// component's configuration given by the App Factory host.
package com.nd.hy.android.frame.utils;

import com.nd.smartcan.appfactory.AppFactory;

public final class EleConfigPropertyUtils {
    private EleConfigPropertyUtils() {
    }

    public static String getServerHost(String componentId, String service, String field) {
        return AppFactory.instance().getConfigManager().getComponentConfigBean(componentId)
                .getProperty(service + "_" + field, "");
    }
}
