package com.nd.sdp.live.impl.play.infs;

import com.nd.sdp.live.core.play.entity.ReplaySegment;

/**
 * The segment list, told of a tapped segment.
 */
public interface ISegmentFragmentCallback {
    void onSegmentClick(ReplaySegment segment);
}
