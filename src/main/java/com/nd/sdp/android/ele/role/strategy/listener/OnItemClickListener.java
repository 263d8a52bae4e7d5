/*
 * Callback for a tap on a list row, given its adapter position.
 */
package com.nd.sdp.android.ele.role.strategy.listener;

import android.view.View;

/**
 * item点击事件
 */

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
