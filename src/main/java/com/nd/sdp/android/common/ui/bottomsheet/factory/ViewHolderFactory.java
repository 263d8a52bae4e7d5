/*
 * NdBottomSheetDialog chooses one implementation per style and uses it to create row holders for
 * its adapter.
 */
package com.nd.sdp.android.common.ui.bottomsheet.factory;

import android.view.ViewGroup;

import com.nd.sdp.android.common.ui.bottomsheet.viewholder.BSBaseViewHolder;

/**
 * 按样式创建菜单项ViewHolder
 */
public interface ViewHolderFactory {
    /**
     * Called from the adapter's onCreateViewHolder with the parent RecyclerView and the view type.
     */
    BSBaseViewHolder createViewHolder(ViewGroup parent, int viewType);
}
