// Stand-in for the maker's common library class com.erp.service.util.JSONHelper (JSON): the project's own nd.erp.sdk.util.JSONHelper does the work.
package com.erp.service.util;

public class JSONHelper extends nd.erp.sdk.util.JSONHelper {
}
