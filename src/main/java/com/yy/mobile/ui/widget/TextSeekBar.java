/*
 * A SeekBar that paints a text label right-aligned 24dp from its right edge and centred
 * vertically, and that treats touches only as clicks. onTouchEvent takes every event without
 * calling SeekBar's handler, so touching never drags the thumb. The click listener fires on each
 * ACTION_DOWN.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.yy.mobile.ui.utils.DensityUtil;

public class TextSeekBar extends SeekBar {
    public Paint paint;
    public int rightPadding;
    public String text = "";
    public Rect textBounds = new Rect();

    public TextSeekBar(Context context) {
        super(context);
        initPaint();
    }

    public TextSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TextSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public TextSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // 24dp is converted to pixels once, at construction; the label's right edge sits this far
        // from the view's right edge.
        rightPadding = DensityUtil.dip2px(getContext(), 24.0f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null or empty text draws nothing. Otherwise the label is placed as in TextProgressBar,
        // with rightPadding in place of a fixed 20px.
        if (text != null && text.length() > 0 && paint != null) {
            paint.getTextBounds(text, 0, text.length(), textBounds);
            int x = getWidth() - textBounds.width() - rightPadding;
            int y = getHeight() / 2 - textBounds.centerY();
            canvas.drawText(text, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The click fires on press, not on release. Returning true keeps the later MOVE and UP
            // events coming to this view.
            performClick();
        }
        return true;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextSize(int textSize) {
        paint.setTextSize(textSize);
    }
}
