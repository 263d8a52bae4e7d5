// Stand-in for the maker's photo viewer: the page that swipes through pictures (the Info list in its
// arguments under "infos", each shown by its URL) and tells its page-change listeners.
package com.nd.android.sdp.common.photoviewpager;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewPagerFragment extends Fragment {
    private final List<ViewPager.OnPageChangeListener> mListeners = new ArrayList<>();
    private ArrayList<Info> mInfos = new ArrayList<>();
    private ViewPager mViewPager;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().getSerializable("infos") != null) {
            mInfos = (ArrayList<Info>) getArguments().getSerializable("infos");
        }
        mViewPager = new ViewPager(inflater.getContext());
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mInfos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setImageURI(Uri.parse(mInfos.get(position).getUrl()));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        for (ViewPager.OnPageChangeListener listener : mListeners) {
            mViewPager.addOnPageChangeListener(listener);
        }
        return mViewPager;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListeners.add(listener);
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(listener);
        }
    }

    public Info getCurrentInfo() {
        return mInfos.get(mViewPager == null ? 0 : mViewPager.getCurrentItem());
    }
}
