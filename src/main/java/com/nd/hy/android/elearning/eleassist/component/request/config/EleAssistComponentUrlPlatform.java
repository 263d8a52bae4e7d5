/*
 * Maps each deployment environment to the four base URLs that BaseUrlPlatform declares. Each enum
 * constant overrides all four getters in its own body and returns one of the private static final
 * strings below. Picking one constant therefore picks a whole set of hosts at once. The constants
 * hold no mutable state. EleAssistComponentDataModule keeps one selected constant and asks it for
 * a host only when a client API's configured hosts are blank.
 */
package com.nd.hy.android.elearning.eleassist.component.request.config;

import com.nd.sdp.imapp.fix.Hack;

public enum EleAssistComponentUrlPlatform implements BaseUrlPlatform {

    /**
     * Development environment: every getter returns the matching DEV_ constant.
     */
    DEV {
        {
            if(Boolean.FALSE){
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseServiceUrl() {
            // The DEV_ strings are declared below the enum constants. Reading them inside a method
            // body is legal Java, and since they are constant strings, each already holds its
            // value when any getter runs.
            return DEV_BASE_SERVICE_URL;
        }

        @Override
        public String getBaseGatewayUrl() {
            return DEV_BASE_GATEWAY_URL;
        }

        @Override
        public String getzzzcUrl() {
            return DEV_BASE_ZZZC_URL;
        }

        @Override
        public String getKeGatewayUrl() {
            return DEV_BASE_K12_URL;
        }
    },
    /**
     * Test environment, labelled debug in the constant comments below: every getter returns a
     * TEST_ constant.
     */
    TEST {
        {
            if(Boolean.FALSE){
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseServiceUrl() {
            return TEST_BASE_SERVICE_URL;
        }

        @Override
        public String getBaseGatewayUrl() {
            return TEST_BASE_GATEWAY_URL;
        }

        @Override
        public String getzzzcUrl() {
            return TEST_BASE_ZZZC_URL;
        }

        @Override
        public String getKeGatewayUrl() {
            return TEST_BASE_K12_URL;
        }
    },

    /**
     * Pre-release environment. It has no constants of its own and reads the FORMAL_ set, which the
     * comments below call beta and 预发.
     */
    PRE_FORMAL {
        {
            if(Boolean.FALSE){
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseServiceUrl() {
            // Each PRE_FORMAL getter reads a FORMAL_ constant, so changing a pre-release host
            // means editing that constant.
            return FORMAL_BASE_SERVICE_URL;
        }

        @Override
        public String getBaseGatewayUrl() {
            return FORMAL_BASE_GATEWAY_URL;
        }

        @Override
        public String getzzzcUrl() {
            return FORMAL_BASE_ZZZC_URL;
        }

        @Override
        public String getKeGatewayUrl() {
            return FORMAL_BASE_K12_URL;
        }
    },

    /**
     * Production environment. EleAssistComponentDataModule uses this constant unless setPLATFORM
     * picks another.
     */
    RELEASE {
        {
            if(Boolean.FALSE){
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getBaseServiceUrl() {
            return RELEASE_BASE_SERVICE_URL;
        }

        @Override
        public String getBaseGatewayUrl() {
            return RELEASE_BASE_GATEWAY_URL;
        }

        @Override
        public String getzzzcUrl() {
            return RELEASE_BASE_ZZZC_URL;
        }

        @Override
        public String getKeGatewayUrl() {
            return RELEASE_BASE_K12_URL;
        }
    };

    /*
    * dev域名
    */
    private static final String DEV_BASE_SERVICE_URL = "http://svc.dev.example";
    /**
     * Within each environment, the service, gateway and K12 hosts differ only by their first host
     * label.
     */
    private static final String DEV_BASE_GATEWAY_URL = "http://hub.dev.example";
    private static final String DEV_BASE_K12_URL = "http://learn.dev.example";
    /** 中资源dev域名  */
    private static final String DEV_BASE_ZZZC_URL = "http://res.dev.example";

     /*
    * debug域名
    */
    private static final String TEST_BASE_SERVICE_URL = "http://svc.test.example";
    private static final String TEST_BASE_GATEWAY_URL = "http://hub.test.example";
    private static final String TEST_BASE_K12_URL = "http://learn.test.example";
    /** 中资源debug域名 */
    private static final String TEST_BASE_ZZZC_URL = "http://res.test.example";

    /*
    * beta域名
    */
    private static final String FORMAL_BASE_SERVICE_URL = "http://svc.stage.example";
    private static final String FORMAL_BASE_GATEWAY_URL = "http://hub.stage.example";
    private static final String FORMAL_BASE_K12_URL = "http://learn.stage.example";
    /** 中资源预发域名 */
    private static final String FORMAL_BASE_ZZZC_URL = "http://res.stage.example";
    /**
     * AWS环境baseUrl
     */
    private static final String AWS_BASE_GATEWAY_URL = "http://hub.cloud.example";
    private static final String AWS_BASE_K12_URL = "https://learn.cloud.example";
    /** 中资源aws域名 */
    private static final String AWS_BASE_ZZZC_URL = "http://res.prod.example";

    /*
   * 正式域名
   */
    private static final String RELEASE_BASE_SERVICE_URL = "http://svc.prod.example";
    private static final String RELEASE_BASE_GATEWAY_URL = "http://hub.prod.example";
    private static final String RELEASE_BASE_K12_URL = "http://learn.prod.example";
    /** 中资源正式域名 */
    private static final String RELEASE_BASE_ZZZC_URL = "http://res.prod.example";

    EleAssistComponentUrlPlatform() {
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }
}
