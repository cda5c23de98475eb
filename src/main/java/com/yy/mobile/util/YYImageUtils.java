package com.yy.mobile.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

/**
 * Bitmap helpers: crop to a rectangle and scale to a size or by a factor.
 */
public class YYImageUtils {

    /**
     * The rectangle is clipped to the bitmap; an empty result returns the bitmap unchanged.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, Rect rect) {
        if (bitmap == null || rect == null) {
            return bitmap;
        }
        Rect clip = new Rect(rect);
        if (!clip.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || clip.isEmpty()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, clip.left, clip.top, clip.width(), clip.height());
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        return scaleBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
    }

    /** Decodes a drawable resource; null when it is not a bitmap. */
    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
