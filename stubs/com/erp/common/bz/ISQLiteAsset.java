// Stand-in for the maker's common library interface com.erp.common.bz.ISQLiteAsset: the project's own
// nd.erp.sdk.data.ISQLiteAsset.
package com.erp.common.bz;

public interface ISQLiteAsset extends nd.erp.sdk.data.ISQLiteAsset {
}
