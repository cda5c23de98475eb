/*
 * A WebView that, below Android M (API 23), is built on a context created from a blank
 * Configuration; from M on, it uses the given context unchanged.
 */
package com.baidu.xirang.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AHWebView extends WebView {

    public AHWebView(Context context) {
        super(getFixedContext(context));
    }

    public AHWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public AHWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    /**
     * Static because it runs inside the super constructor call, before the instance exists.
     */
    public static Context getFixedContext(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? context.createConfigurationContext(new Configuration()) : context;
    }

}
