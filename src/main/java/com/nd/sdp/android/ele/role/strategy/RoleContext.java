/*
 * Lazily created singleton that wraps the cached role strategy and forwards each role query and
 * update to it.
 */
package com.nd.sdp.android.ele.role.strategy;

import com.nd.sdp.android.ele.role.strategy.base.IRoleInfo;
import com.nd.sdp.android.ele.role.strategy.base.IRoleStrategy;
import com.nd.sdp.android.ele.role.strategy.cacheimp.RoleCacheStrategy;

import java.util.List;

/**
 * 角色状态控制类
 */
// Context
public class RoleContext implements IRoleStrategy {
    private static RoleContext ourInstance = null;
    private IRoleStrategy roleStrategy;

    private RoleContext(IRoleStrategy roleStrategy) {
        this.roleStrategy = roleStrategy;
    }

    public static RoleContext getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check under the lock stops two threads from each creating one.
        if (ourInstance == null) {
            synchronized (RoleContext.class) {
                if (ourInstance == null) {
                    ourInstance = new RoleContext(RoleCacheStrategy.getInstance());
                }
            }
        }
        return ourInstance;
    }

    @Override
    public boolean hadSetRole() {
        // Each delegate guards a null strategy, answering false or null, or doing nothing, instead
        // of throwing.
        return null != roleStrategy && roleStrategy.hadSetRole();
    }

    @Override
    public List<IRoleInfo> getRoleList() {
        return null == roleStrategy ? null : roleStrategy.getRoleList();
    }

    @Override
    public String getCurRoleType() {
        return null == roleStrategy ? null : roleStrategy.getCurRoleType();
    }

    @Override
    public void setCurRoleType(String roleType) {
        if (null != roleStrategy) {
            roleStrategy.setCurRoleType(roleType);
        }
    }
}
