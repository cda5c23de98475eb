/*
 * A TextView that draws its text through its own centre-aligned StaticLayout, sized to the view
 * width. The layout is rebuilt when the size, text or colour changes.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenterTextView extends TextView {
    public StaticLayout mStaticLayout;
    public TextPaint mTextPaint;

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the text size and current colour are copied into the new paint; other TextView paint
     * settings are not carried over.
     */
    private void buildLayout() {
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setColor(getCurrentTextColor());
        mStaticLayout = new StaticLayout(getText(), mTextPaint, getWidth()
                , Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The layout is built in onSizeChanged and rebuilt here when the text or colour has changed.
        // super.onDraw is skipped.
        if (mStaticLayout.getText() != getText() || mTextPaint.getColor() != getCurrentTextColor()) {
            // The text check compares references, so setting an equal but different CharSequence
            // still triggers a rebuild.
            buildLayout();
        }
        mStaticLayout.draw(canvas);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildLayout();
    }

}
