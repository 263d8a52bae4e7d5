// Stand-in for the maker's common library class com.erp.common.util.DateHelper (date helpers): the project's own nd.erp.sdk.util.DateHelper does the work.
package com.erp.common.util;

public class DateHelper extends nd.erp.sdk.util.DateHelper {
}
