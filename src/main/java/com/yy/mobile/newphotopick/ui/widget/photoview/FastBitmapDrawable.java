/*
 * A Drawable that paints a single bitmap with its own Paint. It stretches the bitmap to the bounds
 * when they are set, and otherwise draws it at its natural size. The intrinsic and minimum sizes
 * come from the bitmap given at construction.
 */
package com.yy.mobile.newphotopick.ui.widget.photoview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * 直接绘制Bitmap的Drawable
 *
 */
public class FastBitmapDrawable extends Drawable implements IBitmapDrawable {
    public Bitmap bitmap;

    public Paint paint;
    public int height;
    public int width;

    public FastBitmapDrawable(Bitmap b){
        bitmap = b;
        // A null bitmap gives the drawable a size of 0 by 0.
        if(b != null){
            width = b.getWidth();
            height = b.getHeight();
        }else{
            width = 0;
            height = 0;
        }
        paint = new Paint();
        // Dithering and bitmap filtering smooth the result when the bitmap is scaled into the
        // bounds.
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    public void setBitmap(Bitmap bitmap){
        // width and height keep the values from construction, and no redraw is requested here.
        this.bitmap = bitmap;
    }

    public Paint getPaint() {
        return paint;
    }

    @Override
    public void draw(Canvas canvas) {
        // A null or recycled bitmap is skipped, because drawing a recycled bitmap throws.
        if (bitmap != null && !bitmap.isRecycled()) {
            final Rect bounds = getBounds();
            if(!bounds.isEmpty()){
                // A null source rect takes the whole bitmap and scales it to fill the bounds.
                canvas.drawBitmap(bitmap, null, bounds, paint);
            }else{
                // With empty bounds, the bitmap is drawn unscaled at the canvas origin.
                canvas.drawBitmap(bitmap, 0, 0, paint);
            }
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever the bitmap's config.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getMinimumHeight() {
        return height;
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    public void setAntiAlias(boolean antiAlias){
        paint.setAntiAlias(antiAlias);
        // Invalidation makes the new anti-alias setting appear on the next draw.
        invalidateSelf();
    }

    public FastBitmapDrawable(Resources res, InputStream is) {
        // If decodeStream returns null, the drawable is 0 by 0 and draws nothing.
        this( BitmapFactory.decodeStream(is));
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

}
