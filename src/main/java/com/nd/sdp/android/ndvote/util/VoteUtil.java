/*
 * Turns any object into JSON by delegating to PublishHelper's converter.
 */
package com.nd.sdp.android.ndvote.util;

import com.nd.sdp.android.ndvote.module.votepublish.PublishHelper;

public final class VoteUtil {
    private VoteUtil() {
    }

    /** 对象转json */
    public static String obj2json(Object o) {
        return PublishHelper.toJson(o);
    }
}
