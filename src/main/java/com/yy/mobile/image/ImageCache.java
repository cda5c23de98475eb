/*
 * Keeps decoded BitmapDrawables in a size-bounded in-memory cache keyed by string. The capacity
 * comes from AjaxImageCacheOption in KiB, and sizeOf weighs each entry in KiB so the two units
 * match. RecycleBitmapDrawable values are marked cached when added and unmarked when removed, and
 * every removal bumps evictionCount for periodic logging. Mutating calls log a stack trace when
 * made off the main thread but still proceed.
 */
package com.yy.mobile.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.yy.mobile.http.HttpLog;
import com.yy.mobile.util.log.MLog;

import java.util.Arrays;

public class ImageCache {

    public static final String TAG = "ImageCache";

    public YYLruCache<String, BitmapDrawable> memCache;
    /**
     * Capacity in KiB, copied from the option's cacheSize.
     */
    public int memCacheSize;

    public static final String CLASS_NAME = "com.yy.mobile.image.ImageCache";
    /**
     * Number of removals seen by entryRemoved; it is read only to decide when to log.
     */
    public int evictionCount = 0;

    /**
     * 设置内存缓存的大小
     */

    public static class AjaxImageCacheOption {
        public boolean enabled;

        public int cacheSize;

        public int maxCacheSize;
        public static final int DEFAULT_CACHE_SIZE = 5120;
        /**
         * Ceiling in KiB, chosen once at class load from the heap limit: 15360 when maxMemory is
         * at least 256 MiB, otherwise 10240.
         */
        public static final int MAX_CACHE_SIZE =
                (Runtime.getRuntime().maxMemory() / 1048576L) >= 256L ? 15360 : 10240;
        public static final boolean DEFAULT_ENABLED = true;

        /**
         * Order matters: maxCacheSize must be set before setMemCacheSizePercent, which caps by it,
         * and the default cacheSize is then replaced by 10% of the heap limit. Example: a 256 MiB
         * heap gives round(0.1 * 268435456 / 1024) = 26214 KiB, which is capped to 15360.
         */
        public AjaxImageCacheOption() {
            this.cacheSize = DEFAULT_CACHE_SIZE;
            this.enabled = true;
            this.maxCacheSize = MAX_CACHE_SIZE;
            setMemCacheSizePercent(0.1F);
        }

        public static int getCacheSize(AjaxImageCacheOption imageCacheOption) {
            return imageCacheOption.cacheSize;
        }

        public void setEnabled(boolean imageCacheEnabled) {
            this.enabled = imageCacheEnabled;
        }

        /**
         * A new ceiling does not recompute cacheSize; only a later setMemCacheSizePercent call
         * applies it.
         */
        public void setMaxCacheSize(int maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
        }

        /**
         * Sets cacheSize to the given fraction of the runtime heap limit in KiB, capped at
         * maxCacheSize; fractions outside 0.05 to 0.8 inclusive throw.
         */
        public void setMemCacheSizePercent(float percent) {
            if ((percent < 0.05F) || (percent > 0.8F)) {
                throw new IllegalArgumentException(
                        "setMemCacheSizePercent - percent must be between 0.05 and 0.8 (inclusive)");
            }
            cacheSize = Math.min(Math.round(percent * (float) (Runtime.getRuntime())
                    .maxMemory() / 1024F), maxCacheSize);
        }
    }

    /**
     * 构造方法，创建缓存对象。
     *
     * @param context
     * @param imageCacheOption 设置缓存的参数
     */
    public ImageCache(Context context, AjaxImageCacheOption imageCacheOption) {

        /** 初始化变量 */
        this.memCacheSize = AjaxImageCacheOption.getCacheSize(imageCacheOption);
        initMemCache();
    }

    public ImageCache(Context context, int size) {

        this(context, new AjaxImageCacheOption());
    }

    public ImageCache(Context context) {
        this(context, new AjaxImageCacheOption());
    }

