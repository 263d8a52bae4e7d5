/*
 * Base for the component's presenters, all of which expose destroy().
 */
package com.nd.sdp.live.core.base.presenter;

public interface BaseContractPresenter {
    void destroy();
}
