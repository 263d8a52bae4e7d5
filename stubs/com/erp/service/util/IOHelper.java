// Stand-in for the maker's common library class com.erp.service.util.IOHelper (files): the project's own nd.erp.sdk.util.IOHelper does the work.
package com.erp.service.util;

public class IOHelper extends nd.erp.sdk.util.IOHelper {
}
