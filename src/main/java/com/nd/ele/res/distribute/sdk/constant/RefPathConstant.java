/*
 * Holds two content-service static paths: per their field comments, one serves every non-formal
 * environment and one serves release. The constructor has no effect.
 */
package com.nd.ele.res.distribute.sdk.constant;

import com.nd.sdp.imapp.fix.Hack;

public class RefPathConstant {

    /**
     * 各环境非正式配置cs地址
     */
    public final static String BASE_OTHER_REF_PATH                  = "http://cs.beta.example/v0.1/static";

    /**
     * 正式环境cs地址
     */
    public final static String BASE_RELEASE_REF_PATH                = "http://cs.example/v0.1/static";

    public RefPathConstant() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
