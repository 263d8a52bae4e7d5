/*
 * Loads one page of appraisals for a tab through the repository on the io scheduler and hands it
 * to the view on the main thread. The view also gets a flag that is true for any page after the
 * first. Errors go to showListError with the exception's message. Each request is registered with
 * addDisposable.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.android.appraise.base.BasePresenter;
import com.nd.sdp.android.appraise.constract.AppraisalListView;
import com.nd.sdp.android.appraise.model.AppraiseGatewayRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 一个页签的评价列表, 按页加载
 */
public class AppraisalListPresenter extends BasePresenter<AppraisalListView> {
    /**
     * Page size sent with every request from this presenter.
     */
    public static final int PAGE_SIZE = 20;
    private final AppraiseGatewayRepository mRepository;

    public AppraisalListPresenter(AppraiseGatewayRepository repository) {
        mRepository = repository;
    }

    /**
     * Each call is independent. Loading page 2 does not require page 1 to have finished, so
     * responses can reach the view in any order.
     */
    public void load(String bizId, String objectId, String userId, int containerType, String listType, final int page) {
        addDisposable(mRepository.getAppraisalList(bizId, objectId, userId, containerType, listType, page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (getView() != null) {
                        getView().showList(list, page > 1);
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().showListError(e.getMessage());
                    }
                }));
    }
}
