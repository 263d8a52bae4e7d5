package com.nd.erp.recyclerview.sticky;

/**
 * Lets the caller decide whether a position counts as fully visible.
 */
public interface ItemVisibilityAdapter {

    /**
     * Called to determine if the item at the given position is or should be fully visible to the
     * end user.
     */
    boolean isPositionVisible(int position);

}
