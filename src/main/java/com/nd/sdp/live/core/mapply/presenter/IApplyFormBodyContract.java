package com.nd.sdp.live.core.mapply.presenter;

import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.mapply.dao.req.ApplySubmitRequest;

public interface IApplyFormBodyContract {
    interface Presenter extends BaseContractPresenter {
        /** A new form: the signed-in user proposes and hosts. */
        void requestPageBaseData();

        /** A new form: the first push type is the default one. */
        void requestProduct();
    }

    interface View extends BaseContractView {
        ApplySubmitRequest getApplySubmitRequest();

        void setProposerName(String name);

        void setPresenterData(String name);

        void setProduct(Product product);

        /** The push types could not be loaded. */
        void loadProductFail();
    }
}
