/*
 * Keeps one process-wide UserSessionBackVo in the single enum constant. setUserSessionBackVo
 * replaces it, and getUserSessionBackVo returns whatever was set last, or null until the first
 * set.
 */
package com.nd.ele.res.distribute.sdk.constant;

import com.nd.ele.res.distribute.sdk.module.UserSessionBackVo;
import com.nd.sdp.imapp.fix.Hack;

public enum UserSessionProvider {

    INSTANCE;

    /**
     * Package-private, so code in this package can also read or write it without the accessors.
     */
    UserSessionBackVo mUserSessionBackVo;

    UserSessionProvider() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserSessionBackVo getUserSessionBackVo() {
        return mUserSessionBackVo;
    }

    public void setUserSessionBackVo(UserSessionBackVo pUserSessionBackVo) {
        this.mUserSessionBackVo = pUserSessionBackVo;
    }
}
