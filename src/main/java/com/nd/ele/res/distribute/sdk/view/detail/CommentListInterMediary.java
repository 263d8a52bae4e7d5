/*
 * Supplies the comment rows to a RecyclerView adapter that adds headers and footers. setData hands
 * over the list, getItemCount reports its size, getViewHolder inflates one row layout, and
 * populateViewHolder fills the row at a position. Each row shows score stars, the commit time, the
 * trimmed content, a display name and an avatar loaded through Glide. There is one view type.
 */
package com.nd.ele.res.distribute.sdk.view.detail;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.ele.res.distribute.sdk.R;
import com.nd.ele.res.distribute.sdk.module.CommentVo;
import com.nd.ele.res.distribute.sdk.module.User;
import com.nd.ele.res.distribute.sdk.utils.CommonUtils;
import com.nd.ele.res.distribute.sdk.utils.StringUtil;
import com.nd.ele.res.distribute.sdk.utils.TimeFormat;
import com.nd.ele.res.distribute.sdk.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.res.distribute.sdk.view.widget.StarView;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

public class CommentListInterMediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {

    private FragmentActivity mActivity;
    private List<CommentVo> mCommentListVos;

    public CommentListInterMediary(FragmentActivity activity, View.OnClickListener onItemClickListener) {
        mActivity = activity;
    }

    /**
     * Only the reference is stored and no refresh is triggered, so the caller must notify the
     * adapter after setting or changing the list.
     */
    public void setData(List<CommentVo> commentListVos) {
        this.mCommentListVos = commentListVos;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row its layout parameters without
        // attaching it; RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ele_res_distribute_list_comment_item, parent, false);

        return new SimpleViewHolder(v);
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only SimpleViewHolder rows are filled; any other holder type passed in is left as it is.
        if (holder instanceof SimpleViewHolder) {
            bindLiveData((SimpleViewHolder) holder, position);
        }
    }

    private void bindLiveData(SimpleViewHolder holder, int position) {
        CommentVo commentVo = mCommentListVos.get(position);
        if (commentVo != null) {
            holder.mStarView.setScore(commentVo.getScore());
            holder.mTvTime.setText(TimeFormat.formatToYmd(commentVo.getCommitTime()));
            // Null content is set to empty text, so a recycled row does not keep the previous
            // comment's text.
            if (commentVo.getContent() != null) {
                holder.mTvContent.setText(commentVo.getContent().trim());
            } else {
                holder.mTvContent.setText("");
            }
            User user = commentVo.getUser();
            if (user != null) {
                // Name fallback: the nickname if it is not blank, else the name, else the account
                // id. For example, an empty nickname and the name "Wang" show "Wang"; if both are
                // blank, the account id is shown.
                if (StringUtil.isNotBlank(user.getNickName())) {
                    holder.mTvName.setText(user.getNickName());
                } else if (StringUtil.isNotBlank(user.getName())) {
                    holder.mTvName.setText(user.getName());
                } else {
                    holder.mTvName.setText(user.getAccountId());
                }
                // The portrait path is first passed through CommonUtils.replaceRefPath.
                // Glide.with(mActivity) ties the request to the activity's lifecycle, and the
                // round default portrait is shown until the image loads.
                String url=CommonUtils.replaceRefPath(user.getPortrait());
                Glide.with(mActivity)
                        .load(FixedEbpUrl.from(url))
                        .placeholder(R.drawable.ele_res_distribute_general_default_portrait_round)
                        .into(holder.mIvAvatar);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows use one view type, so getViewHolder ignores viewType.
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be shown before setData is called.
        return mCommentListVos == null ? 0 : mCommentListVos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row does not search
     * the layout again.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        protected TextView mTvName;
        ImageView mIvAvatar;
        TextView mTvTime;
        LinearLayout mLlName;
        TextView mTvContent;
        RelativeLayout mLlRoot;
        StarView mStarView;

        public SimpleViewHolder(View v) {
            super(v);
            mTvName = (TextView) v.findViewById(R.id.tv_name);
            mIvAvatar = (ImageView) v.findViewById(R.id.iv_avatar);
            mTvTime = (TextView) v.findViewById(R.id.tv_time);
            mLlName = (LinearLayout) v.findViewById(R.id.ll_name);
            mTvContent = (TextView) v.findViewById(R.id.tv_content);
            mLlRoot = (RelativeLayout) v.findViewById(R.id.ll_root);
            mStarView = (StarView) v.findViewById(R.id.sv_view);
        }
    }
}
