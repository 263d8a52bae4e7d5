// Stand-in for the maker's photo viewer: one picture to show.
package com.nd.android.sdp.common.photoviewpager.pojo;

import java.io.Serializable;

public interface Info extends Serializable {
    String getUrl();
}
