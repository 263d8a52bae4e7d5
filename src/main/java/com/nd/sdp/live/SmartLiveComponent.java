/*
 * Hooks the live-streaming feature into the app framework's component lifecycle. afterInit sets
 * debug tools and chooses between the standalone IM manager and the chat room engine from
 * SmartLiveComConfig. loginEvent prepares the danmaku manager, page requests go to
 * CompPageFactory, and a single static play kit is built lazily and torn down in onDestroy. The
 * chat room flag is read separately at init and destroy, so the IM manager's start and stop stay
 * paired only while that setting holds.
 */
package com.nd.sdp.live;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.torsavio.chatroom.SmartLiveChatRoomEngine;
import com.torsavio.chatroom.impl.danmaku.manager.DanmakuManager;
import com.torsavio.smartbaseutils.utils.CrashHandler;
import com.nd.liveplay.VideoLivePlayKitImp;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.model.comppage.CompPageFactory;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.liveplay.common.LiveSdkDebugUtils;
import com.nd.sdp.liveplay.common.VideoLivePlayKit;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;

public class SmartLiveComponent extends ComponentBase {
    private static final String EVENT_CLICK_PERSON_NAME = "vlc_click_person_nickname";
    /**
     * Static, so one play kit is shared by every component instance; getVideoLivePlayKit fills it
     * and onDestroy clears it.
     */
    private static VideoLivePlayKitImp videoLivePlayKitImp;
    private final String TAG;

    public SmartLiveComponent() {
        this.TAG = "NDLiveComponent:SmartLiveComponent";
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onInit() {
        Logger.w(this.TAG, "onInit");
    }

    public void afterInit() {
        super.afterInit();
        Logger.w(this.TAG, "afterInit");
        // Debug mode turns on logging in both the component and the SDK layer and installs the
        // crash handler with the application context.
        if (SmartLiveComConfig.isSmartLiveDebug()) {
            AppDebugUtils.setDebug(true);
            LiveSdkDebugUtils.setDebug(true);
            CrashHandler.getInstance().init(getContext().getApplicationContext());
        }
        // The IM manager is started only when the chat room flag is off; onDestroy checks the same
        // flag before calling stopIM.
        if (!SmartLiveComConfig.isSmartLiveChatRoomEnable()) {
            _IMManager.instance.init(getContext());
        }
        SmartLiveChatRoomEngine.init(SmartLiveComConfig.isSmartLiveChatRoomEnable(),
                SmartLiveComConfig.getSmartliveChatMessageLimit(), SmartLiveComConfig.getSmartLiveChatMaxInput());
    }

    public void loginEvent(MapScriptable param) {
        super.loginEvent(param);
        Logger.w(this.TAG, "loginEvent");
        getUid(param);
        DanmakuManager.getInstance(getContext()).preInit();
    }

    /**
     * Returns 0 when param is null, empty or has no "uid" entry; otherwise the value's toString
     * goes through StringUtils.getLong, so a stored "12345" gives 12345.
     */
    private long getUid(MapScriptable param) {
        long uid = 0;
        if (!(param == null || param.isEmpty())) {
            Object obj = param.get("uid");
            if (obj != null) {
                uid = StringUtils.getLong(obj.toString());
            }
        }
        return uid;
    }

    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        Logger.w(this.TAG, "afterInitByAsyn");
    }

    public void onDestroy() {
        Logger.w(this.TAG, "onDestroy");
        if (videoLivePlayKitImp != null) {
            try {
                // The BaseVideoLiveError is caught, so the field below is still cleared and the
                // next getVideoLivePlayKit call builds a fresh kit.
                videoLivePlayKitImp.destory(null);
            } catch (BaseVideoLiveError e) {
                ThrowableExtension.printStackTrace(e);
            }
            videoLivePlayKitImp = null;
        }
        if (!SmartLiveComConfig.isSmartLiveChatRoomEnable()) {
            _IMManager.instance.stopIM();
        }
    }

    public void goPage(Context context, PageUri uri) {
        // A null uri is logged and no navigation happens.
        if (uri == null) {
            AppDebugUtils.loges(getClass().getSimpleName(), "goPage pageUri is null");
            return;
        }
        Logger.w(this.TAG, uri.getPageUrl());
        CompPageFactory.getInstance().goPage(context, uri);
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Callers get null for a null pageUri and must handle it.
        if (pageUri == null) {
            AppDebugUtils.loges(getClass().getSimpleName(), "getPage pageUri is null");
            return null;
        }
        String pageName = pageUri.getPageName();
        Logger.w(this.TAG, "get page:" + pageName);
        return CompPageFactory.getInstance().getPage(context, pageUri);
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callback) {
        // A null pageUri is dropped without logging, and the callback is not passed on.
        if (pageUri != null) {
            String pageName = pageUri.getPageName();
            Logger.w(this.TAG, "goPageForResult:" + pageName);
            CompPageFactory.getInstance().goPageForResult(pageUri, callback);
        }
    }

    public static void notifyClickPersonName(Context context, String uid) {
        MapScriptable event = new MapScriptable();
        // Long.parseLong throws NumberFormatException for a null or non-numeric uid, so callers
        // must pass a decimal string such as "10086", which becomes 10086L.
        event.put("uid", Long.parseLong(uid));
        // Listeners of the click event receive a map whose "uid" entry is a long.
        AppFactory.instance().triggerEvent(context, EVENT_CLICK_PERSON_NAME, event);
    }

    public void onNetWorkChange(MapScriptable mapScriptable) {
        super.onNetWorkChange(mapScriptable);
    }

    public static VideoLivePlayKit getVideoLivePlayKit(Context context) {
        // Only the first call (or the first after onDestroy) creates the shared kit and runs
        // preInitKit with its context. Later calls return that same instance and ignore their context.
        if (videoLivePlayKitImp == null) {
            videoLivePlayKitImp = new VideoLivePlayKitImp();
            videoLivePlayKitImp.preInitKit(context);
        }
        return videoLivePlayKitImp;
    }
}
