// Stand-in for the maker's common library class com.erp.service.common.EnvConfig: the environment the app runs
// against, from the stand-in settings (key "environment": FORMAL, PRE_FORMAL, TEST or DEV).
package com.erp.service.common;

import standin.Settings;

public class EnvConfig {
    public static final int ENV_FORMAL = 0;
    public static final int ENV_PRE_FORMAL = 1;
    public static final int ENV_TEST = 2;
    public static final int ENV_DEV = 3;

    public static int getCurEnvType() {
        String env = Settings.get("environment", "FORMAL");
        switch (env) {
            case "PRE_FORMAL":
                return ENV_PRE_FORMAL;
            case "TEST":
                return ENV_TEST;
            case "DEV":
                return ENV_DEV;
            default:
                return ENV_FORMAL;
        }
    }
}
