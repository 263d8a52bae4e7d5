/*
 * Lists four deployment environments and maps each one to the base host of the resource service.
 * Each constant overrides getDefaultHost from IPlatform with its own body that returns one of the
 * private host constants below. Callers hold an environment value and ask it for its host, and the
 * enum keeps no mutable state.
 */
package com.nd.ele.res.distribute.sdk.config;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 平台
 */
public enum  EleResDistributePlatform implements IPlatform{

    DEV {
        {
            // never runs; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDefaultHost(){ return DEV_BASE_HOST; }
    },

    TEST {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getDefaultHost(){ return TEST_BASE_HOST; }
    },

    PRE_FORMAL {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // The pre-formal environment returns the host whose field comment labels it beta.
        @Override
        public String getDefaultHost(){ return PRE_FORMAL_BASE_HOST; }
    },

    RELEASE {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // Release returns the host with no environment segment, which the field comment marks as
        // the formal one.
        @Override
        public String getDefaultHost(){ return RELEASE_BASE_HOST; }
    };

    /**
     * dev环境域名
     */
    private static final String DEV_BASE_HOST = "http://esp-resource-service.dev.example";

    /**
     * test环境域名
     */
    private static final String TEST_BASE_HOST = "http://esp-resource-service.debug.example";

    /**
     * beta环境域名
     */
    private static final String PRE_FORMAL_BASE_HOST = "http://esp-resource-service.beta.example";

    /**
     * 正式环境域名
     */
    private static final String RELEASE_BASE_HOST = "http://esp-resource-service.example";

    /**
     * An enum constructor is private by rule; it takes no arguments, so the constants differ only
     * in their overridden host method.
     */
    EleResDistributePlatform() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
