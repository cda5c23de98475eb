package com.yy.mobile.ui.basicgunview.danmuopengl.util;

import android.opengl.GLES20;

import java.util.ArrayDeque;

/**
 * Texture names of the danmaku GL surface, kept for reuse once an item is released. The names
 * belong to the GL context they were made in: reset() forgets them when that context goes away.
 */
public class TexturePool {

    private static final ArrayDeque<Integer> freeTextures = new ArrayDeque<>();

    /** A free texture name, reused when one is pooled, else newly generated (GL thread only). */
    public static synchronized int obtain() {
        Integer pooled = freeTextures.poll();
        if (pooled != null) {
            return pooled;
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        return ids[0];
    }

    /** Returns a texture name to the pool. */
    public static synchronized void recycle(int textureId) {
        if (textureId != 0) {
            freeTextures.push(textureId);
        }
    }

    public static synchronized void reset() {
        freeTextures.clear();
    }
}
