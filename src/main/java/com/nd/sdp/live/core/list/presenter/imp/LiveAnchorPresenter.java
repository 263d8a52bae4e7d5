/*
 * Loads the profile of one anchor and hands it to a LiveAnchorContract view. requestAnchorUserInfo
 * queries follows data for owner_id, and getAnchorUserObservable then merges in the user-center
 * record. That record supplies the nickname, gender and area codes; any area codes are turned into
 * a space-joined area string through a region query. The chain runs on the io scheduler and
 * delivers its result or error message on the Android main thread. getAnchorUserSubscription also
 * serves as an in-flight guard, shared by the request, its callbacks and destroy.
 */
package com.nd.sdp.live.core.list.presenter.imp;

import android.content.res.Resources;
import android.util.Pair;

import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.bean.AnchorUser;
import com.nd.sdp.live.core.list.bean.ProvinceCity;
import com.nd.sdp.live.core.list.dao.FollowsBatchQueryDao;
import com.nd.sdp.live.core.list.dao.RegionsBatchQueryDao;
import com.nd.sdp.live.core.list.dao.req.FollowsBatchQueryReq;
import com.nd.sdp.live.core.list.dao.req.RegionsBatchQueryReq;
import com.nd.sdp.live.core.list.dao.resp.FollowsBatchQueryResp;
import com.nd.sdp.live.core.list.dao.resp.RegionsBatchQueryResp;
import com.nd.sdp.live.core.list.presenter.LiveAnchorContract;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 描述:主播详情
 * <p/>
 */
public class LiveAnchorPresenter implements LiveAnchorContract.Presenter
{
    /**
     * Used both as the single user id in the follows query and as the id for the user-center
     * lookup.
     */
    private long owner_id;
    /**
     * View that receives the loaded AnchorUser or the failure message; each callback checks it for
     * null first.
     */
    private LiveAnchorContract.View callback;
    /**
     * Subscription of the load in progress, or null when none is running. A load starts only while
     * this is null, and the success and error callbacks reset it.
     */
    private Subscription getAnchorUserSubscription;
    private Resources res;

