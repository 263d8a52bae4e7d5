package com.nd.sdp.android.todoui.presenter.impl;

import android.content.Context;

import com.nd.sdp.android.todosdk.data.TDLImageFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.params.TDLFileProgress;
import com.nd.sdp.android.todoui.presenter.ITDLTaskPicThumbDownloadPresenter;
import com.nd.smartcan.content.CsManager;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图片附件缩略图下载
 */
public class TDLTaskPicThumbDownloadPresenter implements ITDLTaskPicThumbDownloadPresenter {

    private IView mView;
    private Subscription mDownloadSub;

    public TDLTaskPicThumbDownloadPresenter(Context context, IView view) {
        mView = view;
    }

    @Override
    public void downloadThumb(TDLTask task, final TDLImageFile file, CsManager.CS_FILE_SIZE size) {
        if (mDownloadSub != null) {
            mDownloadSub.unsubscribe();
        }
        mView.onDownloadThumbStart(file);
        mDownloadSub = task.getDownloadThumbObservable(file, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TDLFileProgress>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.onDownloadThumbFaild(file, e);
                        }
                    }

                    @Override
                    public void onNext(TDLFileProgress progress) {
                        if (mView == null) {
                            return;
                        }
                        if (progress.getProgress() >= 100) {
                            mView.onDownloadThumbSuccess(file);
                        } else {
                            mView.onDownloadThumbProgress(file, progress);
                        }
                    }
                });
    }

    @Override
    public void quit() {
        if (mDownloadSub != null) {
            mDownloadSub.unsubscribe();
        }
        mView = null;
    }
}
