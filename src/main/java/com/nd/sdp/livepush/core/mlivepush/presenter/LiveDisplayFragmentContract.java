/*
 * Pairs the camera layer's presenter with its view. The presenter opens the preview and starts,
 * pauses, resumes and stops the push, and reports each outcome back through the view's remind
 * callbacks. LiveDisplayFragment hands the saved bundle to the presenter before calling create,
 * saves presenter state alongside its own, and calls destroy when its view goes away.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.nd.sdp.live.core.base.presenter.BaseContractView;

public interface LiveDisplayFragmentContract {
    interface Presenter {
        void onRestoreInstanceState(Bundle savedInstanceState);

        void onSaveInstanceState(Bundle outState);

        void destroy();

        /** Opens the camera preview in the container. */
        void create(Context ctx, ViewGroup container);

        void startPush();

        void stopPush();

        boolean switchCamera();

        void pausePush();

        void resumePush();
    }

    interface View extends BaseContractView {
        void remindPushStart();

        void remindPushEnd();

        void remindPushPause();

        void remindLiveError();

        void remindDeviceError();

        void remindNoNetwork();

        void remindNotWifi();
    }
}
