/*
 * Binds one recorded replay into a list row, showing its duration, title, a friendly record date,
 * the presenter and a cover image. A click on the row opens the play screen for the replay bound
 * last, using the item view's context.
 */
package com.nd.sdp.live.impl.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;

import java.text.ParseException;

/**
 * 最近的视频直播会
 */

public class ReplayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private static final int[] STATUS_RES_ARRAY = new int[]{R.string.live_status_not_begin, R.string.live_status_broadcasting, R.string.live_status_end};
    private static final int[] STATUS_RES_BG = new int[]{R.drawable.live_status_not_begin_bg, R.drawable.live_status_broadcasting_bg, R.drawable.live_status_end_bg};


    /**
     * Set by bindData and read by onClick, so the row opens whichever replay was bound most
     * recently.
     */
    private ReplayEntity mReplayEntity;


    public final TextView mTvDuring;
    public final TextView mTvTitle;
    public final ImageView mImageView;
    public final TextView mTvTime;
    public final TextView mTvCreater;

    public ReplayViewHolder(View itemView) {
        super(itemView);
        mTvDuring = (TextView) itemView.findViewById(R.id.tvDuring);
        mTvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        mImageView = (ImageView) itemView.findViewById(R.id.ivBroadcast);
        mTvTime = (TextView) itemView.findViewById(R.id.tvTime);
        mTvCreater = (TextView) itemView.findViewById(R.id.tvCreater);
    }


    public void bindData(ReplayEntity replayEntity) {
        mReplayEntity = replayEntity;

        // The duration is taken as seconds and converted to milliseconds; 90 becomes 90000 ms
        // before formatting.
        mTvDuring.setText(TimeUtils.millis2TimeString(mReplayEntity.getDuration() * 1000L));
        mTvTitle.setText(mReplayEntity.getName());

        try {
            mTvTime.setText(TimeUtils.getAppFriendlyDate(mReplayEntity.getRecordTime()));
        } catch (ParseException e) {
            // If the record time cannot be parsed, shows the record time as received.
            e.printStackTrace();
            mTvTime.setText(mReplayEntity.getRecordTime());
        }

        // The presenter is shown directly, with no fallback lookup when it is empty.
        mTvCreater.setText(mReplayEntity.getPresenter());

        SmartLiveSDPManager.displayImage(mImageView, mReplayEntity.getBannerPath());

        // The listener is set again on every bind; it is the same holder each time, so clicks
        // still open only the current entity.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        SmartLivePlayActivity.startLiveReplay(itemView.getContext(), mReplayEntity);
    }


}
