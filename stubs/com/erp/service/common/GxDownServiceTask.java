// Stand-in for the maker's common library class com.erp.service.common.GxDownServiceTask (file download task): only
// the type is used (a field nothing calls).
package com.erp.service.common;

public class GxDownServiceTask {
}
