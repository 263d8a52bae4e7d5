/*
 * Gives one shared instance, through getInstance, that hands out disk LRU cache helpers over the
 * "enterprisefile" cache directory. Each call to getDiskLruCacheHelper builds a new helper from
 * the application context instead of reusing one. A caller gets null if opening the cache fails.
 */
package com.nd.cloudoffice.enterprise.file.common;

import android.util.Log;

import com.erp.service.cache.DiskLruCacheHelper;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;

public class CacheHelper {
    private static final String TAG = CacheHelper.class.getName();

    public static CacheHelper getInstance() {
        // The holder class is loaded only on the first call, so the instance is created lazily and
        // only once.
        return CacheHelper.SingletonHolder.INSTANCE;
    }

    public DiskLruCacheHelper getDiskLruCacheHelper() {
        DiskLruCacheHelper diskLruCacheHelper = null;

        try {
            // A fresh helper is built on every call, so callers should keep the one they get
            // rather than call again per operation.
            diskLruCacheHelper = new DiskLruCacheHelper(AppFactory.instance().getApplicationContext(), "enterprisefile");
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(TAG, e.getMessage());
        }

        // The result is null when the constructor threw IOException, so callers must check for it.
        return diskLruCacheHelper;
    }

    private static class SingletonHolder {
        private static final CacheHelper INSTANCE = new CacheHelper();

        private SingletonHolder() {
        }
    }
}
