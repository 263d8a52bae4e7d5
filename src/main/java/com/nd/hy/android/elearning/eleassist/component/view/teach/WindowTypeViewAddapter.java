/*
 * Binds WindowData cards into a RecyclerView in one of three shapes chosen by setters: a
 * horizontal strip, a single full-width column, or a multi-column grid. The owner sets the data
 * and the layout flags before binding, since none of the setters calls notify. Each bind sizes the
 * card and cover image for the chosen shape and loads the cover through Glide. It fills both the
 * grid text row and the single-column text row and shows only the one that matches. The click
 * handler opens the item's cmp link, or a resource page link built by CommUtils when there is
 * none.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.hy.android.commons.ui.RoundedImageView;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.module.WindowData;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.CommUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.DensityUtil;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.GoPageUtils;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

public class WindowTypeViewAddapter extends RecyclerView.Adapter<WindowTypeViewAddapter.ViewHolder> {


    /**
     * When true, this flag wins over colums in onBindViewHolder.
     */
    private boolean isHorizontal;
    private boolean isSingle;
    /**
     * A value of 1 selects the single-column layout. Zero or less is rewritten to 2 the first time
     * a grid row binds.
     */
    private int colums;

    private List<WindowData> mWindowDataList;

    private Fragment mFragment;

    public WindowTypeViewAddapter(Fragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * Keeps the given list reference without notifying, so the caller triggers the redraw.
     */
    public void setData(List<WindowData> sectionDataList) {
        this.mWindowDataList = sectionDataList;
    }

    public void setIsHorizontal(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
    }
    public void setIsSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    public void setColums(int colums) {
        this.colums = colums;
    }




    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.el_assist_window_type_item_view, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // With no data, the holder keeps whatever it last showed.
        if (holder == null || mWindowDataList == null || mWindowDataList.size() == 0) {
            return;
        }

        final WindowData mWindowData = mWindowDataList.get(position);

        if (mWindowData==null){
            return;
        }

        // Horizontal cards get a fixed 147dp width, a 100dp-high image and 15dp/5dp side margins,
        // and they use the grid info row.
        if (isHorizontal) {

            ViewGroup.LayoutParams layoutParamsAll = holder.mLlRootAll.getLayoutParams();
            layoutParamsAll.width = DensityUtil.dip2px(mFragment.getContext(), 147);
            holder.mLlRootAll.setLayoutParams(layoutParamsAll);

            ViewGroup.LayoutParams layoutParamsIcon = holder.mIvIcon.getLayoutParams();
            layoutParamsIcon.height = DensityUtil.dip2px(mFragment.getContext(), 100);
            holder.mIvIcon.setLayoutParams(layoutParamsIcon);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mLlRoot.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dip2px(mFragment.getContext(), 15);
            layoutParams.rightMargin = DensityUtil.dip2px(mFragment.getContext(), 5);
            holder.mLlRoot.setLayoutParams(layoutParams);

            holder.mRlInfo.setVisibility(View.VISIBLE);
            holder.mRlInfoSingle.setVisibility(View.GONE);
        } else if (colums==1){

            // The image height is two thirds of the screen width; for example, a 1080px screen
            // gives 720px. The single-column info row replaces the grid one.
            ViewGroup.LayoutParams layoutParams = holder.mIvIcon.getLayoutParams();
            layoutParams.height = DensityUtil.getWith(mFragment.getContext()) * 2 / 3;
            holder.mIvIcon.setLayoutParams(layoutParams);

            holder.mRlInfo.setVisibility(View.GONE);
            holder.mRlInfoSingle.setVisibility(View.VISIBLE);

        } else {

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mLlRoot.getLayoutParams();

            // Even positions get 15dp on the left and 9dp on the right, and odd positions get the
            // mirror image. This gives adjacent pairs matching outer and inner gaps.
            if (position % 2 == 0) {
                layoutParams.leftMargin = DensityUtil.dip2px(mFragment.getContext(), 15);
                layoutParams.rightMargin = DensityUtil.dip2px(mFragment.getContext(), 9);
            } else {
                layoutParams.leftMargin = DensityUtil.dip2px(mFragment.getContext(), 9);
                layoutParams.rightMargin = DensityUtil.dip2px(mFragment.getContext(), 15);
            }
            holder.mLlRoot.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParamsIcon = holder.mIvIcon.getLayoutParams();
            // Writes 2 back into the field, so later binds also use two columns.
            if (colums<=0){
                colums=2;
            }
            // Subtracts 24dp from the screen width and gives each image a height of two thirds of
            // one column's share, using integer division. For example, 1080px, density 3 and two
            // columns give (1080-72)*2/6 = 336px.
            layoutParamsIcon.height = (DensityUtil.getWith(mFragment.getContext()) - DensityUtil.dip2px(mFragment.getContext(), 24)) * 2 / (colums*3);
            holder.mIvIcon.setLayoutParams(layoutParamsIcon);

            holder.mRlInfo.setVisibility(View.VISIBLE);
            holder.mRlInfoSingle.setVisibility(View.GONE);

        }

        // The placeholder shows until the cover bitmap arrives and stays when loading fails.
        Glide.with(mFragment.getContext())
                .load(FixedEbpUrl.from(mWindowData.getCoverUrl()))
                .asBitmap()
                .placeholder(R.drawable.el_assist_bg1)
                .into(holder.mIvIcon);

        // Both text rows are filled on every bind because the same holder can switch between
        // layouts.
        holder.mTvName.setText(
                mWindowData.getTitle());
        holder.mTvNameSingle.setText(
                mWindowData.getTitle());

        // Concatenating with an empty string turns the count into text for setText.
        holder.mTvNum.setText("" + mWindowData.getUserCount());
        holder.mTvNumSingle.setText("" + mWindowData.getUserCount());

        // Price label rules: no commodity hides it; a free item shows the free text; otherwise the
        // display amount shows unless it is blank. Any exception while reading the commodity also
        // hides the label.
        try {
            WindowData.Commodity mCommodity = mWindowData.getCommodity();
            if (mCommodity == null) {
                holder.mTvSub.setVisibility(View.GONE);
                holder.mTvSubSingle.setVisibility(View.GONE);
            } else {
                holder.mTvSub.setVisibility(View.VISIBLE);
                holder.mTvSubSingle.setVisibility(View.VISIBLE);
                if (mCommodity.isFree()) {
                    holder.mTvSub.setText(mFragment.getContext().getString(R.string.el_assist_free));
                    holder.mTvSubSingle.setText(mFragment.getContext().getString(R.string.el_assist_free));
                } else {
                    if (StringUtil.isBlank(mCommodity.getDisplayAmount())) {
                        holder.mTvSub.setVisibility(View.GONE);
                        holder.mTvSubSingle.setVisibility(View.GONE);
                    } else {
                        holder.mTvSub.setVisibility(View.VISIBLE);
                        holder.mTvSubSingle.setVisibility(View.VISIBLE);
                        holder.mTvSub.setText(mCommodity.getDisplayAmount());
                        holder.mTvSubSingle.setText(mCommodity.getDisplayAmount());
                    }

                }
            }
        } catch (Exception e) {
            Ln.d(e.getMessage());
            holder.mTvSub.setVisibility(View.GONE);
            holder.mTvSubSingle.setVisibility(View.GONE);
        }


        holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String cmp = null;

                // A non-blank cmp link in extra takes priority; otherwise CommUtils builds one
                // from the unit id, resource type, title and extra.
                if (mWindowData.getExtra() != null && StringUtil.isNotBlank(mWindowData.getExtra().getCmpLink())) {
                    cmp = mWindowData.getExtra().getCmpLink();
                } else {
                    cmp = CommUtils.goResourcePage(mWindowData.getUnitId(), mWindowData.getResourceType(), mWindowData.getTitle(), mWindowData.getExtra());
                }
                GoPageUtils.INSTANCE.goPage(mFragment.getContext(), cmp);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so nothing binds until setData is called.
        return mWindowDataList == null ? 0 : mWindowDataList.size();
    }

    /**
     * Holds two parallel sets of text views: the rl_info row for the grid and horizontal layouts,
     * and the *_single row for the one-column layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLlRootAll;
        LinearLayout mLlRoot;
        TextView mTvName;
        RoundedImageView mIvIcon;
        LinearLayout mRlInfo;
        ImageView mTvUser;
        TextView mTvNum;
        TextView mTvSub;


        TextView mTvNameSingle;
        LinearLayout mRlInfoSingle;
        ImageView mTvUserSingle;
        TextView mTvNumSingle;
        TextView mTvSubSingle;
        public ViewHolder(View view) {
            super(view);

            mLlRootAll = (LinearLayout) view.findViewById(R.id.ll_root_all);
            mLlRoot = (LinearLayout) view.findViewById(R.id.ll_root);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mIvIcon = (RoundedImageView) view.findViewById(R.id.iv_icon);
            mRlInfo = (LinearLayout) view.findViewById(R.id.rl_info);
            mTvUser = (ImageView) view.findViewById(R.id.tv_user);
            mTvNum = (TextView) view.findViewById(R.id.tv_num);
            mTvSub = (TextView) view.findViewById(R.id.tv_sub);

            mRlInfoSingle = (LinearLayout) view.findViewById(R.id.rl_info_single);
            mTvNameSingle = (TextView) view.findViewById(R.id.tv_name_single);
            mTvUserSingle = (ImageView) view.findViewById(R.id.tv_user_single);
            mTvNumSingle = (TextView) view.findViewById(R.id.tv_num_single);
            mTvSubSingle = (TextView) view.findViewById(R.id.tv_sub_single);
        }
    }
}
