/*
 * An ImageSpan that, under vertical alignment value 2 (the default here), centers its drawable
 * vertically in the line and adds horizontal space around it. Spacing comes either from
 * horizontalPadding on both sides, used only when both margins are zero, or from separate left and
 * right margins. getSize reports the width including that spacing and adjusts the font metrics so
 * the line fits the drawable; draw then translates the canvas to match. Any other alignment defers
 * both methods to ImageSpan. Constructors record the drawable's bounds as a cached size, and
 * getCachedSize refills it lazily when it is not positive.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.yy.mobile.util.log.MLog;

public class CustomImageSpan extends ImageSpan {
    public float leftMargin = 0;
    public float rightMargin = 0;
    public float horizontalPadding = 0;
    public int cachedWidth = 0;
    public int cachedHeight = 0;

    /**
     * Only spans with this vertical alignment get the custom centering. The constructors that take
     * verticalAlignment can opt out with another value.
     */
    public static final int defaultAlignment = 2;

    public CustomImageSpan(Context context, int resourceId) {
        super(context, resourceId, defaultAlignment);
        cacheDrawableSize(getDrawable());
    }

    public CustomImageSpan(Drawable d) {
        super(d, defaultAlignment);
        cacheDrawableSize(d);
    }

    public CustomImageSpan(Drawable d, String source) {
        super(d, source, defaultAlignment);
        cacheDrawableSize(d);
    }

    public CustomImageSpan(Drawable b, int verticalAlignment, float horizontalPadding) {
        super(b, verticalAlignment);
        this.horizontalPadding = horizontalPadding;
        cacheDrawableSize(b);
    }

    public CustomImageSpan(Drawable b, float leftMargin, float rightMargin) {
        super(b, defaultAlignment);
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        cacheDrawableSize(b);
    }

    public CustomImageSpan(Drawable b, float horizontalPadding) {
        super(b, defaultAlignment);
        this.horizontalPadding = horizontalPadding;
        cacheDrawableSize(b);
    }

    public CustomImageSpan(Drawable b, int verticalAlignment, float leftMargin, float rightMargin) {
        super(b, verticalAlignment);
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        cacheDrawableSize(b);
    }

    public void setCachedSize(int width, int height) {
        cachedWidth = width;
        cachedHeight = height;
    }


    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        if (mVerticalAlignment != defaultAlignment) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }

        Drawable b = getDrawable();
        if (b != null) {
            canvas.save();
            // Centers the drawable in the line box, using bounds.bottom as its height. For
            // example, top 0, bottom 60 and drawable bottom 40 give transY = (60 - 0 - 40) / 2 + 0
            // = 10.
            int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
            // Padding only applies when no margins are set. It shifts the left edge here, and
            // getSize reserves it on both sides.
            if (leftMargin == 0 && rightMargin == 0) {
                x += horizontalPadding;
            }
            float transX = x + leftMargin;
            canvas.translate(transX, transY);
            if (b instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) b).getBitmap();
                // A recycled bitmap is skipped, because Canvas throws when asked to draw one.
                if (bitmap != null && !bitmap.isRecycled()) {
                    b.draw(canvas);
                }
            } else {
                b.draw(canvas);
            }

            canvas.restore();
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       int start, int end, Paint.FontMetricsInt fm) {
        if (mVerticalAlignment != defaultAlignment) {
            return super.getSize(paint, text, start, end, fm);
        }

        Drawable d = getDrawable();

        if (d == null) {
            //修复vivo7.1概率性crash问题
            MLog.error("CustomImageSpan", "vivo7.1 crash protected");
            // A missing drawable takes no width, and the font metrics are left unchanged.
            return 0;
        }

        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHalfHeight = (rect.bottom - rect.top) / 2;
            int fontQuarter = fontHeight / 4;

            // The line is sized to the drawable's height but shifted up by a quarter of the font
            // height. For example, font height 40 and drawable height 30 give half 15 and quarter
            // 10, so ascent becomes -25 and descent 5.
            fm.ascent = -(drHalfHeight + fontQuarter);
            fm.top = fm.ascent;
            fm.bottom = drHalfHeight - fontQuarter;
            fm.descent = fm.bottom;
        }

        if (leftMargin == 0 && rightMargin == 0) {
            // Padding counts on both sides. For example, right 30 and padding 4 return 38.
            return (int) (rect.right + horizontalPadding * 2);
        }
        // With margins set, horizontalPadding is ignored entirely.
        return (int) (rect.right + leftMargin + rightMargin);
    }

    public void cacheDrawableSize(Drawable d) {
        // Sets both cached values only when a drawable is present; otherwise the previous values
        // stay.
        if (d != null && d.getBounds() != null) {
            cachedWidth = d.getBounds().width();
            cachedHeight = d.getBounds().height();
        }
    }

    public int[] getCachedSize() {
        // Returns [width, height]. If either cached value is not positive, the current bounds are
        // read again, and the result can still be zeros.
        if (cachedWidth <= 0 || cachedHeight <= 0) {
            Drawable drawable = getDrawable();
            if (drawable != null && drawable.getBounds() != null) {
                cachedWidth = drawable.getBounds().width();
                cachedHeight = drawable.getBounds().height();
            }
        }
        return new int[]{cachedWidth, cachedHeight};
    }
}
