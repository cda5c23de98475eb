package com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Bitmaps of canvas danmakus that have left the screen. Nothing draws them any more, so clear()
 * and release() recycle them at once instead of waiting for the garbage collector.
 */
public class BitMapPool {

    private static volatile BitMapPool instance;

    private final List<Bitmap> finished = new ArrayList<>();

    public static BitMapPool getInstance() {
        if (instance == null) {
            synchronized (BitMapPool.class) {
                if (instance == null) {
                    instance = new BitMapPool();
                }
            }
        }
        return instance;
    }

    /** Keeps the bitmap of a danmaku that is no longer drawn. */
    public synchronized void put(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            finished.add(bitmap);
        }
    }

    /** Recycles the bitmaps kept so far. */
    public synchronized void clear() {
        for (Bitmap bitmap : finished) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        finished.clear();
    }

    /** Recycles the bitmaps kept so far; the view that used the pool is gone. */
    public void release() {
        clear();
    }
}
