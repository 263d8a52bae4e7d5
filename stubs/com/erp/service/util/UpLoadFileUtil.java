// Stand-in for the maker's common library class com.erp.service.util.UpLoadFileUtil (file upload helper): only the
// type is used (a field nothing calls).
package com.erp.service.util;

public class UpLoadFileUtil {
}
