/*
 * Ends video playback once a free preview runs out for content that is neither bought nor free. On
 * every position change it reads the purchase flags from the player's arguments. On first use it
 * caches the preview length in seconds. When the limit is reached it posts a sticky finish event
 * and closes the player.
 */
package com.nd.ele.res.distribute.sdk.plugin;

import android.os.Bundle;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

public class VideoAuditionPlugin extends VideoPlugin {
    /**
     * Marker meaning the owner set no preview; like 0, it ends playback at once.
     */
    public final static int UN_SET_AUDITION = -128;
    private boolean isBuy;
    private boolean isFree;
    /**
     * -1 means the value has not yet been read from the bundle.
     */
    private int auditionDuration = -1;
    private Bundle bundle;

    public VideoAuditionPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        bundle = getVideoPlayer().getArguments();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        isBuy = bundle.getBoolean("is_buy");
        isFree = bundle.getBoolean("is_free");
        if (isFree || isBuy) {
            return;
        }

        if (auditionDuration == -1) {
            // The pilot_duration entry must be present, because a missing value fails when unboxed
            // to int.
            auditionDuration = (Integer) bundle.get("pilot_duration");
        }

        //无试看、其所有者未设置试看或试看时间已到
        if (auditionDuration == 0 || auditionDuration == UN_SET_AUDITION || getTime() >= auditionDuration * 1000) {
            EventBus.postEventSticky("ELE_RES_EVENT_ON_AUDITION_FINISH");
            getVideoPlayer().finish();
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Registered here and removed in onUnLoad, so these two calls must stay paired.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        EventBus.unregisterAnnotatedReceiver(this);
    }

}
