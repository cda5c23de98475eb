/*
 * Glide transformation that blurs the bitmap through NativeBlurProcess.blur with the stored
 * radius; it ignores the pool and the requested size and returns whatever blur returns.
 */
package com.yy.mobile.imageloader.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.yy.mobile.stackblur.NativeBlurProcess;

import java.security.MessageDigest;

public class YYBlurBitmapTransformation extends YYBitmapTransformation {
    public float radius;

    public YYBlurBitmapTransformation(float radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
       return NativeBlurProcess.blur(toTransform, radius, false);
    }

    public String getId() {
        // The radius is rounded, so 7.5 and 8.4 both give the id suffix 8.
        return YYBlurBitmapTransformation.class.getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
