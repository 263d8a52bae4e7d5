package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class HomeWorkVo implements Serializable {

    @JsonProperty("todo")
    private long todo;
    @JsonProperty("finish")
    private long finish;
    @JsonProperty("unread")
    private long unread;
    @JsonProperty("archive")
    private long archive;

    /**
     * Public no-argument constructor that Jackson uses to create the object before it fills the
     * fields.
     */
    public HomeWorkVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getTodo() {
        return todo;
    }

    public void setTodo(long todo) {
        this.todo = todo;
    }

    public long getFinish() {
        return finish;
    }

    public void setFinish(long finish) {
        this.finish = finish;
    }

    public long getUnread() {
        return unread;
    }

    public void setUnread(long unread) {
        this.unread = unread;
    }

    public long getArchive() {
        return archive;
    }

    public void setArchive(long archive) {
        this.archive = archive;
    }
}
