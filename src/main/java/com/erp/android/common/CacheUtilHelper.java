/*
 * Hands out one shared instance via a holder class loaded on the first getInstance call, and
 * builds disk cache helpers named "erp_workbench" over the application context.
 */
package com.erp.android.common;

import com.erp.service.cache.DiskLruCacheHelper;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;

public class CacheUtilHelper {
    public CacheUtilHelper() {

    }

    private static class SingletonHolder {
        private static final CacheUtilHelper INSTANCE = new CacheUtilHelper();
    }

    public static CacheUtilHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 缓存
     */
    public DiskLruCacheHelper getDiskLruCacheHelper() {
        // Each call builds a new helper; null comes back when its constructor throws IOException.
        DiskLruCacheHelper mDiskLruCacheHelper = null;
        try {
            mDiskLruCacheHelper = new DiskLruCacheHelper(AppFactory.instance().getApplicationContext(), "erp_workbench");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mDiskLruCacheHelper;
    }
}
