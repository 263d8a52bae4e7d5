// Stand-in for the maker's SDP gallery (another host's UI library): builder of the full-screen
// pager.
package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.app.Activity;
import android.view.View;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.util.ArrayList;
import java.util.List;

public class Gallery {
    private final Activity activity;
    private List<? extends GalleryData> data = new ArrayList<GalleryData>();
    private int position;

    private Gallery(Activity activity) {
        this.activity = activity;
    }

    public static Gallery with(Activity activity) {
        return new Gallery(activity);
    }

    public Gallery data(List<? extends GalleryData> data) {
        this.data = data;
        return this;
    }

    public Gallery position(int position) {
        this.position = position;
        return this;
    }

    /** The view the pager grows from; the stand-in shows no animation. */
    public Gallery tracker(View view) {
        return this;
    }

    public Gallery immersive(boolean immersive) {
        return this;
    }

    public GalleryPager start() {
        return new GalleryPager(activity, data, position);
    }
}
