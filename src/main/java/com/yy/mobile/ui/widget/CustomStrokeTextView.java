/*
 * A TextView that draws outlined text by owning a second TextView, set to paint in stroke style,
 * and drawing it beneath its own text. The inner view is never added to a view hierarchy, so this
 * view passes text, measurement, layout and layout params to it by hand. onMeasure copies the text
 * across and measures both views, and onLayout lays the inner view out with the same bounds.
 * onDraw draws the inner view first so the filled text lands on top, and setStrokeStyle sets the
 * outline's size, width and color.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class CustomStrokeTextView extends TextView {

    /**
     * Created from the same attributes as this view, so it starts with the same font and padding.
     */
    public TextView strokeView = null;
    public int charSize = 0;
    public int textSize = 0;

    public CustomStrokeTextView(Context context) {
        super(context);
        strokeView = new TextView(context);
    }

    public CustomStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context, attrs);
    }

    public CustomStrokeTextView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        strokeView = new TextView(context, attrs, defStyle);
    }

    /**
     * Color components go to Color.rgb, each expected in 0–255. Gravity is copied only at call
     * time, so later gravity changes on this view do not reach the stroke view.
     */
    public void setStrokeStyle(int textSize, int strokeWidth, int strokeColorR, int strokeColorG, int strokeColorB) {
        this.textSize = textSize;
        setTextSize(textSize);
        TextPaint paint = strokeView.getPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        strokeView.setTextSize(textSize);

        strokeView.setTextColor(Color.rgb(strokeColorR, strokeColorG, strokeColorB));
        strokeView.setGravity(getGravity());
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Order matters: the outline is drawn first and the fill over it. Reversed, the outline
        // would cover the fill.
        strokeView.draw(canvas);
        super.onDraw(canvas);

    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text = strokeView.getText();
        // Text is copied only when it differs, since setText can trigger a new layout.
        // postInvalidate schedules a redraw so the updated outline appears.
        if(text == null || !text.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The stroke view gets the same specs, so both views resolve to the same size for the same
        // text.
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setCharSize(int charSize) {
        this.charSize = charSize;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);

    }

}
