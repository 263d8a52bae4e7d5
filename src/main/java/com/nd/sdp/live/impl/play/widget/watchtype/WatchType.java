package com.nd.sdp.live.impl.play.widget.watchtype;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A watch type is the product id (push type) of the stream watched.
 */
public class WatchType {
    @IntDef
    @Retention(RetentionPolicy.SOURCE)
    public @interface WType {
    }
}
