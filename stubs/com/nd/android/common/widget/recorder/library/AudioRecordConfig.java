// Stand-in for the maker's recorder library: the settings of a hold-to-record button (times in ms).
package com.nd.android.common.widget.recorder.library;

public class AudioRecordConfig {
    final long maxRecordTime;
    final long minRecordTime;
    final UUIDFileNameGenerator pathGenerator;
    final long volumeChangeDuration;
    final IAudioRecordCallback callback;

    private AudioRecordConfig(Builder builder) {
        maxRecordTime = builder.mMaxRecordTime;
        minRecordTime = builder.mMinRecordTime;
        pathGenerator = builder.mPathGenerator;
        volumeChangeDuration = builder.mVolumeChangeDuration;
        callback = builder.mCallback;
    }

    public static class Builder {
        private long mMaxRecordTime = 60000;
        private long mMinRecordTime = 1000;
        private UUIDFileNameGenerator mPathGenerator;
        private long mVolumeChangeDuration = 200;
        private IAudioRecordCallback mCallback;

        public Builder setMaxRecordTime(long maxRecordTime) {
            mMaxRecordTime = maxRecordTime;
            return this;
        }

        public Builder setMinRecordTime(long minRecordTime) {
            mMinRecordTime = minRecordTime;
            return this;
        }

        public Builder setRecrodPathGenerator(UUIDFileNameGenerator generator) {
            mPathGenerator = generator;
            return this;
        }

        public Builder setVolumeChangeDuration(long duration) {
            mVolumeChangeDuration = duration;
            return this;
        }

        public Builder setCallback(IAudioRecordCallback callback) {
            mCallback = callback;
            return this;
        }

        public AudioRecordConfig build() {
            return new AudioRecordConfig(this);
        }
    }
}
