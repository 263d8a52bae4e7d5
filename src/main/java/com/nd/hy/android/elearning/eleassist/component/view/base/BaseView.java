/*
 * Declares how a view receives its presenter, which has type T.
 */
package com.nd.hy.android.elearning.eleassist.component.view.base;

/**
 * V层的基类
 */

public interface BaseView<T> {

    void setPresenter(T presenter);

}
