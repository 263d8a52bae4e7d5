/*
 * Single-method click callback; both popup filter adapters pass the clicked row's code.
 */
package com.nd.erp.todo.adapter;

/**
 * 列表项点击事件的接口
 */

public interface OnItemClickListener {
    void onItemClick(String title);
}
