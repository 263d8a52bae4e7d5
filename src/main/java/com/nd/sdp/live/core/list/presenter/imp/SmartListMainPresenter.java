/*
 * Drives the list main screen by running one-shot RxJava requests on an IO thread and posting
 * their results to the view on the main thread. getRbacLayout zips two permission checks into a
 * pair for loadFragmentSuccess, and on error it falls back to reporting true for both flags.
 * getProducts loads the product list and hands it to the view, while its errors are only printed.
 * Neither request keeps its subscription, and destroy does nothing.
 */
package com.nd.sdp.live.core.list.presenter.imp;

import android.support.v4.util.Pair;

import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.list.presenter.SmartListMainContract;
import com.nd.sdp.live.core.rbac.RbacFactory;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class SmartListMainPresenter implements SmartListMainContract.Presenter {

    private SmartListMainContract.View view;

    public SmartListMainPresenter(SmartListMainContract.View view){
        this.view = view;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void getRbacLayout() {

        // zip emits once both checks have emitted, putting the live flag first and the replay flag
        // second in the pair. If either check fails, the error callback runs instead.
        Observable.zip(RbacFactory.Instance.check("close_watch_live"),
                RbacFactory.Instance.check("close_watch_replay"), new Func2<Boolean, Boolean, Pair<Boolean, Boolean>>() {
                    @Override
                    public Pair<Boolean, Boolean> call(Boolean aBoolean, Boolean aBoolean2) {
                        return new Pair<>(aBoolean, aBoolean2);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Pair<Boolean, Boolean>>() {
            @Override
            public void call(Pair<Boolean, Boolean> booleanBooleanPair) {

                RbacFactory.Instance.log("getRbacLayout " + booleanBooleanPair.first + "--" + booleanBooleanPair.second);
                if (view != null) {
                    view.loadFragmentSuccess(booleanBooleanPair.first, booleanBooleanPair.second);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A null throwable logs an empty message.
                RbacFactory.Instance.log("getRbacLayout " + (throwable != null ? throwable.getMessage() : ""));
                if (view != null) {
                    // A failure still calls loadFragmentSuccess, passing true for both the live
                    // and the replay flag.
                    view.loadFragmentSuccess(true, true);
                }
            }
        });
    }

    @Override
    public void getProducts() {
        ProductDao productDao = new ProductDao();
        productDao.get().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                subscribe(new Action1<List<Product>>() {
                    @Override
                    public void call(List<Product> products) {
                        if (view != null) {
                            view.setProducts(products);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the view receives no callback.
                        throwable.printStackTrace();
                    }
                });
    }
}
