package com.torsavio.chatroom.core.im.usercache;

import android.util.Pair;

/**
 * A chat member's uid and display name.
 */
public class LiveNameValue extends Pair<String, CharSequence> {
    public LiveNameValue(String uid, CharSequence name) {
        super(uid, name);
    }
}
