/*
 * Queries the service API for a user's role state and current roles, with each request scoped by
 * the tenant code from the app configuration. The tenant code is read again on every call, just
 * before the request is built. getRoleStateStore turns a null response into EmptyDataException,
 * while getCurrentRoleStore passes each response through unchanged.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.PageResultUserRoleVo;
import com.nd.hy.android.elearning.eleassist.component.module.RoleResult;
import com.nd.hy.android.elearning.eleassist.component.request.exception.EmptyDataException;
import com.nd.hy.android.elearning.eleassist.component.store.base.BaseEleAssistantStore;
import com.nd.hy.android.elearning.eleassist.component.utils.AppFactoryConfWrapper;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Action1;

public class GetRoleStateStore extends BaseEleAssistantStore {

    public GetRoleStateStore() {
        if (false) {  System.out.println(Hack.class);  }
    }

    public static GetRoleStateStore get() {
        return new GetRoleStateStore();
    }

    public Observable<RoleResult> getRoleStateStore(String userId) {
        // Read on each call rather than stored, so a configuration change applies to the next
        // request.
        String tenantCode = AppFactoryConfWrapper.get().getTenantCodeByConfigure();
        return getServiceClientApi().getRoleStateStore(userId,tenantCode).doOnNext(new Action1<RoleResult>() {
            @Override
            public void call(RoleResult o) {
                if (o == null) {
                    throw new EmptyDataException();
                }
            }
        });

    }

    public Observable<PageResultUserRoleVo> getCurrentRoleStore(String userId) {
        String tenantCode = AppFactoryConfWrapper.get().getTenantCodeByConfigure();
        // This doOnNext action is empty, so the API's response reaches the subscriber as it is,
        // null included.
        return getServiceClientApi().getCurrentRoleStore(userId, tenantCode).doOnNext(new Action1<PageResultUserRoleVo>() {
            @Override
            public void call(PageResultUserRoleVo o) {

            }
        });
    }
}
