// Stand-in for the maker's cloud-office configuration: the server hosts come from the stand-in
// settings (host.* keys, pointed at the server stand-in), component properties from the App
// Factory host's configuration.
package com.nd.cloudoffice.library.config.environmentConfig;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import standin.Settings;

public class CloudConfigManager {
    private static final CloudConfigManager INSTANCE = new CloudConfigManager();

    public static CloudConfigManager getInstance() {
        return INSTANCE;
    }

    private static String host(String key) {
        return Settings.get("host." + key, Settings.server() + "/");
    }

    public String getIoa() {
        return host("ioa");
    }

    public String getMobileIoa() {
        return host("mobileIoa");
    }

    public String getwork() {
        return host("work");
    }

    public String getJWork() {
        return host("jwork");
    }

    public String getRWork() {
        return host("rwork");
    }

    public String getTransaction() {
        return host("transaction");
    }

    public String getComProperty(String componentId, String key, String defaultValue) {
        IConfigBean bean = AppFactory.instance().getConfigManager().getComponentConfigBean(componentId);
        return bean == null ? defaultValue : bean.getProperty(key, defaultValue);
    }

    public boolean getComPropertyBool(String componentId, String key, boolean defaultValue) {
        IConfigBean bean = AppFactory.instance().getConfigManager().getComponentConfigBean(componentId);
        return bean == null ? defaultValue : bean.getPropertyBool(key, defaultValue);
    }
}
