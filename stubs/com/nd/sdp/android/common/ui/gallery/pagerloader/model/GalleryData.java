// Stand-in for the maker's SDP gallery (another host's UI library): one page of the gallery.
package com.nd.sdp.android.common.ui.gallery.pagerloader.model;

import android.net.Uri;

public interface GalleryData {
    /** The picture to show; the preview when there is no full-size one. */
    Uri getUri();
}
