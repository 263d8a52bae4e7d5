/*
 * Binds a menu item into a grid cell. The base binding sets the title and its colour, then the
 * icon, scaled to a fixed square, is placed above the title, and the divider is always hidden. The
 * nested factory inflates the grid cell layout without attaching it to the parent and wraps it in
 * this holder.
 */
package com.nd.sdp.android.common.ui.bottomsheet.viewholder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.ui.bottomsheet.R;
import com.nd.sdp.android.common.ui.bottomsheet.factory.ViewHolderFactory;
import com.nd.sdp.imapp.fix.Hack;

/**
 * BottomSheet屏幕底部模态框宫格样式ViewHolder
 */
public class BSGridViewHolder extends BSBaseViewHolder {

    /**
     * Side length in pixels of the square icon bounds, read once from a dimension resource when
     * the holder is created.
     */
    private int mGridPicSize;

    public BSGridViewHolder(View itemView) {
        super(itemView);
        mGridPicSize = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.nd_bottomsheet_gridpicSize);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setData(MenuItem menuItem) {
        super.setData(menuItem);
        Drawable drawable = menuItem.getIcon();
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so the icon must be sized
            // before it is attached.
            drawable.setBounds(0, 0, mGridPicSize, mGridPicSize);
            mTvText.setCompoundDrawables(null, drawable, null, null);
        } else {
            // Clearing the drawables stops a recycled cell from still showing the previous item's
            // icon.
            mTvText.setCompoundDrawables(null, null, null, null);
        }
        div.setVisibility(View.GONE);
    }

    public static class GridViewHolderFactory implements ViewHolderFactory {

        public GridViewHolderFactory() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public BSBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
            return new BSGridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nd_bottomsheet_grid, parent, false));
        }
    }
}
