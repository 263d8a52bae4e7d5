/*
 * Loads the segments of one replay page by page, fetching on an IO thread and delivering to the
 * view on the main thread. An offset of zero replaces both the cached list and the view's
 * contents, and any other offset appends to both. The subscription field doubles as a busy flag: a
 * request made while one is in flight is dropped, and the field is cleared in both the success and
 * the error callback.
 */
package com.nd.sdp.live.core.list.presenter.imp;

import com.nd.sdp.live.core.list.bean.ReplaySegmentList;
import com.nd.sdp.live.core.list.dao.ReplySegmentListDao;
import com.nd.sdp.live.core.list.presenter.ReplaySegmentContract;
import com.nd.sdp.live.core.play.entity.ReplaySegment;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ReplaySegmentPresenter implements ReplaySegmentContract.Presenter {

    private String replayID;

    private ReplaySegmentContract.View view;
    private Subscription getListSubscription;
    private ReplySegmentListDao dao;

    private List<ReplaySegment> items;


    public ReplaySegmentPresenter(String replayID, ReplaySegmentContract.View view) {
        this.replayID = replayID;
        this.view = view;
        this.dao = new ReplySegmentListDao();
    }

    @Override
    public void requestSegmentList(final int offset) {
        if(getListSubscription == null) {
            getListSubscription = dao.getListData(replayID, offset)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ReplaySegmentList>() {
                        @Override
                        public void call(ReplaySegmentList list) {
                            if(view != null && list != null && list.items != null) {
                                if(offset == 0) {
                                    items = list.items;
                                    view.setSegmentList(list.items);
                                } else {
                                    // Appending relies on an earlier offset-0 response having set
                                    // items.
                                    items.addAll(list.items);
                                    view.addSegmentList(list.items);
                                }

                                // A page shorter than 10 entries is taken as the last one, so 7
                                // items trigger notifyNoMore while exactly 10 do not.
                                if(list.items.size() < 10){
                                    view.notifyNoMore();
                                }
                            }
                            // Cleared even when the page was null or the view was gone, so the
                            // next request is not blocked.
                            getListSubscription = null;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if(view != null) {
                                view.requestListError();
                            }
                            getListSubscription = null;
                        }
                    });
        }
    }

    @Override
    public int getSegmentSize() {
        // Reports 0 until the first page arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public void destroy() {

    }
}
