// Stand-in for the maker's sign-in client: a failed account operation.
package com.nd.smartcan.accountclient.core;

public class AccountException extends Exception {
    public AccountException(String message) {
        super(message);
    }
}
