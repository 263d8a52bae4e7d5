// Stand-in for the maker's photo viewer: shows the pictures one below the other.
package com.nd.android.sdp.common.photoviewpager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;

import java.util.ArrayList;

public final class PhotoViewPagerManager {
    private static final String EXTRA_INFOS = "PHOTO_INFOS";

    private PhotoViewPagerManager() {
    }

    public static void startView(Activity activity, ArrayList<Info> infos, PhotoViewOptions options) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra(EXTRA_INFOS, infos);
        activity.startActivity(intent);
    }

    public static class PhotoViewActivity extends Activity {
        @Override
        @SuppressWarnings("unchecked")
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout list = new LinearLayout(this);
            list.setOrientation(LinearLayout.VERTICAL);
            ArrayList<Info> infos = (ArrayList<Info>) getIntent().getSerializableExtra(EXTRA_INFOS);
            if (infos != null) {
                for (Info info : infos) {
                    ImageView image = new ImageView(this);
                    image.setImageURI(Uri.parse(info.getUrl()));
                    image.setContentDescription(info.getUrl());
                    list.addView(image);
                }
            }
            ScrollView scroll = new ScrollView(this);
            scroll.addView(list);
            setContentView(scroll);
        }
    }
}
