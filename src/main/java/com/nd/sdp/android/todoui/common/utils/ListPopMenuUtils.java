/*
 * Shows a themed list dialog whose rows are the labels of the given menu items, and runs the click
 * action of the tapped item. show() reads every label once, in list order, into an array, so row i
 * of the dialog matches popList.get(i). The selection callback looks the item up again by that
 * index and passes it the original context, not the themed one.
 */
package com.nd.sdp.android.todoui.common.utils;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.List;

import nd.sdp.android.todoui.R;

public final class ListPopMenuUtils {

    public ListPopMenuUtils() {
        
    }

    /**
     * 列表弹出窗目标项
     */
    public interface IListPopMenuItem {
        /**
         * 
         * @param ctx 上下文
         * @return 列表项文本
         */
        String getLabel(Context ctx);

        /**
         * 点击某列表项的操作
         * 
         * @param activity 调用 {@link #show(Context, List)} activity
         */
        void onClick(Context activity);
    }

    /**
     * 展示一个popmenu窗口
     * 
     * @param ctx 上下文
     * @param popList pop菜单项
     */
    public static void show(final Context ctx, final List<IListPopMenuItem> popList) {
        // Null and empty lists are treated the same: nothing is built or shown, so no dialog ever
        // appears with zero rows.
        if ((popList == null) || (popList.size() == 0)) {
            return;
        }
        String[] items = new String[popList.size()];
        for (int i = 0, n = popList.size(); i < n; i++) {
            IListPopMenuItem clickMenu = popList.get(i);
            String label = clickMenu.getLabel(ctx);
            items[i] = label;
        }
        new MaterialDialog.Builder(StyleUtils.getThemeContext(ctx, R.style.CommonBase_Theme))
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(final MaterialDialog materialDialog, final View view,
                            final int i, final CharSequence charSequence) {
                        // i is the tapped row, which equals the list position because the labels
                        // were copied in order. The list must keep its order and size while the
                        // dialog is open.
                        popList.get(i).onClick(ctx);
                    }
                })
                .negativeText(android.R.string.cancel)
                .show();

    }
}
