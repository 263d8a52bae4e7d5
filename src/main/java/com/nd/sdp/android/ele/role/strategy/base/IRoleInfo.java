package com.nd.sdp.android.ele.role.strategy.base;

/**
 * 角色信息接口
 */

public interface IRoleInfo {

    /**
     * 获取角色身份类型
     * @return
     */
    String getRoleType();

    /**
     * 获取角色名称Id
     * @return
     */
    int getRoleNameId();

    /**
     * 获取角色Icon Id
     * @return
     */
    int getRoleIconId();
}
