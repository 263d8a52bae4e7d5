/*
 * Singleton holder giving access to the disk cache named "signature". getDiskLruCacheHelper opens
 * a new DiskLruCacheHelper on the application context at each call rather than keeping one, and
 * returns null when opening throws IOException, so callers must check for null.
 */
package com.erp.android.sop.util;

import com.erp.service.cache.DiskLruCacheHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;

/**
 * Title:CacheHelper
 * Package: com.erp.android.sop.util
 * Description:获取DiskLruCacheHelper的工具类
 */

public class CacheHelper {

    /**
     * 获取实例
     *
     * @return instance of this singleton class
     */
    public static CacheHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public CacheHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DiskLruCacheHelper getDiskLruCacheHelper() {
        DiskLruCacheHelper cacheHelper;
        // 获取签章缓存
        try {
            // Uses the application context, so no activity is held by the cache object.
            cacheHelper = new DiskLruCacheHelper(AppFactory.instance().getApplicationContext(), "signature");
        } catch (IOException e) {
            e.printStackTrace();
            cacheHelper = null;
        }
        return cacheHelper;

    }

    /**
     * Created lazily on the first getInstance call, and thread-safe through JVM class
     * initialization.
     */
    private static class SingletonHolder {
        private static final CacheHelper INSTANCE = new CacheHelper();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
