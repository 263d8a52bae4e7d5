// Stand-in for the maker's SDP gallery (another host's UI library): a full-screen pager of the
// gallery pages in a dialog, with an optional overlay view.
package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

import java.util.List;

public class GalleryPager {
    private final Activity activity;
    private final Dialog dialog;
    private final FrameLayout root;
    private final ViewPager pager;
    private View ext;

    GalleryPager(Activity activity, List<? extends GalleryData> data, int position) {
        this.activity = activity;
        root = new FrameLayout(activity);
        pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Loader.with(activity).data(data).into(pager);
        pager.setCurrentItem(position);
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.show();
    }

    public void addExtView(int layoutId) {
        ext = LayoutInflater.from(activity).inflate(layoutId, root, false);
        root.addView(ext);
    }

    public View getExtViewContainer() {
        return ext;
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public void exit() {
        dialog.dismiss();
    }
}
