/*
 * Draws a translucent black overlay over the whole view with a rounded-rectangle hole, placed from
 * the bottom-left by setRect. onDraw builds two alpha-only bitmaps the size of the view and
 * composites them on an offscreen layer: first the rounded rectangle as destination, then a
 * full-view rectangle drawn with SRC_OUT at alpha 163. The overlay therefore stays only outside
 * the hole. The bitmaps, canvases and paints are kept in fields and reused from frame to frame.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.util.log.MLog;

public class RectMaskView extends View {

    public static final String TAG = "RectMaskView";

    /**
     * Pixels. The hole spans left = maskLeft and bottom = height - maskBottomMargin, with top =
     * bottom - maskHeight. With the defaults and a view 1000 high the hole is (200, 600, 400,
     * 800).
     */
    public int maskWidth = 200;
    public int maskHeight = 200;
    public int maskLeft = 200;
    public int maskBottomMargin = 200;
    public int cornerRadius = 20;

    public Paint paint = new Paint();
    /**
     * SRC_OUT keeps the source only where the destination is transparent, so the hole stays clear.
     */
    public Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    public Bitmap srcBitmap = null;
    public Bitmap dstBitmap = null;
    public Canvas srcCanvas = null;
    public Paint srcPaint = null;
    public Canvas dstCanvas = null;
    public Paint dstPaint = null;

    public RectMaskView(Context context) {
        this(context, null);
    }

    public RectMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Makes the view fill its parent, unless the parent is given other layout params when it
        // is added.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(lp);

        MLog.info(TAG, "init");
    }

    /**
     * The bitmap and canvas are made at the view's size and remade when that size changes, then
     * cleared and redrawn on every frame. createBitmap needs a width and height above 0.
     */
    private void makeSrcRect() {
        MLog.info(TAG, "makeSrcRect()");
        if (srcBitmap == null || srcBitmap.getWidth() != getWidth() || srcBitmap.getHeight() != getHeight()) {
            // ALPHA_8 keeps only coverage. When such a bitmap is drawn, the paint's color is used,
            // and here it is the default black.
            srcBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ALPHA_8);
            srcCanvas = null;
        }

        if (srcCanvas == null) {
            srcCanvas = new Canvas(srcBitmap);
        }

        srcCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (srcPaint == null) {
            srcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        srcPaint.setColor(Color.BLACK);
        // The black fill is fully opaque, so the whole bitmap has full alpha before the paint's
        // alpha of 163 is applied.
        srcCanvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), srcPaint);
    }

    /**
     * Uses the same size-based reuse rule as makeSrcRect. Only the rounded rectangle gets alpha;
     * the rest of the bitmap stays cleared.
     */
    private void makeDstRoundRect() {
        MLog.info(TAG, "makeDstCircle()");

        if (dstBitmap == null || dstBitmap.getWidth() != getWidth() || dstBitmap.getHeight() != getHeight()) {
            dstBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ALPHA_8);
            dstCanvas = null;
        }

        if (dstCanvas == null) {
            dstCanvas = new Canvas(dstBitmap);
        }

        dstCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (dstPaint == null) {
            dstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        dstCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        dstPaint.setColor(Color.WHITE);
        dstCanvas.drawRoundRect(new RectF(
                        maskLeft,
                        getHeight() - maskBottomMargin - maskHeight,
                        maskLeft + maskWidth,
                        getHeight() - maskBottomMargin),
                cornerRadius,
                cornerRadius,
                dstPaint);
    }

    /**
     * Values are in pixels. Only invalidate is called here; the bitmaps are rebuilt with the new
     * geometry on the next onDraw.
     */
    public void setRect(
            int maskWidth,
            int maskHeight,
            int maskLeft,
            int maskBottomMargin,
            int cornerRadius  ) {
        this.maskWidth = maskWidth;
        this.maskHeight = maskHeight;
        this.maskLeft = maskLeft;
        this.maskBottomMargin = maskBottomMargin;
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setFilterBitmap(false);
        // Offscreen layer so SRC_OUT combines only with the hole bitmap and not with whatever is
        // drawn below this view.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        makeDstRoundRect();
        canvas.drawBitmap(dstBitmap, 0, 0, paint);

        paint.setXfermode(xfermode);

        int alpha = 163;
        // With SRC_OUT the result is the source alpha times one minus the destination alpha.
        // Inside the hole that is 0; outside it is 163 out of 255, about 64% black.
        paint.setAlpha(alpha);
        makeSrcRect();
        canvas.drawBitmap(srcBitmap, 0, 0, paint);

        // Cleared so the next frame draws the hole bitmap normally.
        paint.setXfermode(null);

        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Restored so the next frame's hole bitmap draws at full alpha.
        paint.setAlpha(255);
    }
}
