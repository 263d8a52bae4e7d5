/*
 * Supplies the layout resource used to inflate a tree row.
 */
package com.nd.erp.receiver.view.widget.treeview;

import android.support.annotation.LayoutRes;

/**
 * 布局类型
 */

public interface LayoutItemType {

    @LayoutRes int getLayoutId();

}
