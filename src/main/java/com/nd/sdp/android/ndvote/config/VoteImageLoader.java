/*
 * Sets up Universal Image Loader for the vote module and supplies the display options its images
 * use. getInstance returns one shared instance and runs init on first use. init first initialises
 * the loader the photo-view pager depends on. Then, only if the global ImageLoader is not yet set
 * up, it configures MD5 file names, a 4 MB LRU memory cache and last-in-first-out loading.
 * getVoteImgOptions lazily builds one options object with placeholders, memory and disk caching,
 * and a 128 MB disk cache in a module-specific folder.
 */
package com.nd.sdp.android.ndvote.config;

import android.content.Context;

import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * ImageLoader初始化配置文件
 *
 */

public class VoteImageLoader {

    /**
     * Becomes true at the end of init, so later getInstance or init calls skip setup.
     */
    private boolean initialize;

    private static String VOTE_DISC_CACHE_DIR = "ndvote";

    /**
     * 128 * 1024 * 1024 = 134,217,728 bytes, the cap handed to the disk cache in
     * getVoteImgOptions.
     */
    private static int DISC_CACHE_SIZE_128MB = 128 * 1024 * 1024;

    /**
     * Built on the first getVoteImgOptions call and returned unchanged afterwards.
     */
    private static DisplayImageOptions mVoteCacheOptions = null;

    public VoteImageLoader() {
        initialize = false;
    }

    public boolean isInitialize() {
        return initialize;
    }

    /**
     * INSTANCE is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    private static class SingletonHolder {
        public static final VoteImageLoader INSTANCE = new VoteImageLoader();
    }

    public static VoteImageLoader getInstance() {
        VoteImageLoader config = SingletonHolder.INSTANCE;
        if (!config.isInitialize()) {
            // init checks the flag again, so a repeated call does nothing.
            config.init();
        }
        return SingletonHolder.INSTANCE;
    }

    public void init() {
        if (!initialize) {
            Context context = AppFactory.instance().getApfConfig().getContext();

             /*初始化photoviewpager依赖的ImageLoader*/
            ImageLoaderIniter loaderIniter = ImageLoaderIniter.INSTANCE;
            loaderIniter.init();

             /*创建默认的ImageLoader配置参数*/
            if (!ImageLoader.getInstance().isInited()) {
                // Thread priority NORM_PRIORITY - 2 gives 5 - 2 = 3, below normal threads; LIFO
                // loads the most recently requested image first.
                ImageLoaderConfiguration configuration = new ImageLoaderConfiguration
                        .Builder(context)
                        .threadPriority(Thread.NORM_PRIORITY - 2)
                        .discCacheFileNameGenerator(new Md5FileNameGenerator())
                        .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                        .tasksProcessingOrder(QueueProcessingType.LIFO)
                        .build();
                ImageLoader.getInstance().init(configuration);
            }

            initialize = true;
        }
    }

    public static DisplayImageOptions getVoteImgOptions() {
        if (mVoteCacheOptions == null) {
            mVoteCacheOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ndvote_image_loading) // resource or drawable
                    .showImageForEmptyUri(R.drawable.ndvote_image_failed) // resource or drawable
                    .showImageOnFail(R.drawable.ndvote_image_failed) // resource or drawable
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .considerExifParams(true)
                    .writeLog(true)
                    .discCache(new TotalSizeLimitedDiscCache(getCacheImageFilePath(),
                            DISC_CACHE_SIZE_128MB))
                    .build();
        }

        return mVoteCacheOptions;
    }

    /**
     * Resolves a folder named by VOTE_DISC_CACHE_DIR through StorageUtils, using the app context
     * from AppFactory.
     */
    public static File getCacheImageFilePath() {
        return StorageUtils.getIndividualCacheDirectory(
                AppFactory.instance().getApfConfig().getContext(), VOTE_DISC_CACHE_DIR);
    }
}
