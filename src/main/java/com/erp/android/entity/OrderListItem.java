/*
 * Plain holder of one to-do: its id, its title and the finish flag, read and set through bean
 * accessors.
 */
package com.erp.android.entity;

/**
 * One to-do of the transaction server (v0.1/todo).
 */
public class OrderListItem {

    private String id;
    private String title;
    private boolean finish;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
