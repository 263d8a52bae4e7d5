/*
 * Lists saved search strings under a single clear-history row and passes taps outward. The clear
 * row sits at adapter position 0, so each history entry appears one position after its index in
 * mHistoryDatas, and getItemCount adds one for that row. A tap on the clear row posts a sticky bus
 * event. A tap on an entry goes to the OnHistoryItemClickListener set through
 * setHistoryItemClickListener.
 */
package com.nd.ele.res.distribute.sdk.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 *  搜索历史记录管理器
 */
public class EleResDistributeResSearchHistoryAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * The constructor replaces this default with its argument, which must be non-null because
     * getItemCount uses it directly; the adapter and the caller then share that list.
     */
    private List<String> mHistoryDatas = new ArrayList<>();
    private LayoutInflater mInflater;
    private static final int TYPE_FOOTER = 7899;
    private OnHistoryItemClickListener onHistoryItemClickListener;
    private EleResDistributeResSearchHistoryAdapter() {
    }

    /**
     * 初始化adapter
     *
     * @param context
     * @param historyData 搜索历史记录
     */
    public EleResDistributeResSearchHistoryAdapter(Context context, List<String> historyData) {
        mContext = context;
        mHistoryDatas = historyData;
        mInflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public
    @Override
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            //加载 Footer对应的布局（清除历史记录）
            return new FooterViewHolder(mInflater.inflate(R.layout.ele_res_distribute_res_search_history_footer, parent, false));
        } else {
            //加载 搜索历史记录 的item布局
            return new SearchHistoryHolder(mInflater.inflate(R.layout.ele_res_distribute_search_history_item, parent, false));
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            // Example: with history [x, y] the count is 3, position 1 binds x and position 2 binds
            // y.
            String data = mHistoryDatas.get(position - 1);
            if (holder instanceof SearchHistoryHolder) {
                ((SearchHistoryHolder) holder).bind(data);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mHistoryDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            //第一项为清除历史记录的条目，返回Footer的类型标识
            return TYPE_FOOTER;
        }
        // The base class returns 0, which differs from TYPE_FOOTER and so selects the history item
        // layout.
        return super.getItemViewType(position);
    }

    public void setMyRewardInfos(List<String> historyDatas) {
        // Swaps in the caller's list by reference, so later add or clear calls change that list.
        mHistoryDatas = historyDatas;
        notifyDataSetChanged();
    }

    public void addMyRewardInfos(List<String> historyDatas) {
        // Appends to the current list, which may be the caller's own; it must be mutable or addAll
        // throws.
        mHistoryDatas.addAll(historyDatas);
        notifyDataSetChanged();
    }

    public void addMyRewardInfo(String historyData) {
        mHistoryDatas.add(historyData);
        notifyDataSetChanged();
    }

    public void clearMyRewardInfos() {
        mHistoryDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * 脚部view holder
     */
    class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        FooterViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // Posted as sticky, so a subscriber that registers after the tap still receives this
            // key.
            EventBus.postEventSticky("ELE_RES_EVENT_CLEAR_SEARCH_HISTORY");
        }
    }

    /**
     * 搜索 历史记录
     */
    class SearchHistoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvHistory;
        private String mData;

        public SearchHistoryHolder(View itemView) {
            super(itemView);
            tvHistory = (TextView) itemView.findViewById(R.id.tv_history);
            itemView.setOnClickListener(this);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         *设置历史记录的数据
         *
         * @param data
         */
        public void bind(String data) {
            // A null entry leaves the text and mData from any earlier bind in place.
            if (data == null) {
                return;
            }
            mData = data;
            tvHistory.setText(mData);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps on entries are ignored; the listener receives the text
            // from the most recent bind.
            if(onHistoryItemClickListener!=null){
                onHistoryItemClickListener.clickHistoryItem(mData);
            }
        }
    }

public  interface  OnHistoryItemClickListener{
    public void clickHistoryItem(String data);
}

    public void setHistoryItemClickListener(OnHistoryItemClickListener listener){
        this.onHistoryItemClickListener = listener;
    }


}
