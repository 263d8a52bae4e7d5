/*
 * Requests class member lists and a guardian's classes through the Zzzc client API, and turns a
 * null response item into an EmptyDataException. Each method returns the API's Observable with a
 * doOnNext check attached, so no request is made until the caller subscribes. The exception then
 * reaches the subscriber's onError.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.ClassMembersVo;
import com.nd.hy.android.elearning.eleassist.component.module.GuardianClassesResult;
import com.nd.hy.android.elearning.eleassist.component.request.exception.EmptyDataException;
import com.nd.hy.android.elearning.eleassist.component.store.base.BaseEleAssistantStore;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Action1;

public class GetClasseMembersStore extends BaseEleAssistantStore {

    public GetClasseMembersStore() {
        if (false) {  System.out.println(Hack.class);  }
    }

    /**
     * Returns a new store on every call; this class declares no fields, so any instance behaves
     * the same.
     */
    public static GetClasseMembersStore get() {
        return new GetClasseMembersStore();
    }

    public Observable<ClassMembersVo> getClasseMembers(String classType, String classId) {
        return getZzzcClientApi().getClasseMembers(classType, classId).doOnNext(new Action1<ClassMembersVo>() {
            @Override
            public void call(ClassMembersVo vo) {
                // Throwing inside doOnNext ends the stream with an error instead of passing null
                // on to subscribers.
                if (vo == null) {
                    throw new EmptyDataException();
                }
            }
        });
    }
    public Observable<GuardianClassesResult> getGuardianclasses(String guardianId) {
        return getZzzcClientApi().getGuardianClasses(guardianId).doOnNext(new Action1<GuardianClassesResult>() {
            @Override
            public void call(GuardianClassesResult vo) {
                if (vo == null) {
                    throw new EmptyDataException();
                }
            }
        });
    }

}
