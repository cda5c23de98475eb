// Stand-in for the centre-crop blur transformation that the glide-transformations 4.3.0 release lacks: crops, blurs, then tints.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.internal.FastBlur;

public class CenterCropBlurTransformation extends BitmapTransformation {
    private final int radius;
    private final int sampling;
    private final int overlayColor;

    public CenterCropBlurTransformation(int radius) {
        this(radius, 1, Color.TRANSPARENT);
    }

    public CenterCropBlurTransformation(int radius, int sampling, int overlayColor) {
        this.radius = radius;
        this.sampling = sampling;
        this.overlayColor = overlayColor;
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = Math.max(1, cropped.getWidth() / sampling);
        int height = Math.max(1, cropped.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        // Drawn with a null Paint, so downscaling is unfiltered, unlike the library's
        // BlurTransformation, which draws with FILTER_BITMAP_FLAG set.
        canvas.drawBitmap(cropped, 0, 0, null);
        bitmap = FastBlur.blur(bitmap, radius, true);
        new Canvas(bitmap).drawColor(overlayColor);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(toString().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public String toString() {
        return "CenterCropBlurTransformation(radius=" + radius + ", sampling=" + sampling + ", overlayColor=" + overlayColor + ")";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropBlurTransformation && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
