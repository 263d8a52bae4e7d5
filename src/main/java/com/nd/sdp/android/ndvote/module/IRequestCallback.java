/*
 * A single callback that carries the success flag, the payload and the DAO exception together.
 */
package com.nd.sdp.android.ndvote.module;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * 请求结果回调(主线程)
 */
public interface IRequestCallback<T> {
    void onCompleted(boolean isSuccess, T data, DaoException exception);
}
