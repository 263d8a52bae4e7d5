// Stand-in for the maker's common library class com.erp.common.util.PDescHelper (parameter encoding): the project's own nd.erp.sdk.util.PDescHelper does the work.
package com.erp.common.util;

public class PDescHelper extends nd.erp.sdk.util.PDescHelper {
}
