package com.nd.sdp.livepush.core.base.model;

import android.content.Context;

import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.livepush.R;
import com.nd.smartcan.appfactory.AppFactory;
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

    /** Whether the pushed picture carries the org's watermark (the push component's property). */
    public static boolean isWaterMarkEnable() {
        return AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.sdp.component.videolivepush")
                .getPropertyBool("smartlive_push_watermark", false);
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
