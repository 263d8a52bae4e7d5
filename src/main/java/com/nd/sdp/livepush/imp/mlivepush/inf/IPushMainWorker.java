package com.nd.sdp.livepush.imp.mlivepush.inf;

import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;

/**
 * The push page, as its fragments ask it.
 */
public interface IPushMainWorker {
    interface MainPresenter {
        /** Chat messages seen during the push. */
        int getChatMsgCount();
    }

    Broadcast getBroadcast();

    void synchronizeBroadcast(Broadcast broadcast);

    void iPrepareCallMainStartLive();

    void iCallMainSwitchCamera();

    void iInteractionCallMainStopPush();

    void iDisplayCallPushIsEnd();

    void iFinishActivity();

    MainPresenter getMainPresenter();
}
