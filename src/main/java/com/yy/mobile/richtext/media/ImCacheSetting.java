/*
 * Keeps one shared cache setup for chat media: a disk cache and a folder for voice files, both
 * resolved through DiskCache.getCacheDir with the app context. initCache must run first; until
 * then getCache returns null, and getVoiceCacheDir logs an error and returns null.
 */
package com.yy.mobile.richtext.media;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.Cache;
import com.yy.mobile.http.DiskCache;
import com.yy.mobile.util.log.MLog;

import java.io.File;

/**
 * im cache 配置
 */

public class ImCacheSetting {

    public static final String TAG = "ImCacheSetting";

    public static ImCacheSetting instance = null;

    public Cache cache;
    public File voiceCacheDir;

    /**
     * Synchronized so that threads racing on the first call get the same instance.
     */
    public synchronized static ImCacheSetting getInstance() {
        if (instance == null) {
            instance = new ImCacheSetting();
        }
        return instance;
    }

    /**
     * Calling this again replaces the cache with a new DiskCache over the given folder and
     * initializes it again.
     */
    public void initCache(String cacheDir, String vioceCacheDirStr) {
        File file = DiskCache.getCacheDir(BasicConfig.getInstance().getAppContext(), cacheDir);
        if (!MLog.isDebugMode()) {
            MLog.verboseTagged(TAG, "Init Image Filter, cache = %s", file);

        }
        cache = new DiskCache(file, Integer.MAX_VALUE, 1.0f);
        cache.initialize();
        voiceCacheDir = DiskCache.getCacheDir(BasicConfig.getInstance().getAppContext(), vioceCacheDirStr);
    }

    public File getVoiceCacheDir() {
        if (null == voiceCacheDir) {
            MLog.error(TAG, "mVoiceCacheDirFile is null");
            return null;
        }
        // The voice folder is created on demand; null is returned if the folder is absent and
        // mkdirs fails.
        if (!voiceCacheDir.exists() && !voiceCacheDir.mkdirs()) {
            {
                MLog.error(TAG, "create voice cache dir failed");
                return null;
            }
        }
        return voiceCacheDir;
    }

    public Cache getCache() {
        return cache;
    }

}
