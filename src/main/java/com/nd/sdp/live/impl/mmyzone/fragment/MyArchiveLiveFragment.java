/*
 * The archived tab of my live zone: it asks the shared list for archived broadcasts, takes its
 * title from the archive string and opens the play page for a tapped broadcast.
 */
package com.nd.sdp.live.impl.mmyzone.fragment;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;

/**
 * 历史直播: a tap shows the broadcast.
 */
public class MyArchiveLiveFragment extends BaseMyLiveFragment {
    public static MyArchiveLiveFragment newInstance() {
        return new MyArchiveLiveFragment();
    }

    @Override
    public int getFragmentNameRes() {
        return R.string.ndl_my_zone_archive;
    }

    @Override
    protected boolean isArchived() {
        return true;
    }

    @Override
    protected void onItemClick(VideoLiveBroadcast broadcast) {
        SmartLivePlayActivity.startLivePlay(getActivity(), broadcast);
    }
}
