// Stand-in for the maker's SDP gallery (another host's UI library): fills a ViewPager with one
// ImageView page per gallery item (local files decoded, others loaded by universal-image-loader).
package com.nd.sdp.android.common.ui.gallery.pagerloader;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Loader {
    private final Context context;
    private List<? extends GalleryData> data = new ArrayList<GalleryData>();

    private Loader(Context context) {
        this.context = context;
    }

    public static Loader with(Context context) {
        return new Loader(context);
    }

    public Loader data(List<? extends GalleryData> data) {
        this.data = data == null ? new ArrayList<GalleryData>() : data;
        return this;
    }

    public void into(ViewPager pager) {
        pager.setAdapter(adapter(context, data));
    }

    static PagerAdapter adapter(final Context context, final List<? extends GalleryData> data) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(context);
                android.net.Uri uri = data.get(position).getUri();
                if (uri != null) {
                    if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
                        iv.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
                    } else if (ImageLoader.getInstance().isInited()) {
                        ImageLoader.getInstance().displayImage(uri.toString(), iv);
                    }
                    iv.setContentDescription(uri.toString());
                }
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
    }
}
