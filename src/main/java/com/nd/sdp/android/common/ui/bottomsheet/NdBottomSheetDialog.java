/*
 * Builds a bottom-sheet menu from a menu resource and shows its visible items in a RecyclerView.
 * The items are laid out as a grid or as a list, with or without icons. The builder inflates the
 * resource and wraps each visible item, marking the first item of each group, then passes the
 * items, style and column count to the private constructor. The constructor picks the layout
 * manager and the view-holder factory from the style. Tapping an item calls the listener, if there
 * is one, and then always closes the dialog.
 */
package com.nd.sdp.android.common.ui.bottomsheet;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.nd.sdp.android.common.ui.bottomsheet.common.NdBottomSheetConstant;
import com.nd.sdp.android.common.ui.bottomsheet.factory.ViewHolderFactory;
import com.nd.sdp.android.common.ui.bottomsheet.menu.BSMenuItemImpl;
import com.nd.sdp.android.common.ui.bottomsheet.viewholder.BSBaseViewHolder;
import com.nd.sdp.android.common.ui.bottomsheet.viewholder.BSGridViewHolder;
import com.nd.sdp.android.common.ui.bottomsheet.viewholder.BSListIconViewHolder;
import com.nd.sdp.android.common.ui.bottomsheet.viewholder.BSListNoIconViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏幕底部弹出的菜单框: 菜单项来自菜单资源, 以宫格或列表样式显示, 点击一项后回调并关闭
 */
public class NdBottomSheetDialog extends BottomSheetDialog {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem menuItem);
    }

    /**
     * The wrapped items in display order. The adapter reads this list both when it binds a row and
     * when a row is clicked.
     */
    private final List<BSMenuItemImpl> mItems;
    /**
     * May be null, and then a tap only closes the dialog.
     */
    private OnMenuItemClickListener mListener;

    private NdBottomSheetDialog(Context context, List<BSMenuItemImpl> items, NdBottomSheetConstant.Style style, int column) {
        super(context);
        mItems = items;
        RecyclerView recyclerView = new RecyclerView(context);
        // The id is set on a RecyclerView created in code, so it can be found later by that id.
        recyclerView.setId(R.id.nd_bottomsheet_recycler);
        if (style == NdBottomSheetConstant.Style.Grid) {
            // A grid uses the requested column count, and zero or a negative count falls back to 4
            // columns.
            recyclerView.setLayoutManager(new GridLayoutManager(context, column > 0 ? column : 4));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        final ViewHolderFactory factory;
        // Any style other than Grid or ListIcon, null included, uses the plain list holders.
        if (style == NdBottomSheetConstant.Style.Grid) {
            factory = new BSGridViewHolder.GridViewHolderFactory();
        } else if (style == NdBottomSheetConstant.Style.ListIcon) {
            factory = new BSListIconViewHolder.ListIconViewHolderFactory();
        } else {
            factory = new BSListNoIconViewHolder.ListNoIconViewHolderFactory();
        }
        recyclerView.setAdapter(new RecyclerView.Adapter<BSBaseViewHolder>() {
            @Override
            public BSBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The factory for the style creates the holder, and the viewType stays the
                // adapter's default.
                return factory.createViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(final BSBaseViewHolder holder, int position) {
                holder.setData(mItems.get(position));
                // Setting a new listener on each bind replaces the one left from the row's
                // previous use.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, because the bound position can be
                        // stale after the list changes. NO_POSITION means the row no longer
                        // matches an item.
                        int pos = holder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        if (mListener != null) {
                            mListener.onMenuItemClick(mItems.get(pos));
                        }
                        // The dialog closes after every tap on a valid position, whether or not a
                        // listener is set.
                        dismiss();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        });
        setContentView(recyclerView);
    }

    public void setOnItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 构造器: 菜单资源, 样式, 宫格列数
     */
    public static class NdBottomSheetBuilder {
        private final Context mContext;
        private final int mMenuRes;
        /**
         * Without setStyle, the dialog shows a list without icons in 4 columns, and the column
         * count only matters for the grid.
         */
        private NdBottomSheetConstant.Style mStyle = NdBottomSheetConstant.Style.ListNoIcon;
        private int mColumn = 4;

        public NdBottomSheetBuilder(Context context, int menuRes) {
            mContext = context;
            mMenuRes = menuRes;
        }

        public NdBottomSheetBuilder setStyle(NdBottomSheetConstant.Style style) {
            mStyle = style;
            return this;
        }

        public NdBottomSheetBuilder setColumn(int column) {
            mColumn = column;
            return this;
        }

        public NdBottomSheetDialog create() {
            // A throwaway PopupMenu supplies an empty Menu that the resource can be inflated into.
            Menu menu = new PopupMenu(mContext, new View(mContext)).getMenu();
            new MenuInflater(mContext).inflate(mMenuRes, menu);
            List<BSMenuItemImpl> items = new ArrayList<>();
            int lastGroup = 0;
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                // Hidden items are left out and do not update lastGroup, so the group check
                // compares neighbours that are both visible.
                if (!item.isVisible()) {
                    continue;
                }
                // An item is marked first when it is the first visible item or when its group
                // differs from the visible item before it. Groups 0,0,1,1,0 give true, false,
                // true, false, true.
                items.add(new BSMenuItemImpl(item, items.isEmpty() || item.getGroupId() != lastGroup));
                lastGroup = item.getGroupId();
            }
            return new NdBottomSheetDialog(mContext, items, mStyle, mColumn);
        }
    }
}
