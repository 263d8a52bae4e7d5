// Stand-in for the maker's signed-in user of the sign-in client.
package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.User;

public class CurrentUser {
    private final User user;

    public CurrentUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public long getUid() {
        return user.getUid();
    }

    public User getUserInfo() {
        return user;
    }

    public void updateUserName(String name) throws com.nd.smartcan.accountclient.core.AccountException {
        if (name == null || name.isEmpty()) {
            throw new com.nd.smartcan.accountclient.core.AccountException("empty user name");
        }
        user.setNickName(name);
    }

    /** The parameters of a third-party sign-in: none, the stand-in signs in the configured user. */
    public com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam getThirdLoginParam() {
        return null;
    }
}
