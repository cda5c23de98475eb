/*
 * Glide bitmap transformation that center-crops an image to the requested size, masks it to a
 * circle and draws a colored ring on its edge. Stroke color and width feed both the disk cache key
 * and equals/hashCode, so instances with different ring styles keep separate cached results.
 */
package com.yy.live.module.guide.subscribe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CircleTransformation extends BitmapTransformation {
    public static final String ID = "com.yy.live.module.guide.subscribe.CircleTransformation.1";
    /**
     * Fixed prefix written into every disk cache key; a different ID string produces different
     * keys.
     */
    public static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    public int strokeColor;
    public int strokeWidth;
    public Paint paint;

    public CircleTransformation(int strokeColor, int strokeWidth) {
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A non-positive width or height returns the input bitmap unchanged, with no crop and no
        // circle.
        if (outWidth > 0 && outHeight > 0) {
            Bitmap result = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
            return makeCircular(pool, result);
        }

        return toTransform;
    }

    private Bitmap makeCircular(BitmapPool pool, Bitmap original) {
        int width = original.getWidth();
        int height = original.getHeight();
        int centerX = width / 2;
        int centerY = height / 2;
        // The radius is half the shorter side. For a 200x150 bitmap, centerX is 100, centerY is 75
        // and the radius is 75.
        int radius = Math.min(centerX, centerY);

        // Takes a same-sized bitmap from the pool, using ARGB_8888 when the source reports no
        // config.
        Bitmap ans = pool.get(width, height, original.getConfig() != null ? original.getConfig() : Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(ans);

        // Clears the canvas to fully transparent so that only the circle ends up opaque.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawCircle(centerX, centerY, radius, paint);

        // SRC_IN keeps the image's pixels only where the filled circle was already drawn, which
        // cuts the image to a disc.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(original, 0, 0, paint);
        paint.setXfermode(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        // A stroke is centered on its path, so half the width is subtracted to keep the ring
        // inside the bitmap. With radius 75 and width 6, the ring is drawn at 72 and covers 69 to
        // 75.
        canvas.drawCircle(centerX, centerY, radius - (strokeWidth / 2), paint);
        return ans;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Adds eight bytes, strokeColor then strokeWidth as big-endian ints, which are the same
        // fields equals compares.
        messageDigest.update(ByteBuffer.allocate(8).putInt(strokeColor).putInt(strokeWidth).array());
    }


    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CircleTransformation)) {
            return false;
        }
        CircleTransformation other = (CircleTransformation) o;
        return strokeColor == other.strokeColor && strokeWidth == other.strokeWidth;
    }

    @Override
    public int hashCode() {
        // Mixes a fixed seed with color and then width, so equal stroke settings give equal
        // hashes, as equals requires.
        return 31 * (31 * -728074605 + strokeColor) + strokeWidth;
    }
}
