package com.torsavio.chatroom;

import android.content.Context;

import com.nd.sdp.live.SmartLiveComponent;

/**
 * The chat room's settings, set once by the live component, and the nickname tap it hands on.
 */
public class SmartLiveChatRoomEngine {
    private static boolean enable = true;
    private static int messageLimit = 100;
    private static int maxInput = 100;

    public static void init(boolean chatRoomEnable, int chatMessageLimit, int chatMaxInput) {
        enable = chatRoomEnable;
        messageLimit = chatMessageLimit;
        maxInput = chatMaxInput;
    }

    public static boolean isEnable() {
        return enable;
    }

    public static int getChatRoomMessageLimit() {
        return messageLimit;
    }

    public static int getChatMaxInput() {
        return maxInput;
    }

    /** A tapped nickname in the chat: the live component tells the host who it is. */
    public static void notifyClickPersonName(Context context, String uid) {
        try {
            SmartLiveComponent.notifyClickPersonName(context, uid);
        } catch (NumberFormatException e) {
            // a visitor without a numeric uid: nobody to show
        }
    }
}