    public LiveAnchorPresenter(long owner_id, LiveAnchorContract.View callback, Resources res)
    {
        this.owner_id = owner_id;
        this.callback = callback;
        this.res = res;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * Unsubscribes a running load so its callbacks no longer reach the view. The field is left
     * non-null, so requestAnchorUserInfo does nothing after destroy.
     */
    @Override
    public void destroy()
    {
        if (getAnchorUserSubscription != null && !getAnchorUserSubscription.isUnsubscribed())
        {
            getAnchorUserSubscription.unsubscribe();
        }
    }

    /**
     * Skipped when there is no view or a load is already running. The work is subscribed on the io
     * scheduler and observed on the main thread, so the view is only touched there.
     */
    @Override
    public void requestAnchorUserInfo()
    {
        if (callback != null && getAnchorUserSubscription == null)
        {
            // The follows query takes a list, so the single owner id is wrapped in a one-element
            // list.
            ArrayList<Long> userIds = new ArrayList<>();
            userIds.add(owner_id);
            FollowsBatchQueryReq followsBatchQueryReq = new FollowsBatchQueryReq(userIds);
            getAnchorUserSubscription = new FollowsBatchQueryDao().getObservable(followsBatchQueryReq)
                    .flatMap(new Func1<FollowsBatchQueryResp, Observable<AnchorUser>>()
                    {
                        {
                            if (Boolean.FALSE)
                            {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Observable<AnchorUser> call(FollowsBatchQueryResp followsBatchQueryResp)
                        {
                            // The response may be null or have no items; getAnchorUserObservable
                            // handles both cases.
                            return getAnchorUserObservable(followsBatchQueryResp, owner_id);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<AnchorUser>()
                               {
                                   {
                                       if (Boolean.FALSE)
                                       {
                                           System.out.println(Hack.class);
                                       }
                                   }

                                   @Override
                                   public void call(AnchorUser anchorUser)
                                   {
                                       // A null AnchorUser is not passed on, but the guard is
                                       // still cleared so a later request can start.
                                       if (callback != null && anchorUser != null)
                                       {
                                           callback.setAnchorUserInfo(anchorUser);
                                       }

                                       getAnchorUserSubscription = null;
                                   }
                               },
                            new Action1<Throwable>()
                            {
                                {
                                    if (Boolean.FALSE)
                                    {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(Throwable throwable)
                                {
                                    // Only the throwable's message reaches the view, for example
                                    // that of a DaoException from the user-center lookup. Clearing
                                    // the guard afterwards allows a retry.
                                    if (callback != null && throwable != null)
                                    {
                                        callback.loadAnchorUserFail(throwable.getMessage());
                                    }

                                    getAnchorUserSubscription = null;
                                }
                            });
        }
    }

    /**
     * Builds the AnchorUser for userId in two stages. The create stage fills it from the follows
     * response and the user-center record and pairs it with the user's area codes. The flatMap
     * stage then turns those codes into area text through a region query, or skips that query when
     * there are no codes.
     */
    private Observable<AnchorUser> getAnchorUserObservable(FollowsBatchQueryResp resp, long userId)
    {
        return Observable
                .create(new Observable.OnSubscribe<Pair<AnchorUser, List<String>>>()
                {
                    {
                        if (Boolean.FALSE)
                        {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super Pair<AnchorUser, List<String>>> subscriber)
                    {

                        // Stays empty when the user record is missing or has no area, which makes
                        // the next stage skip the region query.
                        List<String> areaList = new ArrayList<>();
                        AnchorUser anchorUser = null;
                        // With no follows item, a blank AnchorUser is used so the user-center
                        // fields can still be filled in.
                        if (resp == null || ListUtils.isEmpty(resp.items))
                        {
                            anchorUser = new AnchorUser();
                        }
                        else
                        {
                            anchorUser = resp.items.get(0);
                        }

                        try
                        {
                            // User-center lookup for userId, running on the io scheduler. A
                            // DaoException thrown here is passed to onError below.
                            User user = UCManager.getInstance().getUserById(userId,"",false);

                            // Without a user record, the AnchorUser is emitted as it came from the
                            // follows response, without a userId set and with no area codes.
                            if (user == null)
                            {
                                subscriber.onNext(new Pair<AnchorUser, List<String>>(anchorUser, areaList));
                                return;
                            }

                            // Setting this here means a blank AnchorUser also carries the anchor's
                            // id.
                            anchorUser.setUserId(userId);

                            anchorUser.setNickName(user.getNickName());
                            if (user.getOrgExinfo().get("gender") != null)
                            {
                                // The extra-info value may be any object. Joining it to an empty
                                // string turns it into text before parsing, so both 1 and "1" give
                                // 1.
                                int gender = Integer.parseInt("" + user.getOrgExinfo().get("gender"));
                                anchorUser.setGender(gender);
                            }

                            //地址
                            if (user.getOrgExinfo().get("area") != null)
                            {
                                String areaCode = user.getOrgExinfo().get("area").toString();
                                // A comma list is split into separate codes, so "A,B" gives A and
                                // B. String.split drops trailing empty pieces, but an empty piece
                                // between two commas is kept.
                                if (areaCode.contains(","))
                                {
                                    String[] areaStrs = areaCode.split(",");
                                    for (int i = 0; i < areaStrs.length; i++)
                                    {
                                        areaList.add(areaStrs[i]);
                                    }
                                }
                                else if (!areaCode.isEmpty())
                                {
                                    areaList.add(areaCode);
                                }
                            }

                            subscriber.onNext(new Pair<AnchorUser, List<String>>(anchorUser, areaList));
                        }
                        catch (DaoException e)
                        {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }

                        subscriber.onCompleted();
                    }
                })
                .flatMap(new Func1<Pair<AnchorUser, List<String>>, Observable<AnchorUser>>()
                {
                    {
                        if (Boolean.FALSE)
                        {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<AnchorUser> call(final Pair<AnchorUser, List<String>> anchorUserListPair)
                    {
                        final AnchorUser user = anchorUserListPair.first;
                        final List<String> areaList = anchorUserListPair.second;

                        // With no area codes, the user is passed on unchanged and its area is
                        // never set.
                        if (ListUtils.isEmpty(areaList))
                        {
                            return Observable.just(user);
                        }
                        else
                        {
                            // All codes go out in one batch region request, whose items supply the
                            // place names.
                            final RegionsBatchQueryReq regionsBatchQueryReq = new RegionsBatchQueryReq(areaList);
                            return new RegionsBatchQueryDao().getObservable(regionsBatchQueryReq)
                                    .flatMap(new Func1<RegionsBatchQueryResp, Observable<AnchorUser>>()
                                    {
                                        {
                                            if (Boolean.FALSE)
                                            {
                                                System.out.println(Hack.class);
                                            }
                                        }

                                        @Override
                                        public Observable<AnchorUser> call(RegionsBatchQueryResp regionsBatchQueryResp)
                                        {
                                            // Each returned item adds its cityName and a space, in
                                            // list order, and trim then removes the final space.
                                            // For example, items named P and C give the area "P
                                            // C". A null response or null items leave the area as
                                            // an empty string.
                                            StringBuffer areaBuf = new StringBuffer();
                                            if (regionsBatchQueryResp != null && regionsBatchQueryResp.items != null)
                                            {
                                                for (int i = 0; i < regionsBatchQueryResp.items.size(); i++)
                                                {
                                                    ProvinceCity provinceCity = regionsBatchQueryResp.items.get(i);
                                                    areaBuf.append(provinceCity.cityName).append(" ");
                                                }
                                            }

                                            user.setArea(areaBuf.toString().trim());

                                            return Observable.just(user);
                                        }
                                    })
                                    .subscribeOn(Schedulers.io());
                        }

                    }
                })
                .subscribeOn(Schedulers.io());

    }
}
