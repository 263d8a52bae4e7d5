/*
 * Holds paging defaults, a first page index of 1 and 20 items per page, plus the database name,
 * database path and cache directory name.
 */
package com.nd.cloudoffice.enterprise.file.common;

public class EnterpriseFileConfig {
    public static final int PageIndex = 1;
    public static final int PageSize = 20;
    public static final String ENTERPRISE_DATABASE_NAME = "ENTERPRISEDB";
    public static final String ENTERPRISE_DATABASE_PATH = "/Android/data/com.nd.cloudoffice.enterprisefile/database";
    /**
     * This is the same directory name that CacheHelper passes to its disk cache.
     */
    public static final String CHAT_DISC_CACHE_DIR = "enterprisefile";

    public EnterpriseFileConfig() {
    }
}
