package com.nd.sdp.livepush.core.base.model;

import android.content.Context;

import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.livepush.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The push component's settings: the chat room ones are the live component's.
 */
public class SmartLivePushComConfig {
    public static boolean isSmartLiveChatRoomEnable() {
        return SmartLiveComConfig.isSmartLiveChatRoomEnable();
    }

    public static String getsSmartLiveVisitorNicknamePrefix() {
        return SmartLiveComConfig.getsSmartLiveVisitorNicknamePrefix();
    }

    /** How a live's cover shows: the placeholder while loading, when missing or failed. */
    public static DisplayImageOptions getDefaultLiveOptions(Context context) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ndl_live_video_window_background)
                .showImageForEmptyUri(R.drawable.ndl_live_video_window_background)
                .showImageOnFail(R.drawable.ndl_live_video_window_background)
                .cacheInMemory(true)
                .build();
    }
}
