/*
 * Sends the current user's session details to the client API and caches the returned session info
 * locally under the signed-in user's id. bind queries that cached row back as an observable. A
 * null response is thrown as EmptyDataException, so subscribers get an error instead of a value.
 * Each non-null response is saved. Because the cache is keyed only by user id, bind finds data
 * only after getUserSessionsInfo has succeeded for the same user.
 */
package com.nd.ele.res.distribute.sdk.store;

import com.nd.ele.res.distribute.sdk.module.UserSessionBackVo;
import com.nd.ele.res.distribute.sdk.module.UserSessionBackVo_Table;
import com.nd.ele.res.distribute.sdk.module.UserSessionVo;
import com.nd.ele.res.distribute.sdk.request.exception.EmptyDataException;
import com.nd.ele.res.distribute.sdk.store.base.BaseResDistributeStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zen.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

public class GetUserSessionsInfo extends BaseResDistributeStore {

    public static GetUserSessionsInfo get() {
        return new GetUserSessionsInfo();
    }

    public Observable<UserSessionBackVo> getUserSessionsInfo() {
        UserSessionVo userSessionVo = new UserSessionVo();

        // If no user is logged in, or the current user has no user object, the request is still
        // sent with an empty UserSessionVo.
        if (UCManagerUtil.isUserLogin() && UCManager.getInstance().getCurrentUser().getUser() != null)
            userSessionVo.setUser(UCManager.getInstance().getCurrentUser().getUser());

        return getClientApi().getUserSessionsInfo(userSessionVo).doOnNext(new Action1<UserSessionBackVo>() {

            @Override
            public void call(UserSessionBackVo userSessionBackVo) {
                if (userSessionBackVo == null) {
                    throw new EmptyDataException();
                }
                save(userSessionBackVo);
            }
        });
    }

    private void save(UserSessionBackVo userSessionBackVo) {
        // userId is set before saving so that the same-id filter in createQuery matches this row.
        userSessionBackVo.setUserId(UCManagerUtil.getUserId());
        DbflowBrite.save(userSessionBackVo);
    }

    private BaseModelQueriable<UserSessionBackVo> createQuery (){
        return new Select().from(UserSessionBackVo.class).where(
                UserSessionBackVo_Table.userId.eq(UCManagerUtil.getUserId()));
    }

    public Observable<UserSessionBackVo> bind() {
        return DbflowBrite.Query
                .from("EleResDistributeDataBase",
                        "UserSessionBackVo",
                        UserSessionBackVo.class)
                .sql(createQuery().getQuery())
                .querySingle();

    }
}
