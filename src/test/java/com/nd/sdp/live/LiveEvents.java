package com.nd.sdp.live;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A component that listens to a host event, as another component of the app would, and keeps what
 * it got.
 */
public class LiveEvents extends ComponentBase {
    public static final String ID = "test.live.events";
    public final List<MapScriptable> received = new ArrayList<>();

    @Override
    public void onInit() {
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventMethod, MapScriptable param) {
        received.add(param);
        return null;
    }

    /** Adds the listener to the host and registers it for the event. */
    @SuppressWarnings("unchecked")
    public static LiveEvents listen(String event) throws ReflectiveOperationException {
        LiveEvents l = new LiveEvents();
        l.setId(ID);
        Field f = AppFactory.class.getDeclaredField("components");
        f.setAccessible(true);
        ((Map<String, ComponentBase>) f.get(AppFactory.instance())).put(ID, l);
        AppFactory.instance().registerEvent(AppFactory.instance().getApplicationContext(), event, ID, "on_" + event, true);
        return l;
    }
}
