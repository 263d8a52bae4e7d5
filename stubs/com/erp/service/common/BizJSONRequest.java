// Stand-in for the maker's common library class com.erp.service.common.BizJSONRequest (ServiceHost requests): the project's own nd.erp.android.common.BizJSONRequest does the work.
package com.erp.service.common;

public class BizJSONRequest extends nd.erp.android.common.BizJSONRequest {
}
