/*
 * Glide LruBitmapPool that serves ALPHA_8 requests as ARGB_8888, logs requests larger than the
 * screen in debug builds, returns null from getDirty for non-positive sizes and passes every trim
 * signal on at no less than background level. Both get paths first make sure BitmapSizeOpt holds a
 * screen size, then compare the request against it with clampSize before delegating to the
 * superclass.
 */
package com.yy.mobile.imageloader.customcache;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.util.Size;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.util.log.MLog;

public class YYLruBitmapPool extends LruBitmapPool {
    /**
     * Evaluated once when the class loads, and true only when both debug flags are set.
     */
    public static boolean debugEnabled = ImageLoader.debuggable && BasicConfig.getInstance().isDebuggable();
    public YYLruBitmapPool(int maxSize) {
        super(maxSize);
    }

    /**
     * ALPHA_8 requests are served as ARGB_8888; the requested size is kept as is, since callers
     * draw into the returned bitmap at exactly that size.
     */
    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        // Fills the screen size on first use, so clampSize below compares against real dimensions.
        BitmapSizeOpt.initScreenSize();
        //to check bitmap config
        if (config != null && config == Bitmap.Config.ALPHA_8){
            config = Bitmap.Config.ARGB_8888;
        }

        Size size = BitmapSizeOpt.clampSize(width , height);
        if (debugEnabled && (size.getWidth() != width || size.getHeight() != height)) {
            MLog.info("YYLruBitmapPool", "get, size exceeds screen: " + width + "x" + height);
        }
        return super.get(width, height, config);
    }

    @Override
    public synchronized Bitmap getDirty(int width, int height, Bitmap.Config config) {
        BitmapSizeOpt.initScreenSize();
        //to check bitmap config
        if (config != null && config == Bitmap.Config.ALPHA_8){
            config = Bitmap.Config.ARGB_8888;
        }

        // As in get, the clamped size only decides whether to log; the superclass still receives
        // the original width and height.
        Size size = BitmapSizeOpt.clampSize(width , height);
        if (debugEnabled && (size.getWidth() != width || size.getHeight() != height)) {
            MLog.info("YYLruBitmapPool", "getDirty, size exceeds screen: " + width + "x" + height);
        }
        // Non-positive sizes return null without reaching the superclass; get has no such check.
        if (width <= 0 || height <= 0) {
            return null;
        } else {
            return super.getDirty(width, height, config);
        }
    }

    /**
     * Synchronized like getDirty, so a put and a getDirty on the same pool never run at once.
     */
    @Override
    public synchronized void put(Bitmap bitmap) {
        super.put(bitmap);
    }

    @Override
    public void trimMemory(int level) {
        MLog.info("YYLruBitmapPool", "trimMemory, level=" + level);
        // Levels below TRIM_MEMORY_BACKGROUND are raised to it: TRIM_MEMORY_RUNNING_LOW (10) is
        // passed on as TRIM_MEMORY_BACKGROUND (40), while TRIM_MEMORY_COMPLETE (80) passes
        // unchanged.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            super.trimMemory(level);
        } else {
            super.trimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
        }
    }
}
