/*
 * Contract for the list main screen: the presenter resolves two permission flags, for live and for
 * replay, and loads products, and each result reaches the view through its matching callback.
 */
package com.nd.sdp.live.core.list.presenter;

import android.support.annotation.UiThread;

import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.list.bean.Product;

import java.util.List;

public class SmartListMainContract {

    public interface Presenter extends BaseContractPresenter {

        void getRbacLayout();

        void getProducts();
    }

    public interface View extends BaseContractView {

        @UiThread
        void loadFragmentSuccess(boolean isCloseWatchLive, boolean isCloseWatchReplay);

        @UiThread
        void loadFragmentFail(String msg);

        void setProducts(List<Product> products);

    }
}
