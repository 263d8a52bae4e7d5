// Stand-in for the maker's signed-in user of the sign-in client.
package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;

public class CurrentUser {
    private final User user;
    private final MacToken macToken;

    public CurrentUser(User user) {
        this.user = user;
        this.macToken = new MacToken(Long.toHexString(Double.doubleToLongBits(Math.random())));
    }

    public User getUser() {
        return user;
    }

    public long getUid() {
        return user.getUid();
    }

    public User getUserInfo() throws AccountException {
        return user;
    }

    public void updateUserName(String name) throws AccountException {
        user.setNickName(name);
    }

    public MacToken getMacToken() {
        return macToken;
    }

    /** The stand-in signs in with an account of its own, never through a third party. */
    public IThirdLoginParam getThirdLoginParam() {
        return null;
    }

    /** The MAC token of the session. */
    public static class MacToken {
        private final String macKey;

        MacToken(String macKey) {
            this.macKey = macKey;
        }

        public String getMacKey() {
            return macKey;
        }
    }
}
