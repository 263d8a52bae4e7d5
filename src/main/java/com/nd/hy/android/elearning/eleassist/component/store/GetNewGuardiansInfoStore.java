/*
 * Fetches the current user's children from the Ke client API, wraps the list in a
 * GuardianDetailList keyed by the user id, stores it in a local DBFlow table and emits the
 * wrapper. The list passes through two steps: doOnNext checks it for null and saves one wrapper,
 * then flatMap builds another wrapper from the same list for the subscriber. getDbQuery reads the
 * cached row once, and bindGuardianDetailListVo offers it as an Observable from the
 * eleAssistDatabaseNew database.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.GuardianDetailList;
import com.nd.hy.android.elearning.eleassist.component.module.GuardianDetailList_Table;
import com.nd.hy.android.elearning.eleassist.component.module.GuardianDetailVo;
import com.nd.hy.android.elearning.eleassist.component.request.exception.EmptyDataException;
import com.nd.hy.android.elearning.eleassist.component.store.base.BaseEleAssistantStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zen.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetNewGuardiansInfoStore extends BaseEleAssistantStore{

    public GetNewGuardiansInfoStore(){
        if (false) {  System.out.println(Hack.class);  }
    };

    public static GetNewGuardiansInfoStore get(){
        return new GetNewGuardiansInfoStore();
    }

    public Observable<GuardianDetailList> getGuardiansInfo(){
        return getKeClientApi().getGuardianChildren(UCManagerUtil.getUserId())
                .doOnNext(new Action1<List<GuardianDetailVo>>() {
            @Override
            public void call(List<GuardianDetailVo> relationVoV2List) {
                // Throwing here ends the stream with an error, so for a null list nothing is saved
                // and flatMap never runs.
                if(relationVoV2List==null){
                    throw new EmptyDataException();
                }
                // Key and items together make up the cached row; the key is the user id read when
                // the response arrives.
                GuardianDetailList result = new GuardianDetailList();
                result.setKey(UCManagerUtil.getUserId());
                result.setItems(relationVoV2List);
                save(result);
            }
        }).flatMap(new Func1<List<GuardianDetailVo>, Observable<GuardianDetailList>>() {
            @Override
            public Observable<GuardianDetailList> call(List<GuardianDetailVo> relationVoV2List) {
                // The emitted wrapper is a different object from the saved one, but it holds the
                // same key and list; an empty list still gives a wrapper with no items.
                GuardianDetailList detailList = new GuardianDetailList();
                detailList.setKey(UCManagerUtil.getUserId());
                detailList.setItems(relationVoV2List);
                return Observable.just(detailList);
            }
        });
    }

    /**
     * The empty array passes no further models to save alongside result.
     */
    public void save(GuardianDetailList result){
        DbflowBrite.save(result, new GuardianDetailList[0]);
    }

    public GuardianDetailList getDbQuery(){
        return new Select().from(GuardianDetailList.class)
                .where(GuardianDetailList_Table.key.eq(UCManagerUtil.getUserId()))
                .querySingle();

    }


    /**
     * The cached children of the current user, again after each save.
     */
    public Observable<GuardianDetailList> bindGuardianDetailListVo() {
        // The SQL for the current user's row is built once here, so the Observable keeps the user
        // id read at this call.
        return DbflowBrite.Query.from("eleAssistDatabaseNew", "GuardianDetailList", GuardianDetailList.class)
                .sql(new Select().from(GuardianDetailList.class).where(GuardianDetailList_Table.key.eq(UCManagerUtil.getUserId())).getQuery())
                .querySingle();
    }
}
