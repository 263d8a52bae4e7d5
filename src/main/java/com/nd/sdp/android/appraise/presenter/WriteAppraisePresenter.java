/*
 * Drives the write-appraisal screen through four independent repository calls. Each runs on the io
 * scheduler, posts its result to the main thread, and drops the result when the view is gone. The
 * page builds its form from getBizTemplates and obtains a session with startUpload. It then calls
 * commitAppraise for a new appraisal or commitAppraiseEdit for an existing one. Every subscription
 * is registered with addDisposable, so the base presenter can dispose of them.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.android.appraise.base.BasePresenter;
import com.nd.sdp.android.appraise.constract.WriteAppraiseView;
import com.nd.sdp.android.appraise.model.AppraiseGatewayRepository;
import com.nd.sdp.android.appraise.model.remote.request.AppraiseCommitRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 写评价: 取模板, 取上传会话, 提交或修改评价
 */
public class WriteAppraisePresenter extends BasePresenter<WriteAppraiseView> {
    private final AppraiseGatewayRepository mRepository;

    public WriteAppraisePresenter(AppraiseGatewayRepository repository) {
        mRepository = repository;
    }

    /**
     * Shows loading before the request; on failure, only showError is called, with no details
     * passed along.
     */
    public void getBizTemplates(String bizId) {
        if (getView() != null) {
            getView().showLoading();
        }
        addDisposable(mRepository.getBizTemplates(bizId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(templates -> {
                    if (getView() != null) {
                        getView().show(templates);
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().showError();
                    }
                }));
    }

    /** 先取上传会话, 再由页面上传附件并提交 */
    public void startUpload() {
        // A failed session request is reported through commitAppraiseFailed, so the page treats it
        // the same as a failed commit.
        addDisposable(mRepository.getUploadSession()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(session -> {
                    if (getView() != null) {
                        getView().getUploadSessionSuccess(session);
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().commitAppraiseFailed(e);
                    }
                }));
    }

    /**
     * The emitted value is ignored; each emission triggers commitAppraiseSuccess.
     */
    public void commitAppraise(AppraiseCommitRequest request) {
        addDisposable(mRepository.commitAppraise(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (getView() != null) {
                        getView().commitAppraiseSuccess();
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().commitAppraiseFailed(e);
                    }
                }));
    }

    /**
     * Sends the appraisal id first to editAppraise and reports through the separate edit
     * callbacks, so the page can tell edit results from new commits.
     */
    public void commitAppraiseEdit(AppraiseCommitRequest request, String appraiseId) {
        addDisposable(mRepository.editAppraise(appraiseId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (getView() != null) {
                        getView().editAppraiseSuccess();
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().editAppraiseFailed(e);
                    }
                }));
    }
}
