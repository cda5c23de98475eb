/*
 * Draws a span's text in black at 11sp inside a rounded rectangle of a given colour, reserving
 * width for the text plus side margin and padding.
 */
package com.garvato.core.channel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.yy.mobile.util.ScreenUtil;

public class RoundBackgroundSpannable extends ReplacementSpan {
    public int backgroundColor;

    public int cornerRadius;

    public RoundBackgroundSpannable(int backgroundColor, int cornerRadius) {
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        paint.setColor(backgroundColor);

        paint.setTextSize(ScreenUtil.getInstance().spToPx(11.0f));
        int backgroundPadding = ScreenUtil.getInstance().dpToPx(8);
        int backgroundMargin = ScreenUtil.getInstance().dpToPx(4);
        // The box starts 4dp right of x and is 16dp wider than the text (8dp each side), running
        // from top to bottom of the line. Its right edge lands at x plus 20dp plus the text width,
        // exactly the width getSize reserves.
        RectF bgRect = new RectF(x + backgroundMargin, top, x + (int) paint.measureText(text, start, end) + backgroundPadding * 2 + backgroundMargin, bottom);
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, paint);

        paint.setColor(Color.BLACK);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the glyphs: with fm.top at -12 and fm.bottom at 3, the baseline sits 4.5px below
        // the box's centre.
        float baseLine = bgRect.centerY() - fm.top / 2 - fm.bottom / 2;
        canvas.drawText(text, start, end, x + backgroundPadding + backgroundMargin, baseLine, paint);
        paint.setColor(oldColor);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width is the text plus 20dp (4 margin plus 16 padding), measured at 11sp as in draw.
        // fm is left untouched.
        float oldSize = paint.getTextSize();
        paint.setTextSize(ScreenUtil.getInstance().spToPx(11.0f));
        int width = (int) paint.measureText(text, start, end) + ScreenUtil.getInstance().dpToPx(20);
        paint.setTextSize(oldSize);
        return width;
    }
}
