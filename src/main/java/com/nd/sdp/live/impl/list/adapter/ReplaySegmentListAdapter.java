/*
 * Lists replay segments on top of PullRefreshAdapter, using its data list and inflater, with a
 * progress footer while more data is expected. Each segment row is bound with the segment-fragment
 * callback and colored to mark the focused segment. Until a focus is set the first row is
 * highlighted; afterwards the row whose segment id equals the focus id is. setFocusItemID rebinds
 * every row so the old highlight is cleared.
 */
package com.nd.sdp.live.impl.list.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.impl.base.pullrefresh.PullRefreshAdapter;
import com.nd.sdp.live.impl.list.viewholder.ProgressViewHolder;
import com.nd.sdp.live.impl.play.infs.ISegmentFragmentCallback;

import java.util.List;

/***
 * 回放片段展示
 */

public class ReplaySegmentListAdapter extends PullRefreshAdapter<ReplaySegment> {
    public static final int TYPE_PROGRESS = -999;
    public static final int TYPE_ITEM = 1;

    /**
     * Starts true, so the footer row is counted until setHasMoreData(false).
     */
    private boolean mHasMoreData = true;

    private ISegmentFragmentCallback callback;

    private int colorFocus;
    private int colorNormal;

    /**
     * -1 means no segment has been chosen yet, which makes onBindViewHolder highlight row 0
     * instead.
     */
    private int focusSegmentID = -1;

    public ReplaySegmentListAdapter(@NonNull Context context, ISegmentFragmentCallback callback, List<ReplaySegment> data) {
        super(context, data);
        this.callback = callback;
        // Both colors are resolved once here, so binding a row does not look up resources again.
        colorFocus = context.getResources().getColor(R.color.smart_live_segment_title_focus);
        colorNormal = context.getResources().getColor(R.color.smart_live_segment_title_normal);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == TYPE_PROGRESS) {
            view = mLayoutInflater.inflate(R.layout.live_item_progress, parent, false);
            holder = new ProgressViewHolder(view);
        } else {
            view = mLayoutInflater.inflate(R.layout.live_item_live_play_highlight, parent, false);
            holder = new ReplaySegmentViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReplaySegmentViewHolder) {
            // The position is below data.size() here, because the footer row gets a
            // ProgressViewHolder, not this type.
            ReplaySegment object = data.get(position);
            ReplaySegmentViewHolder rsvh = (ReplaySegmentViewHolder) holder;
            rsvh.bindData(object, callback);
            //设置选中item字体颜色
            if (focusSegmentID == -1) {
                // With no focus yet, row 0 gets colorFocus and every other row colorNormal.
                if(position == 0){
                    //初始页展示第一个Item为选中
                    rsvh.setSelectedColor(colorFocus);
                } else {
                    rsvh.setSelectedColor(colorNormal);
                }
            }else if (focusSegmentID == (object.getSegment_id())) {
                rsvh.setSelectedColor(colorFocus);
            } else {
               rsvh.setSelectedColor(colorNormal);
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 8 segments with more data expected give 9 rows, with the footer at position
        // 8.
        return data.size() + (mHasMoreData ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1 && mHasMoreData) {
            return TYPE_PROGRESS;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    @UiThread
    public void setHasMoreData(boolean hasMore) {
        // Only stores the flag; the footer row appears or goes the next time the list is rebound.
        this.mHasMoreData = hasMore;
    }

    public void setFocusItemID(int focusItemID) {
        focusSegmentID = focusItemID;
        // A full rebind is used because both the previously focused row and the new one change
        // color, and neither position is tracked.
        notifyDataSetChanged();
    }
}
