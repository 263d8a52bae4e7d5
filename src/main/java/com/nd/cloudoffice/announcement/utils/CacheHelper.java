/*
 * Hands out one shared CacheHelper through a lazily loaded holder class. Each
 * getDiskLruCacheHelper call opens a new disk LRU cache under this module's cache name in the
 * application context.
 */
package com.nd.cloudoffice.announcement.utils;

import com.erp.service.cache.DiskLruCacheHelper;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;

/**
 * 功能: 缓存管理类
 */

public class CacheHelper {

    public CacheHelper() {
    }

    private static class SingletonHolder {
        private static final CacheHelper INSTANCE = new CacheHelper();
    }

    public static CacheHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }


    // 创建缓存实例，失败时返回null
    public DiskLruCacheHelper getDiskLruCacheHelper() {
        // Returns null when opening the cache throws IOException, so every caller must check for
        // null.
        DiskLruCacheHelper cacheHelper = null;
        try {
            cacheHelper = new DiskLruCacheHelper(AppFactory.instance().getApplicationContext(), "cloudoffice-announcement");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cacheHelper;
    }

}
