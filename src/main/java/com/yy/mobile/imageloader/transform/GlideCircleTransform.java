/*
 * Glide transformation that crops a bitmap to the square of its shorter side and masks it to a
 * circle. transform ignores the requested output size and passes the source to circleCrop.
 * circleCrop takes a bitmap from the pool, or allocates one, and paints an opaque circle on it. It
 * then draws the source with SRC_IN, so only pixels inside the circle remain.
 */
package com.yy.mobile.imageloader.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

/**
 * 实心圆角
 */
public class GlideCircleTransform extends YYBitmapTransformation {
    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        /**1、获取图片的最小宽高*/
        int width;
        int squareDimen = Math.min(source.getWidth(), source.getHeight());
        float radius;
        float left;
        float right;
        float top;
        float bottom;
        // Portrait or square: the source square is the top part, (0,0)-(w,w), so a 200x300 image
        // keeps rows 0 to 200.
        if (source.getWidth() <= source.getHeight()) {
            width = squareDimen;
            // Integer division happens before widening to float, so an odd side of 201 gives
            // radius 100.
            radius = source.getWidth() / 2;
            left = 0;
            top = left;
            right = source.getWidth();
            bottom = right;
        } else {/**当宽高不一致的时候，需要对图片进行剪切，剪切后的宽高就是squareDimen。
         图片的显示区域也就为Rect(left,top,right,bottom)*/
            radius = source.getHeight() / 2;
            // Landscape: the square is centred horizontally; 300x200 gives left 50, right 250, top
            // 0, bottom 200.
            left = (source.getWidth() - source.getHeight()) / 2;
            width = squareDimen;
            right = source.getWidth() - left;
            top = 0;
            bottom = squareDimen + top;
        }

        /**2、获取目标Bitmap。得到圆的所需的画布(Canvas)时，我们可以先复用Pool中的一个Bitmap对象来作为要绘制的Bitmap，
         如果没有就新建一个。圆形半径radius为图片宽高中较小值除以2*/
        Bitmap bitmap = pool.get(width, width, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        }

        /**3、创建Canvas及画笔Paint等*/
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        /**4、开始画原图*/
        Rect rect = new Rect((int) left, (int) top, (int) right, (int) bottom);
        // The destination is always (0,0)-(side,side), because top is 0 in both branches.
        Rect rect2 = new Rect((int) top, (int) top, (int) bottom, (int) bottom);
        /*抗锯齿*/
        RectF rectF = new RectF(rect2);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // With the radius at half the side, the round rect is a full circle; its colour only
        // serves as the alpha mask for SRC_IN.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        /**5、设置Xfermode为SRC_IN，并以此画圆*/
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Draws only where the circle is opaque, scaling the cropped source rect into the square
        // destination.
        canvas.drawBitmap(source, rect, rect2, paint);

        /**6、最后返回这个圆形的Bitmap*/
        return bitmap;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    public String getId() {
        // Constant, so every instance shares one id.
        return GlideCircleTransform.class.getName();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
