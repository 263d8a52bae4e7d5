/*
 * ViewHolder for a reward row in the chat list; it holds only the item view.
 */
package com.torsavio.chatroom.impl.im.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SmartLiveRewardItemHolder extends RecyclerView.ViewHolder {
    public SmartLiveRewardItemHolder(View itemView) {
        super(itemView);
    }
}
