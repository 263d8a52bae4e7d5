// Stand-in for the maker's sign-in client: the parameters of a third-party sign-in.
package com.nd.smartcan.accountclient.thirdLogin.userInterface;

public interface IThirdLoginParam {
    String getPlatformType();
}
