/*
 * The present tab of my live zone: it lists broadcasts that are not archived and sends a tap to
 * that broadcast's live-push page.
 */
package com.nd.sdp.live.impl.mmyzone.fragment;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 当前直播: a tap goes live with the broadcast.
 */
public class MyPresentLiveFragment extends BaseMyLiveFragment {
    /**
     * The broadcast id is appended as it is, e.g. bid 42 makes the page address end in bid=42.
     */
    public static final String PUSH_PAGE = "cmp://com.nd.sdp.component.videolivepush/live_push?bid=";

    public static MyPresentLiveFragment newInstance() {
        return new MyPresentLiveFragment();
    }

    @Override
    public int getFragmentNameRes() {
        return R.string.ndl_my_zone_present;
    }

    @Override
    protected boolean isArchived() {
        return false;
    }

    @Override
    protected void onItemClick(VideoLiveBroadcast broadcast) {
        AppFactory.instance().goPage(getActivity(), PUSH_PAGE + broadcast.getBid());
    }
}
