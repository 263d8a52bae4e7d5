package com.nd.sdp.android.todoui.presenter.impl;

import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.params.TDLFileProgress;
import com.nd.sdp.android.todoui.presenter.ITDLTaskFileDownloadPresenter;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *@brief 任务文件下载的实现类
 */
public class TDLTaskFileDownloadPresenter implements ITDLTaskFileDownloadPresenter {

    private ITDLTaskFileDownloadPresenter.IView mIView;
    private Subscription mDownloadSub;

    public TDLTaskFileDownloadPresenter(ITDLTaskFileDownloadPresenter.IView iView) {
        mIView = iView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void downloadFile(TDLTask task, final TDLFile tdlBaseFile) {

        if(mDownloadSub != null){
            mDownloadSub.unsubscribe();
        }

        //开始下载
        mIView.onPrepareDownload();
        mDownloadSub = task.getDownloadFileObservable(tdlBaseFile)
            .subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
            .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
            .subscribe(new Subscriber<TDLFileProgress>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCompleted() {
               /* no op */
                }

                @Override
                public void onError(Throwable e) {
                    mIView.onDownloadFail(tdlBaseFile, e);
                }

                @Override
                public void onNext(TDLFileProgress tdlFileProgress) {
                    if (100 == tdlFileProgress.getProgress()) {
                        mIView.onDownloadSuccess(tdlFileProgress.getFile());
                    } else {
                        mIView.onDownloadProgress(tdlFileProgress);
                    }

                }
            });
    }

    @Override
    public void quit(){
        if(mDownloadSub != null){
            mDownloadSub.unsubscribe();
        }
        mIView = null;
    }

}
