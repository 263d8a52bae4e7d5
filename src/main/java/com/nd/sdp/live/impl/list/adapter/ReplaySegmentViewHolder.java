/*
 * Shows one replay segment as a row with its title and duration, and passes that segment to the
 * callback given at bind time when the row is tapped; setSelectedColor only recolours the title.
 */
package com.nd.sdp.live.impl.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.impl.play.infs.ISegmentFragmentCallback;
import com.torsavio.smartbaseutils.utils.TimeUtils;

/**
 * One segment of a replay; a tap plays it.
 */
public class ReplaySegmentViewHolder extends RecyclerView.ViewHolder {
    private final TextView tvTitle;
    private final TextView tvTime;

    public ReplaySegmentViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_segment_title);
        tvTime = (TextView) itemView.findViewById(R.id.tv_segment_time);
    }

    public void bindData(final ReplaySegment segment, final ISegmentFragmentCallback callback) {
        tvTitle.setText(segment.getTitle());
        // The duration is multiplied by 1000 as a long before formatting, so 90 becomes 90000 ms;
        // the long literal keeps large values from overflowing int.
        tvTime.setText(TimeUtils.millis2TimeString(segment.getDuration() * 1000L));
        // Each bind installs a new listener in place of the old one, so a recycled row reports the
        // segment it shows now.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSegmentClick(segment);
                }
            }
        });
    }

    public void setSelectedColor(int color) {
        tvTitle.setTextColor(color);
    }
}
