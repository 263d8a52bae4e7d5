/*
 * Shows a list of SectionDataList entries as tiles in a RecyclerView, each with an image loaded
 * through Glide, a title, and a tap handler that passes the entry to CommUtils.onSectionDataClick.
 * setData, setIsHorizontal and setDisplayType only store values and do not refresh the list
 * themselves. At bind time, the display type decides whether the icon, the title or both are
 * shown, and the horizontal flag fixes the tile width.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.hy.android.elearning.eleassist.component.module.SectionDataList;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.CommUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.DensityUtil;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

public class IconViewAddapter extends RecyclerView.Adapter<IconViewAddapter.ViewHolder> {
    private List<SectionDataList> mSectionDataLists;
    private Context mActivity;
    private boolean isHorizontal;
    /**
     * 1 shows only the icon, 3 shows only the styled title, and any other value shows both.
     */
    private int mDisplayType;

    public IconViewAddapter(Context mActivity) {
        super();
        this.mActivity = mActivity;
    }

    public void setData(List<SectionDataList> mSectionDataLists) {
        this.mSectionDataLists = mSectionDataLists;
    }

    public void setIsHorizontal(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
    }

    public void setDisplayType(int mDisplayType) {
        this.mDisplayType = mDisplayType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_assist_channel_icon_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Guards against a list cleared through setData after the item count was read.
        if (holder == null || mSectionDataLists == null || mSectionDataLists.size() == 0) {
            return;
        }
        final SectionDataList mSectionData = mSectionDataLists.get(position);
        if (mSectionData == null) {
            return;
        }
        switch (mDisplayType) {
            case 1:
                holder.mTvIcon.setVisibility(View.VISIBLE);
                holder.mTvName.setVisibility(View.GONE);
                break;

            // Title-only tiles move the title down 17dp, give it a selector background and clear
            // the root background.
            case 3:
                holder.mTvIcon.setVisibility(View.GONE);
                holder.mTvName.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams marginLayoutParams = (LinearLayout.LayoutParams) holder.mTvName.getLayoutParams();
                marginLayoutParams.topMargin = DensityUtil.dip2px(mActivity, 17.0F);
                holder.mTvName.setLayoutParams(marginLayoutParams);
                holder.mTvName.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.el_assist_bg_common_selector));

                holder.mllRoot.setBackgroundDrawable(null);
                break;

            default:
                holder.mTvIcon.setVisibility(View.VISIBLE);
                holder.mTvName.setVisibility(View.VISIBLE);
                break;
        }

        // Width is the value from DensityUtil.getWith times 9, divided by 40 in integer math; for
        // example 1080 gives 9720 / 40 = 243 px.
        if (isHorizontal) {
            ViewGroup.LayoutParams layoutParams = holder.mllRoot.getLayoutParams();
            layoutParams.width = DensityUtil.getWith(mActivity) * 9 / 40;
            holder.mllRoot.setLayoutParams(layoutParams);
        }
        // The placeholder shows until the image loads; the URL is wrapped in FixedEbpUrl before
        // Glide loads it.
        Glide.with(mActivity)
             .load(FixedEbpUrl.from(mSectionData.getMobilePictureUrl()))
             .placeholder(R.drawable.el_assist_navi_default)
             .into(holder.mTvIcon);
        holder.mTvName.setText(mSectionData.getTitle());

        // The listener captures the final local, so each tile opens its own entry even after the
        // holder is reused.
        holder.mllRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommUtils.onSectionDataClick(mActivity, mSectionData);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero items until setData supplies a list.
        return mSectionDataLists == null ? 0 : mSectionDataLists.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView      mTvIcon;
        TextView       mTvName;
        LinearLayout mllRoot;

        public ViewHolder(View view) {
            super(view);
            mTvIcon = (ImageView) view.findViewById(R.id.iv_icon);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mllRoot = (LinearLayout) view.findViewById(R.id.ll_root);
        }
    }
}
