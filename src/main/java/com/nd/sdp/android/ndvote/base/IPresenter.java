/*
 * The contract a screen calls on teardown so its presenter lets go of the view.
 */
package com.nd.sdp.android.ndvote.base;

public interface IPresenter {
    /** 释放view */
    void onDestroy();
}
