/*
 * Loads a user's data for a commodity from the client API in two ways: an observable that caches
 * each result, and a method that returns the value directly without caching. Cached rows are keyed
 * by the current user's id joined to the commodity id, the same key createQuery filters on. As a
 * result, bind returns what getUserdata last saved for that user and commodity. In the observable
 * path, a null response is raised as EmptyDataException.
 */
package com.nd.ele.res.distribute.sdk.store;

import com.nd.ele.res.distribute.sdk.module.UserSessionBackVo;
import com.nd.ele.res.distribute.sdk.module.UserdataVo;
import com.nd.ele.res.distribute.sdk.module.UserdataVo_Table;
import com.nd.ele.res.distribute.sdk.request.exception.EmptyDataException;
import com.nd.ele.res.distribute.sdk.store.base.BaseResDistributeStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zen.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

public class GetUserdataStore extends BaseResDistributeStore {

    public static GetUserdataStore get() {
        return new GetUserdataStore();
    }

    public Observable<UserdataVo>getUserdata(UserSessionBackVo userSessionBackVo,final String commodityId){
       // The request uses the user id inside the passed session value, while the cache key uses
       // the id from UCManagerUtil. userSessionBackVo and its user must be non-null, or this line
       // throws a NullPointerException.
       return getClientApi().getUserdata(userSessionBackVo.getUser().getId(),commodityId)
               .doOnNext(new Action1<UserdataVo>() {

                   @Override
                   public void call(UserdataVo userdataVo) {
                       if (userdataVo==null){
                           throw new EmptyDataException();
                       }
                       save(userdataVo,commodityId);
                   }
               });
    }

    public UserdataVo getUserdataNoObservable(String commodityId){
        // Returns the API result directly on the calling thread and does not write it to the local
        // cache.
        return getClientApi().getUserdataNoObservable(UCManagerUtil.getUserId(),commodityId);
    }

    private void save(UserdataVo userdataVo, String commodityId) {
        userdataVo.setPrimaryKey(UCManagerUtil.getUserId() + commodityId);
        DbflowBrite.save(userdataVo);
    }

    private BaseModelQueriable<UserdataVo> createQuery (String commodityId){
        return new Select().from(UserdataVo.class).where(
                UserdataVo_Table.primaryKey.eq(UCManagerUtil.getUserId() + commodityId));
    }

    public Observable<UserdataVo> bind(String commodityId) {
        return DbflowBrite.Query
                .from("EleResDistributeDataBase",
                        "UserdataVo",
                        UserdataVo.class)
                .sql(createQuery(commodityId).getQuery())
                .querySingle();
    }
}
