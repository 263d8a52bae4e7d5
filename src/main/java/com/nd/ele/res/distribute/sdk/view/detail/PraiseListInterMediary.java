/*
 * Supplies the rows for a RecyclerView list of users who praised an item, plugged into a
 * header/footer adapter through its intermediary interface. The caller hands in a list with
 * setData, getItemCount reports its size, getViewHolder inflates one row layout into a
 * SimpleViewHolder, and populateViewHolder fills that holder with the user's display name and
 * avatar for the given position. The list is held by reference, so changes to it appear only when
 * the adapter redraws its rows.
 */
package com.nd.ele.res.distribute.sdk.view.detail;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.ele.res.distribute.sdk.R;
import com.nd.ele.res.distribute.sdk.module.PraiseVo;
import com.nd.ele.res.distribute.sdk.module.User;
import com.nd.ele.res.distribute.sdk.utils.CommonUtils;
import com.nd.ele.res.distribute.sdk.utils.StringUtil;
import com.nd.ele.res.distribute.sdk.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class PraiseListInterMediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {

    /**
     * Holds the list passed to setData, not a copy; it stays null until then, and getItemCount
     * reports that as zero rows.
     */
    private List<PraiseVo> mCommentListVos;
    /**
     * Passed to Glide as the owner of every avatar load, so those loads follow this activity's
     * lifecycle.
     */
    private FragmentActivity mActivity;

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public PraiseListInterMediary(FragmentActivity activity, View.OnClickListener onItemClickListener) {
        mActivity = activity;
    }



    public void setData(List<PraiseVo> mCommentListVos) {
        this.mCommentListVos = mCommentListVos;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row its layout params
        // from the RecyclerView while leaving attachment to the RecyclerView itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ele_res_distribute_list_praise_item, viewGroup, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only SimpleViewHolder rows are bound; any other holder passed in is left untouched.
        if (viewHolder instanceof SimpleViewHolder) {
            bindLiveData((SimpleViewHolder) viewHolder, position);
        }
    }

    private void bindLiveData(SimpleViewHolder holder, int position) {
        // The position must lie inside the list given to setData. A null entry or null user leaves
        // the row as it was, so a recycled holder keeps showing the previous row's name and
        // avatar.
        PraiseVo commentVo = mCommentListVos.get(position);
        if (commentVo != null) {
            User user = commentVo.getUser();
            if (user != null) {
                    // Name fallback: nickname if not blank, else name if not blank, else the
                    // account id as is; for example, nickname "  " and name "Li" shows "Li".
                    if (StringUtil.isNotBlank(user.getNickName())) {
                        holder.mTvName.setText(user.getNickName());
                    } else if (StringUtil.isNotBlank(user.getName())) {
                        holder.mTvName.setText(user.getName());
                    } else {
                        holder.mTvName.setText(user.getAccountId());
                    }

                // The portrait path is rewritten by replaceRefPath and then wrapped for Glide; the
                // round default portrait shows until the image arrives.
                String url = CommonUtils.replaceRefPath(user.getPortrait());
                Glide.with(mActivity)
                        .load(FixedEbpUrl.from(url))
                        .placeholder(R.drawable.ele_res_distribute_general_default_portrait_round)
                        .into(holder.mIvAvatar);
            }

        }
    }


    @Override
    public int getItemViewType(int i) {
        // Every row reports view type 0, so all rows share one layout and one holder type.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mCommentListVos == null ? 0 : mCommentListVos.size();
    }

    @Override
    public Object getItem(int index) {
        return null;
    }


    /**
     * Looks up the name and avatar views once per inflated row, so binding a recycled row does not
     * search the view tree again.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        protected TextView mTvName;
        ImageView mIvAvatar;
        public SimpleViewHolder(View v) {
            super(v);
            mTvName = (TextView) v.findViewById(R.id.tv_name);
            mIvAvatar=(ImageView)v.findViewById(R.id.iv_avatar);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
