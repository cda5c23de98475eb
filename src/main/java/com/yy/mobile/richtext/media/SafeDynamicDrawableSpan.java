/*
 * A text span that draws a drawable from the subclass's createDrawable in place of its characters.
 * The drawable is held only weakly, so it can be collected and rebuilt on the next getSize or
 * draw. getSize reports the drawable's right edge as the span width and fits the line metrics to
 * its height. draw places the drawable's bottom at the line bottom, or lifts it by the font
 * descent for baseline alignment.
 */
package com.yy.mobile.richtext.media;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import com.yy.mobile.util.log.MLog;

import java.lang.ref.WeakReference;

public abstract class SafeDynamicDrawableSpan extends ReplacementSpan {
    public static final String TAG = "SafeDynamicDrawableSpan";

    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;

    public final int verticalAlignment;
    public WeakReference<Drawable> cachedDrawable;

    public SafeDynamicDrawableSpan() {
        verticalAlignment = ALIGN_BOTTOM;
    }

    public SafeDynamicDrawableSpan(int verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public abstract Drawable createDrawable();

    /**
     * A new drawable is created when none was cached or the weak referent was cleared; the local
     * strong reference keeps it alive for the rest of the caller's work.
     */
    private Drawable getCachedDrawable() {
        Drawable d = null;
        if (cachedDrawable != null) {
            d = cachedDrawable.get();
        }

        if (d == null) {
            d = createDrawable();
            MLog.info(TAG, "getCachedDrawable d's value is " + d);
            cachedDrawable = new WeakReference<Drawable>(d);
        }
        return d;
    }

    public int getVerticalAlignment() {
        return this.verticalAlignment;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getCachedDrawable();
        canvas.save();

        int transY = bottom - drawable.getBounds().bottom;
        if (verticalAlignment == ALIGN_BASELINE) {
            transY -= paint.getFontMetricsInt().descent;
        }

        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        MLog.info(TAG, "getSize d's value is " + d);
        Rect rect = d.getBounds();

        if (fm != null) {
            fm.ascent = -rect.bottom;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        return rect.right;
    }
}
