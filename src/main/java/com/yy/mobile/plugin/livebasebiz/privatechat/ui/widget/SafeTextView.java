/*
 * TextView that catches any Throwable raised during a long click, logs it and reports the click as
 * unhandled.
 */
package com.yy.mobile.plugin.livebasebiz.privatechat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yy.mobile.util.log.MLog;

public class SafeTextView extends TextView {
    public static final String TAG = "com.yy.mobile.ui.privatechat.widget.SafeTextView";

    public SafeTextView(Context context) {
        super(context);
    }

    public SafeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performLongClick() {
        // Catching Throwable rather than Exception also contains Errors thrown while the
        // long-click handling runs. The fallback false tells the caller the event was not
        // consumed.
        try {
            return super.performLongClick();
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
        return false;
    }
}
