package com.nd.erp.recyclerview.sticky.util;

import android.support.v7.widget.RecyclerView;

/**
 * Provider which allows to change the orientation used inside RecyclerView.
 * <p/>
 * List orientation can vary despite the used {@link RecyclerView.LayoutManager}.
 * <p/>
 * {@link OrientationProvider} therefore allows users to create a custom OrientationProvider
 * which resolves those inconsistencies.
 *
 */
public interface OrientationProvider {

    /**
     * Returns the current orientation of the given RecyclerView.
     *
     * @param parent RecyclerView to get the orientation from
     * @return current orientation of the given parent
     */
    int getOrientation(RecyclerView parent);

    /**
     * Determines if the layout direction of the given RecyclerView is set to reverse.
     *
     * @param parent RecyclerView to get the layout direction from
     * @return true if reverse layout direction is enabled
     */
    boolean isReverseLayout(RecyclerView parent);
}