    private void initMemCache() {
        if (HttpLog.isDebuggable2())
            HttpLog.logVerbose("Image memory cache size = " + this.memCacheSize);
        this.memCache = new YYLruCache<String, BitmapDrawable>(this.memCacheSize) {
            @Override
            public void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
                // Clears the cached mark on every removed value, whether or not it was evicted,
                // unless the same instance is being put back under the key.
                if (oldValue instanceof RecycleBitmapDrawable && oldValue != newValue) {
                    ((RecycleBitmapDrawable) oldValue).setCached(false);
                }
                // incrementEvictionCount returns the count before incrementing, so the cache is
                // logged on the 1st, 11th and 21st removals, where the returned values are 0, 10
                // and 20.
                if (incrementEvictionCount(ImageCache.this) % 10 == 0) {
                    MLog.info(TAG, ":" + this);
                }
            }

            @Override
            public int sizeOf(String key, BitmapDrawable value) {
                // Converts bytes to KiB, rounded down, with a floor of 1 so small or bitmap-less
                // entries still count; a 40,000-byte bitmap weighs 39.
                int i = ImageCache.getBitmapSize(value) / 1024;
                if (i == 0) i = 1;
                return i;
            }

        };
    }

    public BitmapDrawable getBitmap(String key) {
        BitmapDrawable bitmap = null;
        if (this.memCache != null) bitmap = this.memCache.get(key);
        return bitmap;
    }

    /**
     * Checks a bitmap against the dimensions a decode with these options yields, using integer
     * division: outWidth 1000 with inSampleSize 4 expects width 250. inSampleSize must be
     * non-zero.
     */
    public static boolean matchesDecodedSize(Bitmap bitmap, BitmapFactory.Options options) {
        int i = options.outWidth / options.inSampleSize;
        int j = options.outHeight / options.inSampleSize;
        return (bitmap.getWidth() == i) && (bitmap.getHeight() == j);
    }

    public void addBitmap(String key, BitmapDrawable value) {
        // A null key or value is ignored without logging, and the thread check runs only for
        // accepted input.
        if ((key != null) && (value != null)) {
            if (this.memCache != null) {
                if (value instanceof RecycleBitmapDrawable) {
                    ((RecycleBitmapDrawable) value).setCached(true);
                }
                this.memCache.put(key, value);
            }
            logIfOffMainThread("addBitmapToCache");
        }
    }

    public void removeBitmap(String key) {
        if (this.memCache != null) this.memCache.remove(key);
        logIfOffMainThread("removeBitmapFromCache");
    }

    public void clearMemCache() {
        try {
            // evictAll removes every entry, so entryRemoved clears each RecycleBitmapDrawable's
            // mark; an IllegalStateException is logged with the current size instead of
            // propagating.
            this.memCache.evictAll();
        } catch (IllegalStateException e) {
            MLog.info(TAG, "error:" + this.memCache.size());
        }
        logIfOffMainThread("cleanMemCache");
    }

    public void trimHalfMemCache() {
        try {
            // Trims to half the current size when it is above 12288 and to a third otherwise, in
            // sizeOf's KiB units: 15000 becomes 7500, and 9000 becomes 3000.
            if (this.memCache.size() > 12288) {
                this.memCache.trimToSize(this.memCache.size() / 2);
            } else {
                this.memCache.trimToSize(this.memCache.size() / 3);
            }
        } catch (IllegalStateException e) {
            MLog.info(TAG, "error:" + this.memCache.size());
        }
        logIfOffMainThread("cleanHalfMemCache");
    }

    public static int incrementEvictionCount(ImageCache ajaxImageCache) {
        return ajaxImageCache.evictionCount++;
    }

    private void logIfOffMainThread(String func) {
        // Only logs the caller's stack; the operation has already run and is neither blocked nor
        // moved to the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MLog.error(TAG, "handle image from sub thread:" + func);
            MLog.error(TAG, "" + Arrays.toString(Thread.currentThread().getStackTrace()));
        }
    }

    /**
     * Byte count of the drawable's bitmap, or 0 when it has none.
     */
    public static int getBitmapSize(BitmapDrawable drawable) {
        int result = 0;
        Bitmap bitmap = drawable.getBitmap();
        if (bitmap != null) {
            result = bitmap.getByteCount();
        }
        return result;
    }

}
