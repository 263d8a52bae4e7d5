// Stand-in for the maker's audio recorder: a recording (its file uri, size and length).
package com.nd.android.social.audiorecorder.bean;

import java.io.Serializable;

public class AudioInfo implements Serializable {
    private final String mUri;
    private final long mSize;
    private final int mDuration;

    public AudioInfo(String uri, long size, int duration) {
        mUri = uri;
        mSize = size;
        mDuration = duration;
    }

    public String getUri() {
        return mUri;
    }

    public long getSize() {
        return mSize;
    }

}
