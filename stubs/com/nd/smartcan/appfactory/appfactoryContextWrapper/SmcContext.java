// Stand-in for the App Factory host's context wrapper handed to components with events.
package com.nd.smartcan.appfactory.appfactoryContextWrapper;

import android.content.Context;
import android.content.ContextWrapper;

public class SmcContext extends ContextWrapper {
    public SmcContext(Context base) {
        super(base);
    }
}
