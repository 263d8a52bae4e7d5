/*
 * Polls the online member count for broadcast bid and passes the real count to the view. One DAO,
 * built in the constructor, serves both an immediate fetch and a 60000 ms poller.
 * startRequestMember starts them and stopRequestMember cancels the poller. destroy does nothing,
 * so polling keeps running until stopRequestMember is called.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter.imp;

import com.nd.sdp.livepush.core.mlivepush.dao.GetOnlineMemberDao;
import com.nd.sdp.livepush.core.mlivepush.dao.resp.OnlineMemberResp;
import com.nd.sdp.livepush.core.mlivepush.presenter.LiveInteractionFragmentContract;

import rx.Subscription;
import rx.functions.Action1;

public class LiveInteractionFragmentPresenter implements LiveInteractionFragmentContract.Presenter {
    private final String TAG = LiveInteractionFragmentPresenter.class.getSimpleName();

    /**
     * Built once for bid and reused by every fetch, immediate or polled.
     */
    private GetOnlineMemberDao dao;


    private LiveInteractionFragmentContract.View callback;

    /**
     * Holds only the poller. It is null before the first start and after a stop.
     */
    private Subscription subscription;

    private String bid;

    public LiveInteractionFragmentPresenter(LiveInteractionFragmentContract.View callback, String bid) {
        this.callback = callback;
        this.bid = bid;
        dao = new GetOnlineMemberDao(bid);
    }

    @Override
    public void destroy() {

    }


    /**
     * One immediate fetch runs, then polling every 60000 ms; errors are ignored. The check stops
     * repeated calls from adding pollers; a poller that an error ended starts again on the next
     * call. Only the poller is kept, so stopRequestMember does not cancel the immediate fetch.
     */
    @Override
    public void startRequestMember() {
        if(subscription == null || subscription.isUnsubscribed()){
            dao.getObservable(null).subscribe(new Action1<OnlineMemberResp>() {
                @Override
                public void call(OnlineMemberResp onlineMemberResp) {
                    // A null response, or a view that has been cleared, skips the refresh
                    // silently.
                    if(callback != null && onlineMemberResp != null){
                        callback.refreshLiveMember(onlineMemberResp.getRealNum());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
            subscription = dao.getObservableByPolling(60000,null)
                .subscribe(new Action1<OnlineMemberResp>() {
                    @Override
                    public void call(OnlineMemberResp onlineMemberResp) {
                        if(callback != null && onlineMemberResp != null){
                            callback.refreshLiveMember(onlineMemberResp.getRealNum());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        }

    }

    @Override
    public void stopRequestMember() {
        // Setting the field to null makes the next startRequestMember pass its check and start a
        // new poller.
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
