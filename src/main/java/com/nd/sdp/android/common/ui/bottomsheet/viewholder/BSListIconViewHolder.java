/*
 * Binds a menu item into a list row with its icon to the left of the title, then decides whether
 * the divider shows. The divider appears only for BSMenuItemImpl items that start a menu group and
 * are not at adapter position 0, so no line is drawn at the top of the list. The nested factory
 * inflates the icon list layout and wraps it in this holder.
 */
package com.nd.sdp.android.common.ui.bottomsheet.viewholder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.ui.bottomsheet.R;
import com.nd.sdp.android.common.ui.bottomsheet.factory.ViewHolderFactory;
import com.nd.sdp.android.common.ui.bottomsheet.menu.BSMenuItemImpl;
import com.nd.sdp.imapp.fix.Hack;

/**
 * BottomSheet屏幕底部模态框列表样式ViewHolder
 */
public class BSListIconViewHolder extends BSBaseViewHolder {

    /**
     * Pixel size of the square icon bounds, read once from a dimension resource.
     */
    private int mListPicSize;

    public BSListIconViewHolder(View itemView) {
        super(itemView);
        mListPicSize = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.nd_bottomsheet_listpicSize);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setData(MenuItem menuItem) {
        super.setData(menuItem);
        Drawable drawable = menuItem.getIcon();
        if (drawable != null) {
            drawable.setBounds(0, 0, mListPicSize, mListPicSize);
            mTvText.setCompoundDrawables(drawable, null, null, null);
        } else {
            // Cleared so a recycled row does not keep the icon of the item it showed before.
            mTvText.setCompoundDrawables(null, null, null, null);
        }

        if (menuItem instanceof BSMenuItemImpl) {
            boolean isFirstMenu = ((BSMenuItemImpl) menuItem).isFirstMenu();
            // For example, a first-of-group item at position 3 shows the divider, while one at
            // position 0 keeps it hidden.
            if (isFirstMenu && getAdapterPosition() != 0) {
                div.setVisibility(View.VISIBLE);
            } else {
                div.setVisibility(View.GONE);
            }
        }
    }

    public static class ListIconViewHolderFactory implements ViewHolderFactory {

        public ListIconViewHolderFactory() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public BSBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
            return new BSListIconViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nd_bottomsheet_list_icon, parent, false));
        }
    }
}
