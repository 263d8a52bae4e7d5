package com.erp.android.employee.common;

/**
 * Paging and service address of the employee profile.
 */
public class EmployeeConfig {
    /** First page number of the paged lists (1-based). */
    public static final int PageIndex = 1;
    public static final int PageSize = 20;

    /** server must end with a separator. */
    public static String getAPIUrl(String server, String functionName) {
        return server + "ServiceHost/Employee/json/" + functionName;
    }
}
