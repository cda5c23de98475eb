package com.yy.mobile.ui.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that colours one range of the text it is given. The range is set first with
 * setColorSpan and applies to every later setText; it is clamped to the text's length.
 */
public class NoBrTextView extends TextView {
    private int colorSpanStart;
    private int colorSpanEnd;
    private int colorSpanColor;
    private boolean hasColorSpan;

    public NoBrTextView(Context context) {
        super(context);
    }

    public NoBrTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoBrTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColorSpan(int start, int end, int color) {
        colorSpanStart = start;
        colorSpanEnd = end;
        colorSpanColor = color;
        hasColorSpan = true;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (hasColorSpan && text != null) {
            int end = Math.min(colorSpanEnd, text.length());
            if (colorSpanStart >= 0 && colorSpanStart < end) {
                SpannableString spannable = new SpannableString(text);
                spannable.setSpan(new ForegroundColorSpan(colorSpanColor), colorSpanStart, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text = spannable;
                type = BufferType.SPANNABLE;
            }
        }
        super.setText(text, type);
    }
}
