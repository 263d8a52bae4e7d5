/*
 * Fetches one page of praise entries for a commodity from the client API and caches only the first
 * page under that commodity id. bindList queries the cached PraiseListVo row as an observable. A
 * null response becomes an EmptyDataException delivered to subscribers as an error. Pages after
 * the first are emitted without being saved.
 */
package com.nd.ele.res.distribute.sdk.store;

import com.nd.ele.res.distribute.sdk.module.CommentListVo_Table;
import com.nd.ele.res.distribute.sdk.module.PraiseListVo;
import com.nd.ele.res.distribute.sdk.request.exception.EmptyDataException;
import com.nd.ele.res.distribute.sdk.store.base.BaseResDistributeStore;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zen.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

public class GetPraiseListStore extends BaseResDistributeStore {

    public static GetPraiseListStore get() {
        return new GetPraiseListStore();
    }

    public Observable<PraiseListVo>createOrderStore(final String commodityId,final int page,int size){
        return getClientApi().getPraiseList(commodityId,page,size).doOnNext(new Action1<PraiseListVo>() {
            @Override
            public void call(PraiseListVo praiseListVo) {
                if (praiseListVo == null) {
                    throw new EmptyDataException();
                }
                // Only a request whose page equals 1 is stored. Any other page number, including
                // 0, passes through without being cached.
                if (page == 1) {
                    save(praiseListVo, commodityId);
                }
            }
        });
    }

    public void save(PraiseListVo data, String commodityId) {
        // The value is tagged with the commodity id before saving so that the commodityId filter
        // in createQuery can select it.
        data.setCommodityId(commodityId);
        DbflowBrite.save(data);
    }

    private BaseModelQueriable<PraiseListVo> createQuery(String commodityId){
        return new Select().from(PraiseListVo.class).where(CommentListVo_Table.commodityId.eq(commodityId));
    }

    public Observable<PraiseListVo> bindList(String commodityId) {
        return DbflowBrite.Query
                .from("EleResDistributeDataBase",
                        "PraiseListVo",
                        PraiseListVo.class)
                .sql(createQuery(commodityId).getQuery())
                .querySingle();

    }
}
