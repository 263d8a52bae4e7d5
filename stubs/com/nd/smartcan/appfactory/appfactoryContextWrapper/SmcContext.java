// Stand-in for the App Factory host's context wrapper handed to components with an event: the
// context and the name of the event.
package com.nd.smartcan.appfactory.appfactoryContextWrapper;

import android.content.Context;
import android.content.ContextWrapper;

public class SmcContext extends ContextWrapper {
    private final String eventName;

    public SmcContext(Context base, String eventName) {
        super(base);
        this.eventName = eventName;
    }

    public Context getContext() {
        return getBaseContext();
    }

    public String getEventName() {
        return eventName;
    }
}
