// Stand-in for the maker's todo list SDK: time helpers. The server's clock may differ from the
// phone's; the difference is learnt at each sync (the server sends its time).
package com.nd.sdp.android.todosdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeUtils {
    /** The format of times on the wire. */
    public static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    /** An end time of -1 (or any value not above 0) means "no deadline". */
    public static final long INFINITE_TIME = -1L;

    private static volatile long sServerOffset;

    private TimeUtils() {
    }

    /** Remembers the server's time, as read at the phone's time localTime. */
    public static void setServerTime(long serverTime, long localTime) {
        sServerOffset = serverTime - localTime;
    }

    /** A phone time as the server's clock reads it; "no deadline" stays as it is. */
    public static long adjustLocalTimeToServerTime(long localTime) {
        return localTime <= 0 ? localTime : localTime + sServerOffset;
    }

    public static long getTimeByServerString(String time) {
        try {
            return new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }


    public static boolean isInfiniteTime(long time) {
        return time <= 0;
    }
}
