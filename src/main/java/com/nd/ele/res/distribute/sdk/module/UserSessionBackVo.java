/*
 * Holds a user session result: the JSON user object and thirdpart flag, plus a userId with no JSON
 * key that serves as the DBFlow table's primary key. Its adapter stores User as text through
 * UserVoConverter.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class UserSessionBackVo extends BaseModel implements Serializable {

    public static final String NAME = "UserSessionBackVo";
    /**
     * The field is package-private, so the adapter in this package reads and writes it directly
     * rather than through the accessors.
     */
    @JsonProperty("user")
    User User;

    private String userId;


    @JsonProperty("thirdpart")
    boolean thirdpart;

    public UserSessionBackVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isThirdpart() {
        return thirdpart;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public User getUser() {
        return User;
    }

    public void setUser(User user) {
        User = user;
    }

    public boolean getThirdpart() {
        return thirdpart;
    }

    public void setThirdpart(boolean thirdpart) {
        this.thirdpart = thirdpart;
    }
}
