/*
 * Plays a recorded broadcast inside the player fragment. On view creation it reads the replay id
 * from its arguments, queries the replay, receives it on the main thread and starts the player at
 * its URL from the beginning. Its one child page is the segment list, and a segment chosen there
 * comes back through changeDisplayData. That method plays the segment's own URL, or seeks the
 * replay to the segment's start. The pending query is held in loading so onDestroyView can cancel
 * it, and replay stays null until the query succeeds.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.sdp.live.R;
import com.nd.sdp.live.SmartLiveComponent;
import com.nd.sdp.live.core.play.dao.ReplayQueryDao;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.liveplay.common.VideoLivePlayer;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;
import com.torsavio.smartbaseutils.utils.RemindUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 回放播放: plays the replay, and a chosen segment from its start.
 */
public class SmartLiveReplayFragment extends BaseSmartPlayerFragment {
    private static final String ARG_RID = "ARG_RID";
    private static final String ARG_BANNER = "ARG_BANNER";
    private FrameLayout flVideo;
    private TextView tvState;
    /**
     * Set only by a successful query; changeDisplayData needs it to play a segment that has no URL
     * of its own.
     */
    private ReplayEntity replay;
    /**
     * Replaced on each play call with the player that startPlay returns.
     */
    private VideoLivePlayer player;
    /**
     * Non-null only while the replay query is in flight; each callback clears it so onDestroyView
     * unsubscribes only a query still running.
     */
    private Subscription loading;

    /**
     * Keeps the replay id and banner path as fragment arguments so they survive recreation; the id
     * is read back in onViewCreated and getChildPagerObservable.
     */
    public static SmartLiveReplayFragment newInstance(int rid, String bannerPath) {
        SmartLiveReplayFragment f = new SmartLiveReplayFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_RID, rid);
        b.putString(ARG_BANNER, bannerPath);
        f.setArguments(b);
        return f;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.live_fragment_smart_player;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        flVideo = (FrameLayout) view.findViewById(R.id.fl_video);
        tvState = (TextView) view.findViewById(R.id.tv_player_state);
        view.findViewById(R.id.live_pre_view).setVisibility(View.GONE);
        int rid = getArguments().getInt(ARG_RID);
        // An id of zero or below, including the 0 that getInt returns when the argument is
        // missing, skips the query and shows the load-failure text.
        if (rid <= 0) {
            tvState.setText(R.string.live_remind_load_fail_load_fail);
            return;
        }
        // Results are delivered on the main thread because both callbacks touch views.
        loading = new ReplayQueryDao(rid).getObservable(null).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReplayEntity>() {
                    @Override
                    public void call(ReplayEntity entity) {
                        loading = null;
                        // The fragment may have been detached while the query ran, and its views
                        // and activity must not be used after that.
                        if (isAdded()) {
                            replay = entity;
                            tvState.setText(entity.getName());
                            play(entity.getUrl(), 0);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loading = null;
                        if (isAdded()) {
                            tvState.setText(R.string.live_remind_load_fail_load_fail);
                        }
                    }
                });
    }

    /**
     * Starts a new player in flVideo for url; a start failure is shown to the user as a message
     * instead of being thrown.
     */
    private void play(String url, int beginSeconds) {
        try {
            player = SmartLiveComponent.getVideoLivePlayKit(getActivity()).startPlay(flVideo, url);
            // Seconds become milliseconds as a long, so a begin of 90 seeks to 90000 ms without
            // int overflow on long replays.
            if (beginSeconds > 0) {
                player.seekTo(beginSeconds * 1000L);
            }
        } catch (BaseVideoLiveError e) {
            RemindUtils.instance.showMessage(getActivity(), e.getMessage());
        }
    }

    /** A segment plays its own video when it has one, else the replay from the segment's start. */
    @Override
    public void changeDisplayData(Object data) {
        // Other kinds of data are ignored, and a segment with an empty URL plays nothing while the
        // replay has not loaded yet.
        if (data instanceof ReplaySegment) {
            ReplaySegment s = (ReplaySegment) data;
            if (s.getUrl() != null && !s.getUrl().isEmpty()) {
                play(s.getUrl(), 0);
            } else if (replay != null) {
                play(replay.getUrl(), s.getBegin());
            }
        }
    }

    @Override
    public void reload(VideoLiveBroadcast broadcast) {
    }

    @Override
    public Observable<List<InnerPage>> getChildPagerObservable() {
        // Builds one child page: the segment list for this replay, given the id as a string.
        List<InnerPage> pages = new ArrayList<>();
        pages.add(new InnerPage(R.id.vp_model, R.string.live_replay_segment,
                ReplaySegmentFragment.newInstance(String.valueOf(getArguments().getInt(ARG_RID))), 0));
        return Observable.just(pages);
    }

    @Override
    public void send2Social() {
    }

    @Override
    public LivePlayMsg getLivePlayMsg() {
        return null;
    }

    @Override
    public void onDestroyView() {
        // Cancelling before super stops a late result from reaching views that are being torn
        // down.
        if (loading != null) {
            loading.unsubscribe();
            loading = null;
        }
        super.onDestroyView();
    }
}
