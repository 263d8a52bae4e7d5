/*
 * A RecyclerView adapter for the replay list with the same row scheme as the broadcast list: an
 * optional banner header when banners exist, one row per replay, and a progress footer while
 * mHasMoreData is true. The constructor takes the initial footer state. addData updates the footer
 * state and the rows together so the reported changes match getItemCount. The lists are held by
 * reference, and replay rows are bound by ReplayViewHolder without a callback from this adapter.
 */
package com.nd.sdp.live.impl.list.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.impl.list.viewholder.BannerViewHolder;
import com.nd.sdp.live.impl.list.viewholder.ProgressViewHolder;
import com.nd.sdp.live.impl.list.viewholder.ReplayViewHolder;

import java.util.List;

/**
 * 回放列表分组适配器
 */
public class ReplayListAdapter extends RecyclerView.Adapter {

    public static final int TYPE_PROGRESS = -999;
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_BROADCAST = 1;

    @NonNull
    private Context mContext;
    @NonNull
    private LayoutInflater mLayoutInflater;
    @NonNull
    private final List<BannerEntity> bannerEntitys;
    @NonNull
    private List<ReplayEntity> replayEntitys;
    /**
     * Overwritten by the constructor's hasMore, so the footer starts however the caller says.
     */
    private boolean mHasMoreData = true;

    public ReplayListAdapter(@NonNull Context context,
                             @NonNull List<BannerEntity> bannerReplayEntityList,
                             @NonNull List<ReplayEntity> replayEntityList, boolean hasMore) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.bannerEntitys = bannerReplayEntityList;
        this.replayEntitys = replayEntityList;
        mHasMoreData = hasMore;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == TYPE_BANNER) {
            view = mLayoutInflater.inflate(R.layout.live_layout_banner_header, parent, false);
            holder = new BannerViewHolder(view);
        } else if (viewType == TYPE_PROGRESS) {
            view = mLayoutInflater.inflate(R.layout.live_item_progress, parent, false);
            holder = new ProgressViewHolder(view);
        } else {
            view = mLayoutInflater.inflate(R.layout.live_item_replay_in_list, parent, false);
            holder = new ReplayViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bindData(bannerEntitys);
        } else if (holder instanceof ProgressViewHolder) {

        } else {
            if (!bannerEntitys.isEmpty()) {
                position--;
            }
            // Binds only when the shifted position is a real replay index; otherwise the holder
            // keeps whatever it showed before.
            if (position < replayEntitys.size()) {
                ReplayViewHolder bd = (ReplayViewHolder) holder;
                ReplayEntity entity = replayEntitys.get(position);
                bd.bindData(entity);
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, banners present, 3 replays and no more data give 1 + 3 + 0 = 4 rows: the
        // banner at 0 and replays at 1..3.
        return (bannerEntitys.isEmpty() ? 0 : 1) + replayEntitys.size() + (mHasMoreData ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The banner is tested before the footer, so with banners the footer is only ever the last
        // row after position 0.
        if (!bannerEntitys.isEmpty() && position == 0) {
            return TYPE_BANNER;
        } else if (position == getItemCount() - 1 && mHasMoreData) {
            return TYPE_PROGRESS;
        } else {
            return TYPE_BROADCAST;
        }
    }

    @UiThread
    public void addData(List<ReplayEntity> listData, boolean hasMore) {
        // hasMore is stored first, so getItemCount already includes or drops the footer when the
        // insert is reported; a footer that goes is reported removed before it. For example, 10
        // rows plus 5 new ones are reported as positions 10..14, or 11..15 below a banner header.
        boolean footerGoes = mHasMoreData && !hasMore;
        this.mHasMoreData = hasMore;
        int oldSize = (bannerEntitys.isEmpty() ? 0 : 1) + replayEntitys.size();
        replayEntitys.addAll(listData);
        if (footerGoes) {
            notifyItemRemoved(oldSize);
        }
        notifyItemRangeInserted(oldSize, listData.size());
    }
}
