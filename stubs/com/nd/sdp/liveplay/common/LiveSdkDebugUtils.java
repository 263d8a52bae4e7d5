// Stand-in for the player SDK's debug switch.
package com.nd.sdp.liveplay.common;

public class LiveSdkDebugUtils {
    private static boolean debug;

    public static void setDebug(boolean d) {
        debug = d;
    }

    public static boolean isDebug() {
        return debug;
    }
}
