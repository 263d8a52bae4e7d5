/*
 * Shows resources as a RecyclerView list of cards, for use through
 * RecyclerViewHeaderFooterAdapter, which calls getViewHolder and populateViewHolder for each row.
 * setDatas replaces the backing list of ResourceVo. bindLiveData fills each recycled
 * SimpleViewHolder with the cover, title, praise and download counts, and price, and makes the row
 * open the detail screen. Every row uses one view type, and every cover image gets the same
 * height, which is computed once in the constructor.
 */
package com.nd.ele.res.distribute.sdk.view.resourcelist;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.ele.res.distribute.sdk.apirefactoring.module.CommodityVo;
import com.nd.ele.res.distribute.sdk.apirefactoring.module.Counts;
import com.nd.ele.res.distribute.sdk.apirefactoring.module.ResourceInfoVo;
import com.nd.ele.res.distribute.sdk.apirefactoring.module.ResourceType;
import com.nd.ele.res.distribute.sdk.apirefactoring.module.ResourceVo;
import com.nd.ele.res.distribute.sdk.utils.CommonUtils;
import com.nd.ele.res.distribute.sdk.view.detail.EleResDistributeResDetailActivity;
import com.nd.ele.res.distribute.sdk.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * <li>Description: 资源列表介质
 */
public class ResourcesListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {

    /**
     * Supplies the Context for strings, colours and detail navigation, and is the lifecycle owner
     * for Glide requests.
     */
    private Fragment            fragment;
    private List<ResourceVo>    mDatas;

    /**
     * The cover height in pixels, computed once and passed to every holder so all cards get the
     * same image height.
     */
    private int imageHeight = 0;

    public ResourcesListIntermediary(Fragment fragment) {
        this.fragment = fragment;
        this.mDatas = new ArrayList<>();

        // Takes the screen width minus 30dp, halves it and keeps two thirds, using integer
        // division. For example, on a 1080px screen where dip2px returns 90, (1080 - 90) / 2 =
        // 495, then 495 * 2 = 990 and 990 / 3 = 330.
        imageHeight = (CommonUtils.getScreenWidth(fragment.getContext()) - CommonUtils.dip2px(fragment.getContext(), 30)) / 2 * 2 / 3;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent, as RecyclerView requires. viewType is ignored
        // because getItemViewType always returns 0.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_res_distribute_item_resource, parent, false);
        return new SimpleViewHolder(v,imageHeight);
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Rows whose holder is not a SimpleViewHolder are left unbound.
        if (viewHolder instanceof SimpleViewHolder) {
            bindLiveData((SimpleViewHolder) viewHolder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share a single layout, so only one view type exists.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    public void setDatas(List<ResourceVo> datas) {

        // Null or empty input leaves the list empty. Otherwise the list is replaced by a new copy,
        // so later changes to the caller's list do not reach the adapter.
        mDatas.clear();
        if (null != datas && !datas.isEmpty()) {
            mDatas = new ArrayList<>(datas);
        }
    }

    private void bindLiveData(SimpleViewHolder viewHolder, int position) {
        ResourceVo resourceVo = mDatas.get(position);
        // A null entry returns before any view is written.
        if (null == resourceVo) {
            return;
        }

        final ResourceInfoVo info = resourceVo.getResourceInfoVo();
        String coverUrl = null;
        // Both branches set the title and the click listener because holders are recycled. Without
        // the else branch, a row with no info would keep the previous row's title and detail
        // target.
        if (info != null) {
            coverUrl = resourceVo.getResourceInfoVo().getCover();
            viewHolder.mTv_res_name.setText(resourceVo.getResourceInfoVo().getTitle());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail screen using the identifier captured from this row's info.
                    EleResDistributeResDetailActivity.start(ResourcesListIntermediary.this.fragment.getContext(),info.getIdentifier());
                }
            });
        } else {
            viewHolder.mTv_res_name.setText("");
            viewHolder.itemView.setOnClickListener(null);
        }

        // coverUrl stays null when info is missing. The placeholder depends on the resource type
        // through getDefaultCover.
        Glide.with(fragment).load(FixedEbpUrl.from(coverUrl)).placeholder(getDefaultCover(resourceVo.getResourceType())).into(viewHolder.mIv_res_cover);
        Counts counts = resourceVo.getCounts();
        // Missing counts blank both numbers rather than showing 0, and this also clears values
        // left from a recycled row.
        if (counts != null) {
            viewHolder.mTv_praise_num.setText(String.valueOf(counts.getPraiseCount()));

            viewHolder.mTv_down_num.setText(String.valueOf(counts.getDownloadCount()));
        } else {
            viewHolder.mTv_praise_num.setText("");
            viewHolder.mTv_down_num.setText("");
        }

        CommodityVo commodityVo = resourceVo.getCommodityVo();
        // The price is treated as free when there is no commodity or its amount is empty.
        // Otherwise the display amount is shown in the paid colour. Emptiness is tested on
        // getAmount, but the text shown comes from getDisplayAmount.
        if (commodityVo == null || TextUtils.isEmpty(commodityVo.getAmount())) {
            viewHolder.mTv_price.setText(fragment.getContext().getString(R.string.ele_res_distribute_free));
            viewHolder.mTv_price.setTextColor(fragment.getContext().getResources().getColor(R.color.ele_res_distribute_color_price_free));
        }else{
            viewHolder.mTv_price.setText(commodityVo.getDisplayAmount());
            viewHolder.mTv_price.setTextColor(fragment.getContext().getResources().getColor(R.color.ele_res_distribute_color_price_pay));
        }
    }

    public int getDefaultCover(ResourceType resourceType){
        // Only the type string "audios" gets the audio background. A null type and every other
        // type fall back to the generic default image.
        if (resourceType == null || resourceType.getType() == null) {
            return R.drawable.ele_res_distribute_default_2;
        }else if ("audios".equals(resourceType.getType())){
            return R.drawable.ele_res_distirbute_audio_default_bg;
        }else{
            return R.drawable.ele_res_distribute_default_2;
        }
    }

    /**
     * Caches the five child views of one row so binding does no lookups.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIv_res_cover;
        private TextView mTv_res_name;
        private TextView mTv_praise_num;
        private TextView mTv_down_num;
        private TextView mTv_price;

        public SimpleViewHolder(View itemView, int imageHeight) {
            super(itemView);
            mIv_res_cover = (ImageView) itemView.findViewById(R.id.iv_res_cover);
            mTv_res_name = (TextView) itemView.findViewById(R.id.tv_res_name);
            mTv_praise_num = (TextView) itemView.findViewById(R.id.tv_praise_num);
            mTv_down_num = (TextView) itemView.findViewById(R.id.tv_down_num);
            mTv_price = (TextView) itemView.findViewById(R.id.tv_price);

            // Replaces the cover's layout params with full width and the shared height, overriding
            // the size given in the layout XML.
            LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, imageHeight);
            mIv_res_cover.setLayoutParams(ivParams);
        }
    }
}
