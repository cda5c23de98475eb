package com.yy.minlib.widget.span;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that tells its spans when it is attached to or detached from the window, so that
 * spans such as MinUrlImageSpanMin can load their image and refresh the text.
 */
public class MinSpanTextView extends TextView {

    public interface SpanCallback {
        void onAttach(TextView textView);

        void onDetach();
    }

    public MinSpanTextView(Context context) {
        super(context);
    }

    public MinSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private SpanCallback[] spanCallbacks() {
        CharSequence text = getText();
        if (!(text instanceof Spanned)) {
            return new SpanCallback[0];
        }
        return ((Spanned) text).getSpans(0, text.length(), SpanCallback.class);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (SpanCallback callback : spanCallbacks()) {
            callback.onAttach(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (SpanCallback callback : spanCallbacks()) {
            callback.onDetach();
        }
    }
}
