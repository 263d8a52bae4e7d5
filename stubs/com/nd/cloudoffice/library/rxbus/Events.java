// Stand-in for the maker's cloud-office library: one event of its RxBus, a code and a content.
package com.nd.cloudoffice.library.rxbus;

public class Events<T> {
    public int code;
    public T content;

    public Events(int code, T content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public T getContent() {
        return content;
    }
}
