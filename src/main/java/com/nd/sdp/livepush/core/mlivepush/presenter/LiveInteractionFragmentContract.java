/*
 * Pairs the interaction layer's presenter, which starts and stops member requests, with a view
 * that shows the resulting member count.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter;

import com.nd.sdp.live.core.base.presenter.BaseContractView;

public interface LiveInteractionFragmentContract {
    interface Presenter {
        void destroy();

        void startRequestMember();

        void stopRequestMember();
    }

    interface View extends BaseContractView {
        void refreshLiveMember(int count);
    }
}
