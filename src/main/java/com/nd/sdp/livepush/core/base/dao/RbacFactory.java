package com.nd.sdp.livepush.core.base.dao;

import rx.Observable;

/**
 * The org's function switches, as the live component checks them.
 */
public enum RbacFactory {
    Instance;

    public Observable<Boolean> check(String code) {
        return com.nd.sdp.live.core.rbac.RbacFactory.Instance.check(code);
    }

    public void log(String msg) {
        com.nd.sdp.live.core.rbac.RbacFactory.Instance.log(msg);
    }
}
