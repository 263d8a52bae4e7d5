/*
 * Feeds a RecyclerView from a LimitList of chat messages that it shares with its caller. Text
 * messages get a text item view and custom messages a reward item view, with the fragment's
 * ChatFragmentAttr passed into each bind and one danmaku creator shared across reward items. Views
 * are destroyed when recycled, observer registration errors are swallowed, and callers change the
 * list and then call refresh to redraw everything.
 */
package com.torsavio.chatroom.impl.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torsavio.chatroom.SmartLiveChatRoomEngine;
import com.torsavio.chatroom.core.bidanmaku.BiDanmakuCreator;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.bean.LimitList;
import com.torsavio.chatroom.impl.im.holder.SmartLiveRewardItemHolder;
import com.torsavio.chatroom.impl.im.holder.SmartLiveTextItemHolder;
import com.torsavio.chatroom.impl.im.widget.adapterView.SmartLiveRewardItemView;
import com.torsavio.chatroom.impl.im.widget.adapterView.SmartLiveTextItemView;

import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

public class SmartLiveChatMessageAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType; UNKNOWN has no view of its own.
     */
    public static final int TEXT = 0;
    public static final int REWARD = 1;
    public static final int UNKNOWN = 999;

    private Context mContext;
    private LimitList<ISDPMessage> mSdpMessages = new LimitList<>(SmartLiveChatRoomEngine.getChatRoomMessageLimit());
    private ChatFragmentAttr chatFragmentAttr;

    private BiDanmakuCreator creator;

    public SmartLiveChatMessageAdapter(Activity context, LimitList<ISDPMessage> sdpMessages, ChatFragmentAttr chatFragmentAttr) {
        this.mContext = context;
        // Only the reference is kept, so the adapter reads the caller's list directly and sees its
        // changes once notified.
        this.mSdpMessages = sdpMessages;
        this.chatFragmentAttr = chatFragmentAttr;

        // A single creator built from the application context serves every reward item this
        // adapter binds.
        creator = new BiDanmakuCreator(context.getApplicationContext());
    }

    @Override
    public int getItemViewType(int position) {
        ISDPMessage message = mSdpMessages.get(position);
        // Text is checked before custom; a message of neither kind yields UNKNOWN.
        if (message instanceof ITextMessage) {
            return TEXT;
        } else if (message instanceof ICustomMessage) {
            return REWARD;
        }
        return UNKNOWN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TEXT) {
            return new SmartLiveTextItemHolder(new SmartLiveTextItemView(mContext));
        } else if (viewType == REWARD) {
            return new SmartLiveRewardItemHolder(new SmartLiveRewardItemView(mContext));
        }
        // UNKNOWN falls through to a text holder, so such messages are drawn with
        // SmartLiveTextItemView.
        return new SmartLiveTextItemHolder(new SmartLiveTextItemView(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ISDPMessage message = mSdpMessages.get(position);
        // Binding branches on the holder class chosen in onCreateViewHolder, not on the message
        // type.
        if (holder instanceof SmartLiveTextItemHolder) {
            SmartLiveTextItemView view = (SmartLiveTextItemView) holder.itemView;
            view.setData(message, chatFragmentAttr);
        } else if (holder instanceof SmartLiveRewardItemHolder) {
            SmartLiveRewardItemView view = (SmartLiveRewardItemView) holder.itemView;
            view.setData(message, chatFragmentAttr, creator);
        }
    }

    @Override
    public int getItemCount() {
        return mSdpMessages.size();
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot rather than the message and changes when
        // the list shifts.
        return position;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Each item view's destroy() runs as it enters the recycled pool, before it can be bound
        // to another message.
        if (holder == null || holder.itemView == null) {
            return;
        }
        if (holder.itemView instanceof SmartLiveTextItemView) {
            SmartLiveTextItemView view = (SmartLiveTextItemView) holder.itemView;
            view.destroy();
        } else if (holder.itemView instanceof SmartLiveRewardItemView) {
            SmartLiveRewardItemView view = (SmartLiveRewardItemView) holder.itemView;
            view.destroy();
        }
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // RecyclerView's observable throws IllegalStateException for a duplicate registration or
        // for removing an unknown observer; both are printed and ignored here.
        try {
            super.registerAdapterDataObserver(observer);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        try {
            super.unregisterAdapterDataObserver(observer);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void refresh() {
        // Rebinds every visible item, with no per-item change information.
        notifyDataSetChanged();
    }
}
