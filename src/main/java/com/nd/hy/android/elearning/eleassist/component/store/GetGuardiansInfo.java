/*
 * Loads the current user's guardian information, a page of students, from the Zzzc client API and
 * caches it in a local DBFlow table keyed by the user id. getGuardiansInfo saves each non-null
 * response before passing it on, so a later getDbQuery for the same user finds the most recently
 * fetched copy. A null response raises EmptyDataException and nothing is saved.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.PageResultStudentSimpleVo;
import com.nd.hy.android.elearning.eleassist.component.module.PageResultStudentSimpleVo_Table;
import com.nd.hy.android.elearning.eleassist.component.request.exception.EmptyDataException;
import com.nd.hy.android.elearning.eleassist.component.store.base.BaseEleAssistantStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zen.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

public class GetGuardiansInfo extends BaseEleAssistantStore {

    public GetGuardiansInfo(){
        if (false) {  System.out.println(Hack.class);  }
    };

    public static GetGuardiansInfo get(){
        return new GetGuardiansInfo();
    }

    public Observable<PageResultStudentSimpleVo> getGuardiansInfo(){
        // The user id is read here for the request and again in save and getDbQuery; the cached
        // row is found only if all three reads return the same user.
        return getZzzcClientApi().getGuardiansInfo(UCManagerUtil.getUserId()).doOnNext(new Action1<PageResultStudentSimpleVo>() {
            @Override
            public void call(PageResultStudentSimpleVo pageResultStudentSimpleVo) {
                if(pageResultStudentSimpleVo == null){
                    throw new EmptyDataException();
                }
                save(pageResultStudentSimpleVo);
            }
        });
    }

    /**
     * Overwrites the object's key with the current user id, which is the column getDbQuery filters
     * on.
     */
    public void save(PageResultStudentSimpleVo pageResultStudentSimpleVo){
        pageResultStudentSimpleVo.setKey(UCManagerUtil.getUserId());
        DbflowBrite.save(pageResultStudentSimpleVo, new PageResultStudentSimpleVo[0]);
    }

    public PageResultStudentSimpleVo getDbQuery(){
        return new Select().from(PageResultStudentSimpleVo.class)
                .where(PageResultStudentSimpleVo_Table.key.eq(UCManagerUtil.getUserId()))
                .querySingle();

    }
}
