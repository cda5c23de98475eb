/*
 * Draws a text string over a ProgressBar, right-aligned 20px from the right edge and centred
 * vertically, with a paint whose colour and size come from the setters. Setter changes show on the
 * next onDraw, since none of them asks for a redraw.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {
    public Paint paint;
    public String text = "";
    public Rect textBounds = new Rect();

    public TextProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.getTextBounds(text,0,text.length(),textBounds);
        int x = getWidth() - textBounds.width() - 20;
        // Text bounds are measured from the baseline, so subtracting centerY centres the glyphs.
        // For a height of 40 with bounds top -20 and bottom 0, centerY is -10 and the baseline
        // lands at 30.
        int y = getHeight()/2-textBounds.centerY();
        canvas.drawText(text,x,y,paint);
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
