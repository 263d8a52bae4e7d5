// Stand-in for the maker's common library class com.erp.service.util.net.HttpParams (request parameters): the project's own nd.erp.android.util.net.HttpParams does the work.
package com.erp.service.util.net;

public class HttpParams extends nd.erp.android.util.net.HttpParams {
}
