/*
 * Receives a span's loaded drawable; returning true skips the TextView refresh.
 */
package com.yy.mobile.ui.widget.span;

import android.graphics.drawable.Drawable;

public interface UrlImageSpanCallBack {
    boolean onDrawableReady(Drawable drawable);
}
