package com.nd.erp.recyclerview.sticky.caching;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Interface for a Header provider.
 */
public interface HeaderProvider {

    /**
     * Creates a header for the given item.
     *
     * @param parent parent view the header gets placed into
     * @param itemPosition index of the item every header gets created for
     * @return a header view for the given item
     */
    View getHeader(RecyclerView parent, int itemPosition);

    /**
     * Invalidates any headers held by this provider.
     */
    void invalidate();
}
