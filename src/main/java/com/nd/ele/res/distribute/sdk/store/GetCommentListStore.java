/*
 * Fetches one page of comments for a commodity from the client API and caches only the first page
 * locally under that commodity id. bindList queries the cached row back as an observable. A null
 * response is thrown as EmptyDataException inside doOnNext, so subscribers receive it as an error
 * rather than a value.
 */
package com.nd.ele.res.distribute.sdk.store;

import com.nd.ele.res.distribute.sdk.module.CommentListVo;
import com.nd.ele.res.distribute.sdk.module.CommentListVo_Table;
import com.nd.ele.res.distribute.sdk.request.exception.EmptyDataException;
import com.nd.ele.res.distribute.sdk.store.base.BaseResDistributeStore;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zen.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

public class GetCommentListStore extends BaseResDistributeStore {

    public static GetCommentListStore get() {
        return new GetCommentListStore();
    }

    public Observable<CommentListVo> createOrderStore(final String commodityId, final int page, int size) {
        return getClientApi().getCommentList(commodityId, page, size).doOnNext(new Action1<CommentListVo>() {
            @Override
            public void call(CommentListVo commentListVo) {
                if (commentListVo == null) {
                    throw new EmptyDataException();
                }
                // Only page 1 is stored. For example, a request for page 2 emits its result but
                // leaves the cached first page as it was.
                if (page == 1) {
                    save(commentListVo, commodityId);
                }
            }
        });
    }

    public void save(CommentListVo data, String commodityId) {
        // The commodity id is set on the value before saving because createQuery selects rows by
        // this column.
        data.setCommodityId(commodityId);
        DbflowBrite.save(data);
    }

    private BaseModelQueriable<CommentListVo> createQuery(String commodityId) {
        return new Select().from(CommentListVo.class).where(
                CommentListVo_Table.commodityId.eq(commodityId));
    }

    public Observable<CommentListVo> bindList(String commodityId) {
        return DbflowBrite.Query
                .from("EleResDistributeDataBase",
                        "CommentListVo",
                        CommentListVo.class)
                .sql(createQuery(commodityId).getQuery())
                .querySingle();

    }
}
