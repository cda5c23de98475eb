package com.yy.mobile.ui.gift.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

/**
 * Builds stretchable backgrounds from downloaded bitmaps, which carry no nine-patch chunk of their
 * own.
 */
public class NinePatchImageUtil {

    /**
     * The bitmap stretches between left and right across and between top and bottom down, in
     * bitmap pixels, with no padding. A region that NinePatchChunk rejects (left > right or
     * top > bottom) gives the bitmap unstretched.
     */
    public static Drawable createNinePatchDrawable(Resources resources, Bitmap bitmap, int left, int right, int top, int bottom) {
        NinePatchChunk chunk = NinePatchChunk.create(left, right, top, bottom);
        if (chunk == null) {
            return new BitmapDrawable(resources, bitmap);
        }
        return new NinePatchDrawable(resources, bitmap, chunk.toBytes(), chunk.padding, null);
    }
}
