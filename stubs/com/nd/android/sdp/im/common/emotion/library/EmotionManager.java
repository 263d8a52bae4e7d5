// Stand-in for the maker's IM emotion library: the emotion pictures are not rebuilt, so the codes
// in a text stay as they are written.
package com.nd.android.sdp.im.common.emotion.library;

public final class EmotionManager {
    private static final EmotionManager INSTANCE = new EmotionManager();

    private EmotionManager() {
    }

    public static EmotionManager getInstance() {
        return INSTANCE;
    }

    public CharSequence decode(CharSequence text, int width, int height) {
        return text;
    }
}
