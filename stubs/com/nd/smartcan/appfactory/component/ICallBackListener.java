// Stand-in for the App Factory host's page-result callback: the host starts the page for a result
// from the caller's activity with the caller's request code.
package com.nd.smartcan.appfactory.component;

import android.app.Activity;

public interface ICallBackListener {
    Activity getActivityContext();

    int getRequestCode();
}
