/*
 * Simulates loading a group's banned info: loadGroupBanned waits two seconds, builds a JSON object
 * with a random type and three to six placeholder members, converts it to GroupBannedInfo with
 * Jackson and passes it to the view. The subscription is kept in a field so quit can cancel a
 * pending load and drop the view reference.
 */
package com.nd.sdp.im.group.banned.ui.presenter.mock;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.group.banned.sdk.bean.GroupBannedInfo;
import com.nd.sdp.im.group.banned.ui.presenter.IGroupBannedInfoPresenter;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 *  Mock presenter that returns random banned info after a delay
 */
public class MockGroupBannedInfoPresenter implements IGroupBannedInfoPresenter {

    private IView mView;

    private Subscription mSubscription;

    public MockGroupBannedInfoPresenter(IView view){

        mView = view;
    }

    @Override
    public void loadGroupBanned() {

        // The subscription is stored so quit can unsubscribe it. The map and subscribe steps below
        // run only once the two-second timer emits.
        mSubscription = Observable.timer(2, TimeUnit.SECONDS)
                .compose(RxJavaUtils.<Long>applyDefaultSchedulers())
                .map(new Func1<Long, GroupBannedInfo>() {
                    @Override
                    public GroupBannedInfo call(Long aLong) {

                        Random random = new Random();

                        // nextInt(4) yields 0 to 3, so the list holds 3 to 6 members. For example,
                        // 2 gives 5 entries, UID-0 through UID-4.
                        int size = random.nextInt(4) + 3;

                        JSONObject jsonObject = new JSONObject();
                        GroupBannedInfo info = null;

                        try {
                            String[] types = {"BL", "WL"};

                            // Picks one of the two type strings with equal chance.
                            jsonObject.put("type", types[random.nextInt(2)]);

                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < size; i++) {
                                JSONObject uriObject = new JSONObject();
                                uriObject.put("uid", "UID-" + i);
                                uriObject.put("duration", -1);
                                jsonArray.put(uriObject);
                            }

                            jsonObject.put("uris", jsonArray);

                            ObjectMapper mapper = new ObjectMapper();
                            // If building or parsing the JSON throws, info stays null and null is
                            // what reaches the view.
                            info = mapper.readValue(jsonObject.toString(), GroupBannedInfo.class);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return info;
                    }
                })
                .subscribe(new Action1<GroupBannedInfo>() {
                    @Override
                    public void call(GroupBannedInfo info) {

                        mView.onLoadGroupBannedSuccess(info);
                    }
                });
    }

    @Override
    public void quit() {

        mView = null;
        // Unsubscribing stops a pending timer, so onLoadGroupBannedSuccess is not called after the
        // view is cleared.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {

            mSubscription.unsubscribe();
        }
        mSubscription = null;
    }
}
