/*
 * Glide transformation that redraws a bitmap at its own size with rounded corners. The constructor
 * fixes the corner radius by converting dp with the system display density. roundCrop fills a
 * rounded rectangle with a clamped BitmapShader of the source, drawing onto an ARGB_8888 bitmap
 * that is taken from the pool or newly created.
 */
package com.yy.mobile.imageloader.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

/**
 * 圆角
 */
public class GlideRoundTransform extends YYBitmapTransformation {
    /**
     * Held per instance, so each transform draws with the radius its own constructor set.
     */
    public float cornerRadius;

    public GlideRoundTransform() {
        // The default corner is 4 dp.
        this(4);
    }

    public Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        //准备画布
        Bitmap bitmap = null;
        bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        /**
         * （1）设置颜料
         */
        BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
        /**
         * （2）开始画
         */
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        /**
         * （3）最后返回这个圆角Bitmap
         */

        return bitmap;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the result keeps the source's dimensions.
        return roundCrop(pool, toTransform);
    }

    public GlideRoundTransform(int dp) {
        super();
        // Uses the system resources' density, not a context's; 4 dp at density 3.0 gives 12 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        cornerRadius = dp * density;
    }

    public String getId() {
        // The rounded pixel radius is part of the id, so 12 px gives the class name followed by
        // 12.
        return getClass().getName()  +Math.round(cornerRadius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

}
