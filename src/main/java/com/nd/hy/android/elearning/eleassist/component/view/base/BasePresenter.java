/*
 * Declares the subscribe and unsubscribe pair that presenters implement.
 */
package com.nd.hy.android.elearning.eleassist.component.view.base;

/**
 * P层的基类
 */

public interface BasePresenter {

    void subscribe();

    void unsubscribe();

}
