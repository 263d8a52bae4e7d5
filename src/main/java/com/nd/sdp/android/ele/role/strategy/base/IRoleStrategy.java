package com.nd.sdp.android.ele.role.strategy.base;

import java.util.List;

/**
 * 角色状态策略接口
 */

public interface IRoleStrategy {

    /**
     * 是否设置过角色
     * @return
     */
    boolean hadSetRole();


    /**
     * 获取角色列表
     * @return
     */
    List<IRoleInfo> getRoleList();

    /**
     * 获取当前的角色类型
     * @return
     */
    String getCurRoleType();

    /**
     * 设置角色身份类型，更新需要重写该方法
     * @param roleType
     */
    void setCurRoleType(String roleType);
}
