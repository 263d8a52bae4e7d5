/*
 * Binds a menu item into a list row that shows only the title, clearing any compound drawables a
 * recycled row may hold. For BSMenuItemImpl items, the divider shows only when the item starts a
 * group and is not at adapter position 0. For other MenuItem types, the divider keeps its previous
 * visibility.
 */
package com.nd.sdp.android.common.ui.bottomsheet.viewholder;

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
public class BSListNoIconViewHolder extends BSBaseViewHolder {

    public BSListNoIconViewHolder(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setData(MenuItem menuItem) {
        super.setData(menuItem);
        mTvText.setCompoundDrawables(null, null, null, null);
        if (menuItem instanceof BSMenuItemImpl) {
            boolean isFirstMenu = ((BSMenuItemImpl) menuItem).isFirstMenu();
            // A first-of-group item at position 0 keeps its divider hidden, so no line appears
            // above the very first row.
            if (isFirstMenu && getAdapterPosition() != 0) {
                div.setVisibility(View.VISIBLE);
            } else {
                div.setVisibility(View.GONE);
            }
        }
    }

    public static class ListNoIconViewHolderFactory implements ViewHolderFactory {

        public ListNoIconViewHolderFactory() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public BSBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
            return new BSListNoIconViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nd_bottomsheet_list_noicon, parent, false));
        }
    }
}
