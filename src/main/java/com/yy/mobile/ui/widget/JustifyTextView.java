/*
 * Draws a TextView's text itself, line by line from the framework layout. Every line except the
 * last that does not end in a newline is stretched across the measured width by spreading the
 * spare space evenly between its characters. onDraw sets lineY and viewWidth, which
 * drawJustifiedLine reads, so that method only works when called from onDraw. A line starting with
 * two spaces keeps them as an unstretched indent.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifyTextView extends TextView {

    public int lineY;

    public int viewWidth;

    public JustifyTextView(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * super.onDraw is not called, so this loop is the only place the text is painted.
     */
    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        viewWidth = getMeasuredWidth();
        CharSequence text = getText();
        lineY = 0;
        // The first baseline is placed at the text size with no padding; each later line moves
        // down by the line height.
        lineY += getTextSize();

        Layout layout = getLayout();

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String line = text.toString().substring(lineStart, lineEnd);
            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());

            // The last line, empty lines and lines ending in '\n' (paragraph ends) are drawn
            // left-aligned without stretching.
            if (i < layout.getLineCount() - 1 && shouldJustify(line)) {
                drawJustifiedLine(canvas, lineStart, line, width);
            } else {
                canvas.drawText(line, 0, lineY, paint);
            }
            lineY += getLineHeight();
        }
    }

    //判断是否以两个空格缩进开头
    private boolean hasIndent(int lineNo, String lineStr) {
        // Only lines longer than three chars that start with two spaces count as indented.
        return lineStr.length() > 3 && lineStr.charAt(0) == ' ' && lineStr.charAt(1) == ' ';
    }

    // 判断是否需要两端对齐
    private boolean shouldJustify(String line) {
        return line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }

    private void drawJustifiedLine(Canvas canvas, int lineNo, String line, float textWidth) {
        float x = 0;
        if (hasIndent(lineNo, line)) {
            //画两空格
            canvas.drawText("  ", x, lineY, getPaint());
            float width = StaticLayout.getDesiredWidth("  ", getPaint());
            x = x + width;
            line = line.substring(2);
        }

        // gaps：分行当中的空白间隙
        float interval = (viewWidth - textWidth) / (line.length() - 1);
        for (int i = 0; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, lineY, getPaint());
            x = x + cw + interval;
        }
    }
}
