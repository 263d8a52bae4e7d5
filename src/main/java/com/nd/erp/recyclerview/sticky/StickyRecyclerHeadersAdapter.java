package com.nd.erp.recyclerview.sticky;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Items that return the same header id share one header. Headers are bound by item position.
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * Returns the header id for the item at the given position.
     *
     * @param position the item position
     * @return the header id
     */
    long getHeaderId(int position);

    /**
     * Number of items that headers are computed for.
     */
    int getItemCount();

    /**
     * Creates a new header ViewHolder.
     *
     * @param parent the header's view parent
     * @return a view holder for the created view
     */
    VH onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * Updates the header view to reflect the header data for the given position
     *
     * @param holder the header view holder
     * @param position the header's item position
     */
    void onBindHeaderViewHolder(VH holder, int position);

}
