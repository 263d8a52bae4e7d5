/*
 * Keeps the current role per user in a shared-preferences cache under role_ plus the user id. The
 * role is resolved by first asking the e101-role component through a synchronous event, then
 * falling back to the cached value.
 */
package com.nd.hy.android.elearning.eleassist.component.utils;

import android.content.Context;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class CurrentRoleCache {
    private static final String CACHE_NAME = "CurrentRoleCache";
    public static final String CurrentRoleCache = "CurrentRoleCache";
    private static final String KEY =  "role";

    /**
     * Created when the class loads, so AppContextUtil must already hold a context before any
     * method here is first called.
     */
    private static final SharedPrefCache<String, String> currentRoleSp
            = new SharedPrefCache<>(AppContextUtil.getContext(), CACHE_NAME, String.class);

    public static void save(String userId, String role) {
        currentRoleSp.remove("role_"+userId);
        currentRoleSp.put("role_"+userId, role);
    }

    /**
     * A missing entry gives an empty string, never null.
     */
    public static String getTole(String userId) {
        String key = "role_"+userId;
        String role = currentRoleSp.get(key);
        return (role == null) ? "" : role;
    }
    public static String getToleByEvent(Context context,String userId) {
        boolean isExistE101Role = AppFactory.instance().componentExist("com.nd.sdp.component.e101-role");
        if (isExistE101Role){
            MapScriptable[] result = AppFactory.instance().triggerEventSync(context, "EVENT_QUERY_CURRENT_ROLE_NEW", null);
            // Only a first result whose is_success is Boolean.TRUE supplies the role; a false or
            // missing flag falls through to the cached role.
            if (result!=null && result[0]!=null){
                MapScriptable mapScriptable = result[0];
                if (mapScriptable.get("is_success")==null && mapScriptable.get("role")==null){}else{
                    Boolean isSuccess = (Boolean) mapScriptable.get("is_success");
                    Ln.d("getToleByEvent:isSuccess："+isSuccess);
                    if (Boolean.TRUE.equals(isSuccess)){
                        return (String) mapScriptable.get("role");
                    }
                }
            }
        }
        return getTole(userId);
    }

    /**
     * Clears the roles of all users, not only the current one.
     */
    public static void clean() {
        currentRoleSp.clear();
    }
}
