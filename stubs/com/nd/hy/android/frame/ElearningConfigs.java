// Stand-in for the maker's e-learning frame configuration: the environment the components run in
// and the app key sent as the GAEA authorization (from the stand-in settings, key elearning.app_key).
package com.nd.hy.android.frame;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import standin.Settings;

public final class ElearningConfigs {
    private static ProtocolConstant.ENV_TYPE env;

    private ElearningConfigs() {
    }

    public static void init(ProtocolConstant.ENV_TYPE envType) {
        env = envType;
    }

    public static ProtocolConstant.ENV_TYPE getEnvironment() {
        return env;
    }

    public static String getSyncAppKey() {
        return Settings.get("elearning.app_key", "");
    }
}
