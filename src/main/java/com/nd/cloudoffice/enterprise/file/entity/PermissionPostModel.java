/*
 * Carries a spriCode and a modId with plain accessors, the same two fields that PermissionModel
 * also holds.
 */
package com.nd.cloudoffice.enterprise.file.entity;

import com.nd.sdp.imapp.fix.Hack;

public class PermissionPostModel {

    private String spriCode;
    private int modId;

    /**
     * spriCode starts null and modId starts at 0.
     */
    public PermissionPostModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSpriCode() {
        return spriCode;
    }

    public void setSpriCode(String spriCode) {
        this.spriCode = spriCode;
    }

    public int getModId() {
        return modId;
    }

    public void setModId(int modId) {
        this.modId = modId;
    }
}
