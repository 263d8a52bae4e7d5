// Stand-in for the maker's frame library: receives a RequestCommand's result on the main thread.
package com.nd.smartcan.frame.command;

public interface CommandCallback<T> {
    void onSuccess(T result);

    void onFail(Exception e);
}
