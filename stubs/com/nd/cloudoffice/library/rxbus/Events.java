// Stand-in for the maker's cloud-office library: one event of its RxBus, a code and a content.
package com.nd.cloudoffice.library.rxbus;

public class Events<T> {
    public static final int RELATION_CHILD_CHANGE = 3001;

    public int code;
    public T content;

    public Events(int code, T content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    @SuppressWarnings("unchecked")
    public <C> C getContent() {
        return (C) content;
    }
}
