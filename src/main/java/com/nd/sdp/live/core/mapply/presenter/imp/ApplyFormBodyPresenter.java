/*
 * Fills the body of a new apply form. One call looks up the signed-in user's name and shows it as
 * both proposer and presenter. Another loads the push types and offers the first one. Both answer
 * asynchronously, so each callback first checks that the view is still held and operable. After
 * destroy drops the view, late results are ignored.
 */
package com.nd.sdp.live.core.mapply.presenter.imp;

import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.mapply.presenter.IApplyFormBodyContract;
import com.torsavio.smartbaseutils.uc.NameCache;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ApplyFormBodyPresenter implements IApplyFormBodyContract.Presenter {
    private IApplyFormBodyContract.View view;

    public ApplyFormBodyPresenter(IApplyFormBodyContract.View view) {
        this.view = view;
    }

    @Override
    public void requestPageBaseData() {
        // No observeOn is applied here, so the callback runs on whatever thread the name
        // observable emits on.
        NameCache.instance.getUserNameObservable(SmartLiveSDPManager.instance.getCurrentUserID())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (view != null && view.canOperateView()) {
                            view.setProposerName(s);
                            view.setPresenterData(s);
                        }
                    }
                }, new Action1<Throwable>() {
                    // A failed lookup leaves both name fields as they were and tells the view
                    // nothing.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void requestProduct() {
        new ProductDao().get().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Product>>() {
            @Override
            public void call(List<Product> products) {
                // A null or empty list sets nothing and does not call loadProductFail; only an
                // error does.
                if (view != null && view.canOperateView() && products != null && !products.isEmpty()) {
                    view.setProduct(products.get(0));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (view != null && view.canOperateView()) {
                    view.loadProductFail();
                }
            }
        });
    }

    @Override
    public void destroy() {
        view = null;
    }
}
