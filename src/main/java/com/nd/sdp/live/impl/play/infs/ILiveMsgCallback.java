package com.nd.sdp.live.impl.play.infs;

import com.nd.sdp.live.core.play.entity.LivePlayMsg;

/**
 * The play page: what the live being watched is, once the player has loaded it.
 */
public interface ILiveMsgCallback {
    LivePlayMsg getLivePlayMsg();

    void liveLoadComplete(LivePlayMsg livePlayMsg);
}
