// Stand-in for the maker's e-learning page delegate: ties a page's Rx streams to its life and tells
// the page when it is ready and resumed.
package com.nd.hy.android.hermes.frame.view;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPageDelegate {
    private final PublishSubject<Void> destroyed = PublishSubject.create();
    private Runnable readyResume;

    public void setOnReadyResume(Runnable readyResume) {
        this.readyResume = readyResume;
    }

    /** Called when the page resumes: a plain page is ready at once. */
    public void onResume() {
        if (readyResume != null) {
            readyResume.run();
        }
    }

    public void onDestroy() {
        destroyed.onNext(null);
    }

    public <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return observable.takeUntil(destroyed);
    }
}
