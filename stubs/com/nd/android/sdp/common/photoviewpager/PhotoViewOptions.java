// Stand-in for the maker's photo viewer: how pictures are shown (the stand-in has no options).
package com.nd.android.sdp.common.photoviewpager;

import java.io.Serializable;

public class PhotoViewOptions implements Serializable {
    public static class Builder {
        public PhotoViewOptions build() {
            return new PhotoViewOptions();
        }
    }
}
