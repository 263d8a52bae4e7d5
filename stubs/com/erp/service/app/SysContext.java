// Stand-in for the maker's common library class com.erp.service.app.SysContext (hosts): the project's own nd.erp.android.app.SysContext does the work.
package com.erp.service.app;

public class SysContext extends nd.erp.android.app.SysContext {
    /** The ERP web host, as the settings name it when this class loads. */
    public static String erpUrl = nd.erp.android.app.SysContext.erpUrl();
}
