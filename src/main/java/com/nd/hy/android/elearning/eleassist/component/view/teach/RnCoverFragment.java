/*
 * Loading cover. After its layout is set up, it finds the general empty-view widgets and shows the
 * progress bar with a please-wait text, hiding the status icon and the retry text. ChannelFragment
 * places it in its container and removes it by tag once the React page reports a load or its timer
 * fires.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.elearning.eleassist.component.R;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public class RnCoverFragment extends BaseFragment {

    RelativeLayout mVgEmptyContainer;

    private ImageView mIvStatus;
    private TextView mTvEmpty;
    private TextView mTvRetry;
    private CircularProgressBar mProgressBar;

    public RnCoverFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        initView();
        // initView must run first, because showLoading uses the fields it fills.
        showLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_assist_include_empty_general_view_false;
    }

    private void initView() {
        // Every view is looked up in the layout returned by getLayoutId.
        mVgEmptyContainer = (RelativeLayout) findViewCall(R.id.vg_empty_container);
        mProgressBar = (CircularProgressBar) findViewCall(R.id.pb_empty_loader);
        mIvStatus = (ImageView) findViewCall(R.id.iv_status);
        mTvEmpty = (TextView) findViewCall(R.id.tv_empty);
        mTvRetry = (TextView) findViewCall(R.id.tv_retry);
    }

    private void showLoading() {
        // If the container view was not found, nothing is changed.
        if (mVgEmptyContainer == null) {
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.el_assist_loading_wait);
        mIvStatus.setVisibility(View.GONE);
        mTvRetry.setVisibility(View.GONE);
    }


}
