/*
 * Holds a user's system role as a Serializable bean: role name, visitor flag and display role
 * name. Jackson maps these fields from the JSON keys role_name, is_visitor and display_role_name.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 用户系统角色信息
 */
public class PageResultUserRoleVo implements Serializable {
    /**
     * 角色名字
     */
    @JsonProperty(value = "role_name")
    private String roleName;

    /**
     * 是否是游客
     */
    @JsonProperty(value = "is_visitor")
    private int isVisitor;

    /**
     * 用户显示角色名称
     */
    @JsonProperty(value = "display_role_name")
    private String displayRoleName;

    public PageResultUserRoleVo() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

    /**
     * isVisitor is kept as an int rather than a boolean, taken directly from is_visitor, and it
     * reads 0 when that key is absent.
     */
    public void setIsVisitor(int isVisitor) {
        this.isVisitor = isVisitor;
    }

    public int getIsVisitor() {
        return isVisitor;
    }

    /**
     * The display role name is stored separately from roleName, and this class does not tie one
     * value to the other.
     */
    public void setDisplayRoleName(String displayRoleName) {
        this.displayRoleName = displayRoleName;
    }

    public String getDisplayRoleName() {
        return displayRoleName;
    }

}
