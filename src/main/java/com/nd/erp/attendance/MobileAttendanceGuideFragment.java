/*
 * Two-page guide that shows one pre-inflated view per page in a ViewPager, with a title of the
 * form "n/2" updated as pages are selected. The adapter never inflates anything itself; it adds
 * and removes the same two cached views. Because of this, mViews must be filled before the adapter
 * is attached, as onCreateView does.
 */
package com.nd.erp.attendance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MobileAttendanceGuideFragment extends Fragment implements ViewPager.OnPageChangeListener {

    /**
     * One cached view per page; the array length, getCount and the "/2" in the title must all
     * agree.
     */
    private View[] mViews = new View[2];
    private TextView mTitle;

    public MobileAttendanceGuideFragment() {
    }

    /**
     * The page view itself serves as the key object, which is why isViewFromObject compares by
     * identity.
     */
    PagerAdapter mAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViews[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cached view is added as is, so it must already have been removed from the
            // container by destroyItem before it can be shown again.
            View inflate = mViews[position];
            container.addView(inflate);
            return inflate;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.erp_attendance_fragment_mobile_guide, null);
        mViews[0] = LayoutInflater.from(getActivity()).inflate(R.layout.erp_attendance_pager_mobile_right, null);
        mViews[1] = LayoutInflater.from(getActivity()).inflate(R.layout.erp_attendance_pager_mobile_wrong, null);
        mTitle = (TextView) root.findViewById(R.id.title);
        ViewPager viewPager = (ViewPager) root.findViewById(R.id.viewPager);
        viewPager.setAdapter(mAdapter);
        viewPager.setOnPageChangeListener(this);
        return root;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages are zero-based, so page 0 shows "1/2".
        String text = (position + 1) + "/" + "2";
        mTitle.setText(text);
    }
}
