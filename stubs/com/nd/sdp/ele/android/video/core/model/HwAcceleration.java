// Stand-in for the maker's video player SDK: hardware decoding choice of a video.
package com.nd.sdp.ele.android.video.core.model;

public enum HwAcceleration {
    HW_ACCELERATION_AUTOMATIC, HW_ACCELERATION_DISABLED, HW_ACCELERATION_FULL
}
