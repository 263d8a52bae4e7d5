/*
 * Starts live streams in view containers. startPlay reuses a player already inside the container
 * or adds a new one that fills it. Every player it touches is kept in a list until destory stops
 * them all and empties the list.
 */
package com.nd.liveplay;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.sdp.liveplay.common.VideoLivePlayKit;
import com.nd.sdp.liveplay.common.VideoLivePlayer;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;

import java.util.ArrayList;
import java.util.List;

/**
 * The live component's player kit: one player per container, all released on destory.
 */
public class VideoLivePlayKitImp extends VideoLivePlayKit {
    private Context context;
    private final List<VideoLivePlayer> players = new ArrayList<>();

    @Override
    public void preInitKit(Context context) {
        // Only the application context is kept, so no activity is held.
        this.context = context.getApplicationContext();
    }

    @Override
    public VideoLivePlayer startPlay(ViewGroup container, String url) throws BaseVideoLiveError {
        // A null or empty url fails before the container is touched.
        if (url == null || url.isEmpty()) {
            throw new BaseVideoLiveError("no stream");
        }
        VideoLivePlayer player = null;
        // If the container holds several players, the last one found is used.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof VideoLivePlayer) {
                player = (VideoLivePlayer) container.getChildAt(i);
            }
        }
        if (player == null) {
            player = new VideoLivePlayer(container.getContext());
            container.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            players.add(player);
        } else if (!players.contains(player)) {
            players.add(player);
        }
        // Even a reused player gets the new url and is restarted.
        player.setDataSource(url);
        player.start();
        return player;
    }

    @Override
    public void destory(Object o) throws BaseVideoLiveError {
        // The argument is not used. Every tracked player, in any container, is stopped. The views
        // stay in their containers.
        for (VideoLivePlayer p : players) {
            p.stop();
        }
        players.clear();
    }
}
