/*
 * Reads and updates user info, and records agreement to the disclaimer, through the service API.
 * Each call is scoped by the tenant code read from the app configuration at the time of the call.
 * getUsersInfo turns a null response into EmptyDataException, setUsersInfo sends userInfoVo and
 * returns the server's reply unchecked, and putDisclaimerConfigs takes the logged-in user's id
 * instead of a parameter.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.UserInfoVo;
import com.nd.hy.android.elearning.eleassist.component.request.exception.EmptyDataException;
import com.nd.hy.android.elearning.eleassist.component.store.base.BaseEleAssistantStore;
import com.nd.hy.android.elearning.eleassist.component.utils.AppFactoryConfWrapper;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;

import rx.Observable;
import rx.functions.Action1;

public class GetUserInfoStore extends BaseEleAssistantStore{

    public GetUserInfoStore(){
        if (false) {  System.out.println(Hack.class);  }
    };

    public static GetUserInfoStore get() {
        return new GetUserInfoStore();
    }

    public Observable<UserInfoVo> getUsersInfo(String userId){
        String tenantCode = AppFactoryConfWrapper.get().getTenantCodeByConfigure();
        return getServiceClientApi().getUsersInfo(userId,tenantCode).doOnNext(new Action1<UserInfoVo>() {
            @Override
            public void call(UserInfoVo o) {
                if (o == null) {
                    throw new EmptyDataException();
                }
            }
        });
    }
    public  Observable<UserInfoVo> setUsersInfo(String userId,UserInfoVo userInfoVo){
        String tenantCode = AppFactoryConfWrapper.get().getTenantCodeByConfigure();
        // The doOnNext action is empty, so the reply passes through unchanged, null included.
        return getServiceClientApi().putUsersInfo(userId,tenantCode,userInfoVo).doOnNext(new Action1<UserInfoVo>() {
            @Override
            public void call(UserInfoVo o) {

            }
        });
    }

    /**
     * Tells the server the current user agreed to the disclaimer of this version.
     */
    public Observable<Void> putDisclaimerConfigs(String version) {
        String tenantCode = AppFactoryConfWrapper.get().getTenantCodeByConfigure();
        // The request body is a one-entry map, so for version "2" the server receives the key
        // "version" with the value "2"; the Void result carries no data, and subscribers learn
        // only success or failure.
        return getServiceClientApi().putDisclaimerConfigs(UCManagerUtil.getUserId(), tenantCode,
                Collections.singletonMap("version", version));
    }
}
