/*
 * Renders a text range as a button-like chip inside a text layout: a background drawable, dark
 * text at a fixed size, and an optional small bitmap to the right of the text. Android calls
 * getSize before draw for a span. getSize runs a one-time init that converts sizes to pixels and
 * loads both resources, then measures the text and stores textWidth and totalWidth. draw reads
 * those fields to place the background, text and bitmap, so each instance keeps the layout of the
 * last range it measured.
 */
package com.garvato.core.channel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.YYImageUtils;
import com.yy.mobile.util.log.MLog;

public class ButtonDrawableRightSpannable extends ReplacementSpan {
    public final int drawableRes;
    public Drawable background;

    /**
     * A value of 0 skips loading, so drawableRight stays null and its margin and width stay 0,
     * leaving no room for a bitmap in totalWidth.
     */
    public final int drawableRightRes;
    public Bitmap drawableRight;

    public int drawableRightWidth;//设置 bitmap 宽度
    public int drawableRightHeight;//设置 bitmap 高度
    public int leftMargin;//设置前间距
    public int textLeftPadding;//设置文字左间距
    public int rightMargin;//设置后间距
    public int drawableRightLeftMargin;//设置 bitmap left
    public int textSize;//字体大小


    public int textWidth;//文字宽度
    public int totalWidth;//整体宽度

    /**
     * Makes init run once per instance, on the first getSize call.
     */
    public boolean initialized = false;

    private void init() {
        if (initialized) {
            return;
        }
        // Set before loading, so a failed decode is not retried on later measures.
        initialized = true;

        ScreenUtil screenUtil = ScreenUtil.getInstance();
        leftMargin = screenUtil.dpToPx(3);
        textLeftPadding = screenUtil.dpToPx(6);
        rightMargin = screenUtil.dpToPx(6);

        try {
            // A decode that returns null or throws is only logged; the bitmap's margin and size
            // stay 0, so the chip shrinks to text plus padding.
            if (drawableRightRes != 0) {
                drawableRight = YYImageUtils.decodeResource(BasicConfig.getInstance().getAppContext(), drawableRightRes);
                if (drawableRight == null) {
                    MLog.error("ButtonSpannable", "decode drawable right failed:" + drawableRightRes);
                } else {
                    drawableRightLeftMargin = screenUtil.dpToPx(3);
                    drawableRightWidth = screenUtil.dpToPx(6);
                    drawableRightHeight = screenUtil.dpToPx(6.2f);
                }
            }
        } catch (Exception e) {
            MLog.error("ButtonSpannable", "drawable right error:" + e);
        }

        textSize = screenUtil.spToPx(11.0f);
        background = BasicConfig.getInstance().getAppContext().getDrawable(drawableRes);
    }

    public ButtonDrawableRightSpannable(int drawable, int drawableRight) {
        drawableRes = drawable;
        drawableRightRes = drawableRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        //step1、draw background
        if (background != null) {
            // The background starts after leftMargin, leaving a gap before the chip, and ends at x
            // + totalWidth, so rightMargin is padding inside the chip after the bitmap; vertically
            // it fills the whole row.
            background.setBounds((int) x + leftMargin, top, (int) x + totalWidth, bottom);
            background.draw(canvas);
        }

        //step2、draw text
        int oldColor = paint.getColor();
        // The caller's colour is saved above and restored after the text is drawn, because this
        // Paint belongs to the surrounding layout.
        paint.setColor(0xff1d1d1d);
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        RectF rfBg = new RectF(x, top, x + totalWidth, bottom);
        // Centres the glyph box on the row: with top 0, bottom 40, fm.top -30 and fm.bottom 8,
        // baseline = 20 + 15 - 4 = 31, so glyphs span 1 to 39 around the centre 20.
        float baseline = rfBg.centerY() - fm.top / 2 - fm.bottom / 2;

        canvas.drawText(text, start, end, x + leftMargin + textLeftPadding, baseline, paint);

        //step3、draw bitmap
        paint.setColor(oldColor);
        if (drawableRight != null) {
            Rect rectSrc = new Rect();
            // The bitmap starts after the measured text plus its own margin, using textWidth from
            // the latest getSize call.
            rectSrc.left = (int) (x + leftMargin + textLeftPadding + textWidth + drawableRightLeftMargin);
            // Centres the bitmap vertically with integer division: top 0, bottom 40, height 19
            // gives (40 - 19) / 2 = 10, so it spans 10 to 29.
            rectSrc.top = (bottom - top - drawableRightHeight) / 2 + top;
            rectSrc.right = rectSrc.left + drawableRightWidth;
            rectSrc.bottom = rectSrc.top + drawableRightHeight;

            // rectSrc serves as the destination; passing null as the source draws the whole bitmap
            // scaled into that rectangle.
            canvas.drawBitmap(drawableRight, null, rectSrc, paint);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Must run before measuring, because textSize and all margins are 0 until init sets them.
        init();

        paint.setTextSize(textSize);
        textWidth = (int) paint.measureText(text, start, end);
        // Example: if the dp conversions give 6, 12, 6, 12 and 12 px, totalWidth is textWidth +
        // 48; without a bitmap it is textWidth + 18. fm is not changed, so the line height stays
        // as the layout computed it.
        totalWidth = leftMargin + textLeftPadding + textWidth + drawableRightLeftMargin + drawableRightWidth + rightMargin;

        return totalWidth;
    }
}
