/*
 * A RecyclerView adapter for the live-broadcast list, made of an optional banner header row, one
 * row per broadcast and an optional loading footer. Row positions come from two facts: a non-empty
 * banner list shifts broadcasts down by one, and mHasMoreData adds a progress row at the end.
 * Broadcast rows are bound through BroadcastViewHolder, which reports clicks back to this adapter.
 * A row tap opens the play screen, and a subscribe toggle updates the matching broadcast's flag in
 * place. Both lists are held by reference, and addData appends to the broadcast list.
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
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.list.viewholder.BannerViewHolder;
import com.nd.sdp.live.impl.list.viewholder.BroadcastViewHolder;
import com.nd.sdp.live.impl.list.viewholder.ProgressViewHolder;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;

import java.util.List;

/**
 * 直播列表分组适配器
 */
public class BroadcastListAdapter extends RecyclerView.Adapter implements BroadcastViewHolder.OnClickWork {

    /**
     * View type ids chosen by getItemViewType from the row position and used by onCreateViewHolder
     * to pick the layout.
     */
    public static final int TYPE_PROGRESS = -999;
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_BROADCAST = 1;

    @NonNull
    private Context mContext;
    @NonNull
    private LayoutInflater mLayoutInflater;
    @NonNull
    private final List<BannerEntity> mBannerBroadcasts;
    @NonNull
    private List<VideoLiveBroadcast> mVideoLiveBroadcasts;
    /**
     * Starts true, so a progress footer is counted until setHasMoreData(false) is called.
     */
    private boolean mHasMoreData = true;
    /**
     * Passed to each BroadcastViewHolder when it is created; holders created before setServerTime
     * keep the earlier value, 0 by default.
     */
    private long serverTime = 0;

    public BroadcastListAdapter(@NonNull Context context,
                                @NonNull List<BannerEntity> bannerBroadcasts,
                                @NonNull List<VideoLiveBroadcast> videoLiveBroadcasts) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mBannerBroadcasts = bannerBroadcasts;
        mVideoLiveBroadcasts = videoLiveBroadcasts;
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
            view = mLayoutInflater.inflate(R.layout.live_item_broadcast_in_list, parent, false);
            // The holder gets this adapter as its OnClickWork, so row taps and subscribe toggles
            // come back to onItemClick and onSubscribeClick.
            holder = new BroadcastViewHolder(view, serverTime, this);
        }
        return holder;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bindData(mBannerBroadcasts);
        } else if (holder instanceof ProgressViewHolder) {

        } else {
            // the banner header takes the first position
            if (!mBannerBroadcasts.isEmpty()) {
                position--;
            }
            BroadcastViewHolder bd = (BroadcastViewHolder) holder;
            // For example, with a banner, adapter position 3 reads broadcast index 2; without one
            // it reads index 3.
            VideoLiveBroadcast entity = mVideoLiveBroadcasts.get(position);
            bd.bindData(entity);
        }
    }

    @Override
    public int getItemCount() {
        // For example, banners present, 5 broadcasts and more data expected give 1 + 5 + 1 = 7
        // rows.
        return (mBannerBroadcasts.isEmpty() ? 0 : 1) + mVideoLiveBroadcasts.size() + (mHasMoreData ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With those 7 rows, position 0 is the banner, 6 is the progress footer and 1..5 are
        // broadcasts. The banner is tested first, so a banner alone never becomes the footer.
        if (!mBannerBroadcasts.isEmpty() && position == 0) {
            return TYPE_BANNER;
        } else if (position == getItemCount() - 1 && mHasMoreData) {
            return TYPE_PROGRESS;
        } else {
            return TYPE_BROADCAST;
        }
    }

    @UiThread
    public void setHasMoreData(boolean hasMore) {
        this.mHasMoreData = hasMore;
    }

    @UiThread
    public void addData(List<VideoLiveBroadcast> listData) {
        // The first new row takes the slot the footer held. For example, with a banner and 5
        // broadcasts, rows 6..10 are reported inserted for 5 new items and the footer moves below
        // them.
        int start = (mBannerBroadcasts.isEmpty() ? 0 : 1) + mVideoLiveBroadcasts.size();
        mVideoLiveBroadcasts.addAll(listData);
        notifyItemRangeInserted(start, listData.size());
    }

    @Override
    public void onItemClick(View v, VideoLiveBroadcast vlb) {
        SmartLivePlayActivity.startLivePlay(v.getContext(), vlb);
    }

    @Override
    public void onSubscribeClick(int bId, boolean isSubscribeState) {
        // Matches on bid and stops at the first hit; with no match nothing changes. Only the
        // stored flag changes here; no notify is sent.
        for (VideoLiveBroadcast videoLiveBroadcast : mVideoLiveBroadcasts) {
            if (videoLiveBroadcast.getBid() == bId) {
                videoLiveBroadcast.setSubscribe(isSubscribeState);
                break;
            }
        }
    }
}
