/*
 * Presenter and view contract for anchor info: one request on the presenter, with a success
 * callback and a failure callback on the view.
 */
package com.nd.sdp.live.core.list.presenter;

import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.list.bean.AnchorUser;

public interface LiveAnchorContract {
    interface Presenter extends BaseContractPresenter {
        void requestAnchorUserInfo();
    }

    interface View extends BaseContractView {
        void setAnchorUserInfo(AnchorUser anchorUser);

        void loadAnchorUserFail(String msg);
    }
}
