package com.nd.sdp.livepush.core.mlivepush.utils;

import com.nd.sdp.livepush.common.capturer.emums.SmartLiveResolution;

/**
 * The output resolution of a push type: the largest one whose height does not pass the type's.
 */
public class VideoResolutionUtils {
    public static SmartLiveResolution getResolution(int width, int height) {
        int shortSide = Math.min(width, height);
        SmartLiveResolution best = SmartLiveResolution.RESOLUTION_360P;
        for (SmartLiveResolution r : SmartLiveResolution.values()) {
            if (r.getHeight() <= shortSide) {
                best = r;
            }
        }
        return best;
    }
}
