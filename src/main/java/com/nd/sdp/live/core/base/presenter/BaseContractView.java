package com.nd.sdp.live.core.base.presenter;

public interface BaseContractView {
    /** False once the view is gone, so results are no longer shown. */
    boolean canOperateView();
}
