/*
 * Holds one permission entry: a modId, a spriCode, a roleDepIds string and a boolean isHave. The
 * values are read and written through accessors that do nothing else.
 */
package com.nd.cloudoffice.enterprise.file.entity;

import com.nd.sdp.imapp.fix.Hack;

public class PermissionModel {

    private int modId;
    private String spriCode;
    /**
     * Kept as a single String; this class does not split or parse it.
     */
    private String roleDepIds;
    private boolean isHave;

    public PermissionModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getModId() {
        return modId;
    }

    public void setModId(int modId) {
        this.modId = modId;
    }

    public String getSpriCode() {
        return spriCode;
    }

    public void setSpriCode(String spriCode) {
        this.spriCode = spriCode;
    }

    /**
     * Follows the JavaBeans boolean pattern, so tools that read properties through isX/setX see
     * this as a property named have.
     */
    public boolean isHave() {
        return isHave;
    }

    /**
     * Assigns the field directly; isHave starts false until this is called.
     */
    public void setHave(boolean have) {
        isHave = have;
    }

    public String getRoleDepIds() {
        return roleDepIds;
    }

    public void setRoleDepIds(String roleDepIds) {
        this.roleDepIds = roleDepIds;
    }
}
