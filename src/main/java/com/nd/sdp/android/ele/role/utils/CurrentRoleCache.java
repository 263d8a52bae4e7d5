/*
 * Keeps, for each user id, the current role and display name in a SharedPreferences-backed cache
 * named "CurrentRoleCache", under keys "role_<uid>" and "name_<uid>". Readers get an empty string
 * instead of null when nothing is stored, and clean wipes the entries of every user at once.
 */
package com.nd.sdp.android.ele.role.utils;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 *
 * 存储当前用户的角色
 */
public class CurrentRoleCache {
    public static final String CurrentRoleCache="CurrentRoleCache";
    private static final String CACHE_NAME = "CurrentRoleCache";
    private static final String KEY = "role";
    private static final String KEY_NAME = "name";
    public static String currentTole="";
    public static String currentName="";
    /**
     * Created once when the class loads, so AppContextUtil must already hold a context at that
     * point.
     */
    private static final SharedPrefCache<String, String> currentRoleSp = new SharedPrefCache<String, String>(AppContextUtil.getContext(), CACHE_NAME, String.class );

    /**
     * 保存当前用户的角色信息
     * @param current_uid 当前用户的UID
     * @param sourceInfo 当前用户的角色信息
     */
    public static void save(String current_uid,String sourceInfo) {
        // Removing before putting leaves only the newest value for this uid.
        currentRoleSp.remove(KEY+"_"+current_uid);
        currentRoleSp.put(KEY+"_"+current_uid, sourceInfo);
    }

    /**
     * 保存当前用户的名字
     * @param current_uid 当前用户的UID
     * @param sourceInfo 当前用户的名字
     */
    public static void saveName(String current_uid,String sourceInfo) {
        currentRoleSp.remove(KEY_NAME+"_"+current_uid);
        currentRoleSp.put(KEY_NAME+"_"+current_uid, sourceInfo);
    }

    /**
     *
     * @param current_uid 当前用户的UID
     * @return 当前用户的名字
     */
    public static String getName(String current_uid){
        String da=currentRoleSp.get(KEY_NAME+"_"+current_uid);
        if(da==null){
            da="";
        }
        return da;
    }
    /**
     * 获取当前用户的角色信息
     * @param current_uid 当前用户的UID
     * @return 当前用户的角色，没有时为空字符串
     */
    public static String getTole(String current_uid) {
        // For example, uid "42" reads key "role_42", and a missing entry comes back as "".
        String da=currentRoleSp.get(KEY+"_"+current_uid);
        if(da==null){
            da="";
        }
        return da;
    }
    public static void clean() {
        currentRoleSp.clear();
    }
}
