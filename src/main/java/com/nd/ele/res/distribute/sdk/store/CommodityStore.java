/*
 * Fetches a commodity's details from the client API and caches each non-null result in the local
 * database, tagged with the current user's id. bind queries that cached row back as an observable.
 * Both saving and querying use the user id from UCManagerUtil, so bind finds the row only for the
 * same signed-in user. Subscribing to getCommodityDetail is what fills the cache that bind reads.
 */
package com.nd.ele.res.distribute.sdk.store;

import com.nd.ele.res.distribute.sdk.module.Commodity;
import com.nd.ele.res.distribute.sdk.module.Commodity_Table;
import com.nd.ele.res.distribute.sdk.store.base.BaseResDistributeStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zen.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

public class CommodityStore extends BaseResDistributeStore {

    public static CommodityStore get() {
        return new CommodityStore();
    }

    public Observable<Commodity> getCommodityDetail(String commodityId) {
        return getClientApi().getResDetail(commodityId).doOnNext(new Action1<Commodity>() {
            @Override
            public void call(Commodity commodity) {
                if (commodity != null) {
                    save(commodity);
                }
            }
        });
    }

    private void save(Commodity commodity) {
        // The user id is set before saving so that the user_id filter in createQuery matches this
        // row.
        commodity.setUserId(UCManagerUtil.getUserId());
        DbflowBrite.save(commodity);
    }

    private BaseModelQueriable<Commodity> createQuery(String commodityId) {
        return new Select().from(Commodity.class).where(
                Commodity_Table.user_id.eq(UCManagerUtil.getUserId()),
                Commodity_Table._id.eq(commodityId));
    }

    public Observable<Commodity> bind(String commodityId) {
        return DbflowBrite.Query
                .from("EleResDistributeDataBase",
                        "commodity",
                        Commodity.class)
                .sql(createQuery(commodityId).getQuery())
                .querySingle();

    }
}
