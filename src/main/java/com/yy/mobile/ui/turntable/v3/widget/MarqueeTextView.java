/*
 * A TextView that always claims focus, through isFocused and by treating every window-focus change
 * as a gain, so marquee text keeps scrolling while other views hold focus.
 */
package com.yy.mobile.ui.turntable.v3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        // The real focused value is ignored, so losing window focus never stops the marquee.
        super.onWindowFocusChanged(true);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
