/*
 * Feeds a RecyclerView header/footer adapter with one row per user, showing the display name and a
 * circle-cropped avatar. setData stores the list, getItemCount reads its size, getViewHolder
 * inflates the row layout, and populateViewHolder binds the entry at that position through
 * bindLiveData. Every row reports view type 0, so one holder class serves all rows. Until setData
 * is called the count is 0, and no rows are bound.
 */
package com.nd.ele.res.distribute.sdk.apirefactoring;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.ele.res.distribute.sdk.apirefactoring.module.UcUserDisplayFacade;
import com.nd.ele.res.distribute.sdk.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PraiseListIntermediaryWithNewApi implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {
    private FragmentActivity mActivity;
    private List<UcUserDisplayFacade> mCommentListVos;

    public PraiseListIntermediaryWithNewApi(FragmentActivity activity, View.OnClickListener onItemClickListener) {
        // The activity scopes the Glide loads and builds the crop transformation in bindLiveData.
        mActivity = activity;
    }

    public void setData(List<UcUserDisplayFacade> commentListVos) {
        // The caller's list is stored as given, so later changes to it appear on the next bind
        // without a copy here.
        this.mCommentListVos = commentListVos;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new SimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_res_distribute_list_praise_item, parent, false));
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SimpleViewHolder) {
            // Holders of any other class are left unbound.
            bindLiveData((SimpleViewHolder) holder, position);
        }
    }

    private void bindLiveData(SimpleViewHolder holder, int position) {
        // position indexes the list directly; a null entry skips binding and leaves the row's
        // views as they were.
        UcUserDisplayFacade userDisplayFacade = mCommentListVos.get(position);
        if (userDisplayFacade != null) {
            holder.mTvName.setText(userDisplayFacade.getDisplayName());
            // The icon value is passed through FixedEbpUrl before loading, the round placeholder
            // shows until the image arrives, and the result is cropped to a circle.
            Glide.with(mActivity).load(FixedEbpUrl.from(userDisplayFacade.getIcon()))
                    .placeholder(R.drawable.ele_res_distribute_general_default_portrait_round)
                    .bitmapTransform(new CropCircleTransformation(mActivity))
                    .into(holder.mIvAvatar);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be shown before data arrives.
        return mCommentListVos == null ? 0 : mCommentListVos.size();
    }


    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        protected TextView mTvName;
        ImageView mIvAvatar;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, not on every bind.
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        }
    }
}
