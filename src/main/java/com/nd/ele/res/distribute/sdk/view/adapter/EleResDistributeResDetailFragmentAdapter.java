/*
 * Builds a two-page fragment pager for one commodity. The constructor creates a comment page and a
 * praise page from the same commodity id, and the pager asks for them by position: 0 gives
 * comments and 1 gives praise.
 */
package com.nd.ele.res.distribute.sdk.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.ele.res.distribute.sdk.view.base.BaseFragment;
import com.nd.ele.res.distribute.sdk.view.detail.EleResDistributeCommentFragment;
import com.nd.ele.res.distribute.sdk.view.detail.EleResDistributePraiseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源评论和点赞适配器
 */
public class EleResDistributeResDetailFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mFragments;
    private Context mCtx;

    public EleResDistributeResDetailFragmentAdapter(Context ctx, FragmentManager fm, String commodityId) {
        super(fm);
        mCtx = ctx;
        mFragments = new ArrayList<>();
        mFragments.add(EleResDistributeCommentFragment.newInstanse(commodityId));
        mFragments.add(EleResDistributePraiseFragment.newInstanse(commodityId));
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count is fixed at 2 to match the two fragments added in the constructor, so adding
        // or removing a page means changing this number too.
        return 2;
    }
}
