/*
 * Single holder of the role and Eoms base URLs. checkHasInit calls SdpConfigUtil.initUrl on every
 * call until setHasInit(true) is made, and it does not check the URLs themselves.
 */
package com.nd.sdp.android.ele.role.service;

import com.nd.sdp.android.ele.role.utils.SdpConfigUtil;

public enum  EleRoleUrl {
    INSTANCE;

    private String roleUrl;
    private String eomsUrl;
    private boolean hasInit = false;

    public String getRoleUrl() {
        return roleUrl;
    }

    public void setRoleUrl(String roleUrl) {
        this.roleUrl = roleUrl;
    }

    public String getEomsUrl() {
        return eomsUrl;
    }

    public void setEomsUrl(String eomsUrl) {
        this.eomsUrl = eomsUrl;
    }

    public void setHasInit(boolean hasInit) {
        this.hasInit = hasInit;
    }

    public void checkHasInit(){
        if(!hasInit){
            SdpConfigUtil.initUrl();
        }
    }
}
