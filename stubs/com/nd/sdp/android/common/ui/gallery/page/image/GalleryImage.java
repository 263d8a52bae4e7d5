// Stand-in for the maker's SDP gallery (another host's UI library): an image page with a preview
// and a full-size address.
package com.nd.sdp.android.common.ui.gallery.page.image;

import android.net.Uri;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

public class GalleryImage implements GalleryData {
    private final Uri preview;
    private final Uri full;

    private GalleryImage(Uri preview, Uri full) {
        this.preview = preview;
        this.full = full;
    }

    public static GalleryImage newImage(Uri preview, Uri full) {
        return new GalleryImage(preview, full);
    }

    public Uri getPreview() {
        return preview;
    }

    @Override
    public Uri getUri() {
        return full != null ? full : preview;
    }
}
