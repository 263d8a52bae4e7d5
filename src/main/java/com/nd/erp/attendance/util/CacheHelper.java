/*
 * Gives a lazily created shared instance through a holder class, and builds a disk LRU cache
 * helper over the application context under the name erp_attendance.
 */
package com.nd.erp.attendance.util;

import com.erp.service.cache.DiskLruCacheHelper;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;

public class CacheHelper {
	public CacheHelper() {
	}

	public static CacheHelper getInstance(){
		return SingletonHolder.INSTANCE;
	}

	public DiskLruCacheHelper getDiskLruCacheHelper(){
		DiskLruCacheHelper diskLruCacheHelper = null;
		// Each call builds a new helper; if construction throws IOException, the trace is printed
		// and null is returned, so callers must check for null.
		try {
			diskLruCacheHelper = new DiskLruCacheHelper(AppFactory.instance().getApplicationContext(), "erp_attendance");
		} catch (IOException e) {
			e.printStackTrace();
		}

		return diskLruCacheHelper;
	}
	private static class SingletonHolder {
		private static final CacheHelper INSTANCE = new CacheHelper();
	}
}
