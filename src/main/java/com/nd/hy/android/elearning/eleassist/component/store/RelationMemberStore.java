/*
 * Wraps two Zzzc client calls that link a guardian to class members or to one student. A null
 * response becomes an EmptyDataException, so subscribers receive it through onError instead of a
 * null item.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.RelationVo;
import com.nd.hy.android.elearning.eleassist.component.request.exception.EmptyDataException;
import com.nd.hy.android.elearning.eleassist.component.store.base.BaseEleAssistantStore;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;

public class RelationMemberStore extends BaseEleAssistantStore {

    public static RelationMemberStore get() {
        return new RelationMemberStore();
    }

    /**
     * guardianId, classId and the member id list go to the API unchanged; nothing is validated or
     * cached here.
     */
    public Observable<RelationVo> relationsMembers(String guardianId, String classId, ArrayList<String> members) {
        return getZzzcClientApi().relationsMembers(guardianId, classId, members).doOnNext(new Action1<RelationVo>() {
            @Override
            public void call(RelationVo relationVo) {
                if (null == relationVo) {
                    throw new EmptyDataException();
                }
            }
        });
    }

    /**
     * Applies the same null check as relationsMembers, for a single guardian and student pair.
     */
    public Observable<RelationVo> relationsMembersById(String guardianId, String studentId) {
        return getZzzcClientApi().relationsMembersById(guardianId, studentId).doOnNext(new Action1<RelationVo>() {
            @Override
            public void call(RelationVo relationVo) {
                if (null == relationVo) {
                    throw new EmptyDataException();
                }
            }
        });
    }
}
