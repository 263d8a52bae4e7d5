/*
 * Sends an appointment request for a live broadcast only when that broadcast has not yet begun.
 * getObservable fetches the broadcast details and the server time, pairs them with zip, then
 * compares the broadcast's begin time with the server time. If the start lies in the future, it
 * sends a request carrying the isSubscribe flag through AppointBroadcastDao. Otherwise it emits a
 * single null and completes without a request. Each call replaces the broadcast query DAO, while
 * the appoint and server-time DAOs are shared by all calls on the same instance.
 */
package com.nd.sdp.live.core.list.dao;

import android.util.Pair;

import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.dao.req.AppointBroadcastReq;
import com.nd.sdp.live.core.list.dao.resp.AppointBroadcastResp;
import com.nd.sdp.live.core.mmyzone.dao.GetServerTimeDao;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;
import com.nd.sdp.live.core.play.dao.VideoLiveBroadcastQueryDao;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

import java.text.ParseException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 预约直播，只对尚未开始的直播发起预约请求
 */
public class AppointBroadcastWithJudgeDao {

    private AppointBroadcastDao appointBroadcastDao = new AppointBroadcastDao();

    private GetServerTimeDao getServerTimeDao = new GetServerTimeDao();

    private VideoLiveBroadcastQueryDao videoLiveBroadcastDao;

    public AppointBroadcastWithJudgeDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<AppointBroadcastResp> getObservable(String bid, boolean isSubscribe) {

        // A new query DAO is created on each call because the broadcast id goes to its
        // constructor. String.valueOf leaves bid unchanged, except that a null bid becomes the
        // text "null".
        videoLiveBroadcastDao = new VideoLiveBroadcastQueryDao(String.valueOf(bid));

        // zip waits for one item from each source and emits them together as a Pair. If either
        // source errors, the combined stream errors and no appointment is attempted.
        return Observable.zip(videoLiveBroadcastDao.getObservable(),
                getServerTimeDao.getObservable(null),
                new Func2<VideoLiveBroadcast, GetServerTimeResp, Pair<VideoLiveBroadcast, GetServerTimeResp>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Pair<VideoLiveBroadcast, GetServerTimeResp> call(VideoLiveBroadcast videoLiveBroadcast,
                                                                            GetServerTimeResp getServerTimeResp) {
                        return new Pair<VideoLiveBroadcast, GetServerTimeResp>(videoLiveBroadcast, getServerTimeResp);
                    }
                })
                .flatMap(new Func1<Pair<VideoLiveBroadcast, GetServerTimeResp>, Observable<AppointBroadcastResp>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<AppointBroadcastResp> call(Pair<VideoLiveBroadcast, GetServerTimeResp> pair) {

                        long serverTime = pair.second.getServer_time();

                        long startTime = 0;



                        // A parse failure only prints the stack trace and leaves startTime at 0.
                        // Unless the server time is negative, the broadcast then counts as
                        // started, so no request is sent.
                        try {

                            startTime = TimeUtils.getMillis(pair.first.getBegin_time(),"yyyy-MM-dd'T'HH:mm:ss.SSSz");

                        } catch (ParseException e) {

                            e.printStackTrace();

                        }

                        Observable<AppointBroadcastResp> observable ;

                        // Both values are compared as raw longs, so they must share a unit. The
                        // test is strictly greater: a start of 5000 against a server time of 4000
                        // sends the request, while 4000 against 4000 emits null.
                        if(startTime > serverTime) {

                            //开始时间大于当前的服务器时间，说明是未开始的直播

                            AppointBroadcastReq req = new AppointBroadcastReq(isSubscribe);

                            // The bid comes from the fetched broadcast, not from the bid argument,
                            // and is set on the shared DAO just before the request.
                            appointBroadcastDao.setBid(String.valueOf(pair.first.getBid()));

                            observable = appointBroadcastDao.getObservable(req);

                        } else {

                            //开始时间小于服务器当前时间，已经开始的直播，不需要进行预约

                            observable = Observable.create(new Observable.OnSubscribe<AppointBroadcastResp>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(Subscriber<? super AppointBroadcastResp> subscriber) {
                                    // Emits one null and then completes, so subscribers
                                    // must accept a null response as the started-broadcast case.
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                }
                            });
                        }

                        return observable;
                    }
                });
    }
}
