/*
 * Defines the play page's presenter and view. The presenter checks the chat switches and fetches
 * member counts, then answers through the view's callbacks.
 */
package com.nd.sdp.live.core.play.presenter;

import android.os.Bundle;

import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

public interface LivePlayerMainContract {
    interface Presenter extends BaseContractPresenter {
        /** Checks the send and receive message switches, then lets the view set up the chat. */
        void rbacChatFragment(Bundle savedInstanceState);

        void requestRoomMemAccount(String bid);

        /**
         * Unlike requestRoomMemAccount, this keeps refreshing the count until it is stopped.
         */
        void startRoomMemAccountPolling(String bid);
    }

    interface View extends BaseContractView {
        void onCreateChatFragment(Bundle savedInstanceState, boolean sendEnable, boolean rcvEnable);

        /**
         * Receives either a count with a null exception, or a null count with the exception.
         */
        void refreshChatRoomAccount(String num, BaseException exception);

        void onNewPlayObjectLoad(VideoLiveBroadcast videoLiveBroadcast);

        void forceExit();
    }
}
