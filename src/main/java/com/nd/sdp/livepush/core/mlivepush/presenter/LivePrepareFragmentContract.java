/*
 * Pairs the prepare layer's presenter, which uploads a cover image, with a view that gets either
 * the stored file's dentry id or a failure.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter;

import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;

public interface LivePrepareFragmentContract {
    interface Presenter {
        void destroy();

        /** Uploads the image at path as the broadcast's cover. */
        void uploadBanner(Broadcast broadcast, String path);
    }

    interface View extends BaseContractView {
        void uploadBannerSuccess(String dentryID);

        void uploadBannerFail();
    }
}
