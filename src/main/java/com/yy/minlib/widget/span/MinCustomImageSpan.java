/*
 * Lets an ImageSpan, under its own centre alignment, reserve space and set line metrics so the
 * drawable sits vertically centred against the text. Around the drawable it adds either equal
 * padding on both sides or separate left and right margins. getSize fixes the width the layout
 * reserves and rewrites the font metrics, and draw translates the canvas to the matching spot; any
 * other alignment is passed straight to ImageSpan. The drawable's bounds drive both steps, while
 * drawableWidth and drawableHeight hold a copy of its size for callers.
 */
package com.yy.minlib.widget.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.yy.mobile.util.log.MLog;

/**
 * 自定义ImageSpan,支持垂直居中对齐及左右边距
 */

public class MinCustomImageSpan extends ImageSpan {

    public static final int ALIGN_CENTER = 2; // 与Android提供的ImageSpan 垂直对齐选项相对应
    /**
     * Once either margin is non-zero the margins replace padding; padding is applied on both sides
     * only while both margins are zero.
     */
    public float leftMargin = 0;
    public float rightMargin = 0;
    public float padding = 0;
    /**
     * Cached size filled from bounds by updateSize or getDrawableSize, or set directly by setSize;
     * layout and drawing here read the drawable's bounds, not these fields.
     */
    public int drawableWidth = 0;
    public int drawableHeight = 0;

    public MinCustomImageSpan(Context context, int resourceId) {
        super(context, resourceId, ALIGN_CENTER);
        updateSize(getDrawable());
    }

    public MinCustomImageSpan(Drawable drawable) {
        super(drawable, ALIGN_CENTER);
        updateSize(drawable);
    }

    public MinCustomImageSpan(Drawable drawable, String source) {
        super(drawable, source, ALIGN_CENTER);
        updateSize(drawable);
    }

    /**
     * Constructors that take verticalAlignment can opt out of centring; any value other than
     * ALIGN_CENTER hands sizing and drawing to ImageSpan.
     */
    public MinCustomImageSpan(Drawable drawable, int verticalAlignment, float padding) {
        super(drawable, verticalAlignment);
        this.padding = padding;
        updateSize(drawable);
    }

    public MinCustomImageSpan(Drawable drawable, float padding) {
        super(drawable, ALIGN_CENTER);
        this.padding = padding;
        updateSize(drawable);
    }

    public MinCustomImageSpan(Drawable drawable, int verticalAlignment, float leftMargin, float rightMargin) {
        super(drawable, verticalAlignment);
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        updateSize(drawable);
    }

    public MinCustomImageSpan(Drawable drawable, float leftMargin, float rightMargin) {
        super(drawable, ALIGN_CENTER);
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        updateSize(drawable);
    }

    public void setSize(int w, int h) {
        drawableWidth = w;
        drawableHeight = h;
    }

    @Override
    public void draw(Canvas canvas,
                     CharSequence text,
                     int start,
                     int end,
                     float x,
                     int top,
                     int y,
                     int bottom,
                     Paint paint) {
        if (mVerticalAlignment != ALIGN_CENTER) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable b = getDrawable();
        if (b == null) {
            return;
        }
        canvas.save();

        if (leftMargin == 0 && rightMargin == 0) {
            // Shifting by padding centres the drawable in the rect.right + 2 * padding width that
            // getSize reserved.
            x = x + padding;
        }

        // Centres the drawable in the line box: top 0, bottom 50 and bounds bottom 30 give (50 - 0
        // - 30) / 2 + 0 = 10.
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        canvas.translate(x + leftMargin, transY);

        // A BitmapDrawable whose bitmap is null or recycled is not drawn, though drawExtra below
        // still runs.
        if (b instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) b).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                b.draw(canvas);
            }
        } else {
            b.draw(canvas);
        }


        // Called while the canvas is still translated, so the bounds are in the drawable's own
        // coordinates.
        drawExtra(b.getBounds(), canvas, paint);

        canvas.restore();
    }

    /**
     * Empty hook for subclasses to paint on top of the drawable once it has been drawn.
     */
    public void drawExtra(Rect bounds, Canvas canvas, Paint paint) {

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (mVerticalAlignment != ALIGN_CENTER) {
            return super.getSize(paint, text, start, end, fm);
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            // A null drawable reserves no width and leaves fm unchanged.
            MLog.error("CustomImageSpan", "vivo7.1 crash protected");
            return 0; // 这里解决vivo7.1系统上  空指针问题
        }
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            // Centres the image height on zero, then raises it by a quarter of the font height: an
            // image 40 high with a 32-high font gives top -20 - 8 = -28 and bottom 20 - 8 = 12.
            int top = -(rect.bottom - rect.top) / 2 - (fontHeight / 4);

            int bottom = (rect.bottom - rect.top) / 2 - (fontHeight / 4);
            fm.ascent = top;
            fm.top = top;
            fm.bottom = bottom;
            fm.descent = bottom;
        }

        if (leftMargin == 0 && rightMargin == 0) {
            // Width runs from x=0 to the bounds' right edge, so a positive left bound widens the
            // span as well.
            return (int) (rect.right + padding * 2);
        }
        return (int) (rect.right + leftMargin + rightMargin);
    }

    public void updateSize(Drawable dr) {
        if (dr != null && dr.getBounds() != null) {
            drawableWidth = dr.getBounds().width();
            drawableHeight = dr.getBounds().height();
        }
    }

    public int[] getDrawableSize() {
        // Non-positive cached values are refreshed on demand from the current drawable's bounds.
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            if (getDrawable() != null && getDrawable().getBounds() != null) {
                drawableWidth = getDrawable().getBounds().width();
                drawableHeight = getDrawable().getBounds().height();
            }
        }

        return new int[]{drawableWidth, drawableHeight};
    }
}
