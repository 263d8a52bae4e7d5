/*
 * Declares a class holding only a constructor that does nothing when called.
 */
package com.nd.sdp.ele.android.video.engine.vlc;

import com.nd.sdp.imapp.fix.Hack;

public class VLCErrorHandler {

    public VLCErrorHandler() {
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
