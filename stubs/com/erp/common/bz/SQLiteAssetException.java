// Stand-in for the maker's common library class com.erp.common.bz.SQLiteAssetException: the project's own
// nd.erp.sdk.error.SQLiteAssetException.
package com.erp.common.bz;

public class SQLiteAssetException extends nd.erp.sdk.error.SQLiteAssetException {
    public SQLiteAssetException() {
    }

    public SQLiteAssetException(String error) {
        super(error);
    }
}
