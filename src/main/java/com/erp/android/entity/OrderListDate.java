package com.erp.android.entity;

import java.util.List;

/**
 * The to-do list of the transaction server (v0.1/todo), in its order.
 */
public class OrderListDate {

    private int count;
    private List<OrderListItem> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<OrderListItem> getItems() {
        return items;
    }

    public void setItems(List<OrderListItem> items) {
        this.items = items;
    }
}
