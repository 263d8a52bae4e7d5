// Stand-in for the maker's download SDK: where downloads run (this stand-in runs them in-process).
package com.nd.sdp.ele.android.download.core.service;

public enum ServiceType {
    LOCAL, REMOTE
}
