/*
 * Reads the live component's settings from the host's config manager, one property per getter,
 * each with a built-in default for when the host sets none. Each getter fetches the component bean
 * anew on every call and does not cache it, so values follow whatever the config manager holds at
 * that moment.
 */
package com.nd.sdp.live.core.base.model;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * The live component's properties, as the host hands them out.
 */
public class SmartLiveComConfig {
    /**
     * Key under which the config manager files this component's properties; bean() looks it up on
     * each read.
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.videolive";

    private static IConfigBean bean() {
        return AppFactory.instance().getConfigManager().getComponentConfigBean(COMPONENT_ID);
    }

    /**
     * Package-private string read for settings that have no typed getter here; def is the fallback
     * value passed to the bean.
     */
    static String get(String key, String def) {
        return bean().getProperty(key, def);
    }

    public static boolean isSmartLiveDebug() {
        return bean().getPropertyBool("smartlive_debug", false);
    }

    public static boolean isSmartLiveChatRoomEnable() {
        return bean().getPropertyBool("smartlive_chat_room_enable", true);
    }

    public static int getSmartliveChatMessageLimit() {
        return bean().getPropertyInt("smartlive_chat_message_limit", 100);
    }

    public static int getSmartLiveChatMaxInput() {
        return bean().getPropertyInt("smartlive_chat_max_input", 100);
    }

    public static String getsSmartLiveVisitorNicknamePrefix() {
        return get("smartlive_visitor_nickname_prefix", "游客");
    }

    public static boolean issShareEnable() {
        return bean().getPropertyBool("smartlive_share_enable", false);
    }

    public static boolean issSmartLiveMenuVisible() {
        return bean().getPropertyBool("smartlive_menu_visible", true);
    }

    public static boolean issSmartLiveSupportOrgQuarantine() {
        return bean().getPropertyBool("smartlive_support_org_quarantine", false);
    }
}
