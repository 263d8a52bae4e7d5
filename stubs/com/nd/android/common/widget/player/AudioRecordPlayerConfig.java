// Stand-in for the maker's voice player: the settings of one playback (its callback).
package com.nd.android.common.widget.player;

public class AudioRecordPlayerConfig {
    private final PlayerCallBack mCallBack;

    private AudioRecordPlayerConfig(PlayerCallBack callBack) {
        mCallBack = callBack;
    }

    public PlayerCallBack getCallBack() {
        return mCallBack;
    }

    public static class Builder {
        private PlayerCallBack mCallBack;

        public Builder setAudioRecordPlayerCallback(PlayerCallBack callBack) {
            mCallBack = callBack;
            return this;
        }

        public AudioRecordPlayerConfig build() {
            return new AudioRecordPlayerConfig(mCallBack);
        }
    }
}
