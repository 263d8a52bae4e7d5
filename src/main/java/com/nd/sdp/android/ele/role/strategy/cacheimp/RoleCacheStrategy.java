/*
 * Role strategy backed by RoleCache. It keeps no state of its own, reads and writes the current
 * role through the cache, and offers a fixed list of teacher and guardian.
 */
package com.nd.sdp.android.ele.role.strategy.cacheimp;

import android.text.TextUtils;

import com.nd.sdp.android.ele.role.strategy.base.IRoleInfo;
import com.nd.sdp.android.ele.role.strategy.base.IRoleStrategy;
import com.nd.sdp.android.ele.role.strategy.cache.RoleCache;
import com.nd.sdp.android.ele.role.strategy.role.GuardianRole;
import com.nd.sdp.android.ele.role.strategy.role.TeacherRole;

import java.util.ArrayList;
import java.util.List;

/**
 * 角色信息缓存策略
 */
//ConcreteStrategyA
public class RoleCacheStrategy implements IRoleStrategy {
    private static final RoleCacheStrategy ourInstance = new RoleCacheStrategy();

    public static RoleCacheStrategy getInstance() {
        return ourInstance;
    }

    private RoleCacheStrategy() {
    }

    @Override
    public boolean hadSetRole() {
        // A role counts as set once the cache holds a non-empty value for this user.
        return !TextUtils.isEmpty(getCurRoleType());
    }

    @Override
    public List<IRoleInfo> getRoleList() {
        // A new list on each call, teacher first and then guardian, so callers may change it
        // freely.
        List<IRoleInfo> list = new ArrayList<>();
        list.add(new TeacherRole());
        list.add(new GuardianRole());
        return list;
    }

    @Override
    public String getCurRoleType() {
        return RoleCache.get();
    }

    @Override
    public void setCurRoleType(String roleType) {
        RoleCache.set(roleType);
    }

}
