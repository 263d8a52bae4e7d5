// Stand-in for the maker's smartcan frame: a failed data access.
package com.nd.smartcan.frame.exception;

public class DaoException extends Exception {
    public DaoException(String message) {
        super(message);
    }
}
