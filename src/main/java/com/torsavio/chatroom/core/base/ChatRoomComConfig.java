/*
 * Reads the chat room's settings from the video live component's configuration, passing a fallback
 * value with each property read.
 */
package com.torsavio.chatroom.core.base;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * The chat room's settings, from the live component's properties.
 */
public class ChatRoomComConfig {
    public static final String COMPONENT_ID = "com.nd.sdp.component.videolive";

    /**
     * Looked up afresh on every read rather than cached.
     */
    private static IConfigBean bean() {
        return AppFactory.instance().getConfigManager().getComponentConfigBean(COMPONENT_ID);
    }

    public static String getsSmartLiveVisitorNicknamePrefix() {
        return bean().getProperty("smartlive_visitor_nickname_prefix", "游客");
    }

    /** The chat room server. */
    public static String getChatRoomHost() {
        return bean().getProperty("chat_room_host", "");
    }
}
