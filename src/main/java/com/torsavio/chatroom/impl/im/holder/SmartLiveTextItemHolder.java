/*
 * ViewHolder for a text row in the chat list; it holds only the item view.
 */
package com.torsavio.chatroom.impl.im.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SmartLiveTextItemHolder extends RecyclerView.ViewHolder {
    public SmartLiveTextItemHolder(View itemView) {
        super(itemView);
    }
}
