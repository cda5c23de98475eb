package com.yy.minlib.widget.span;

import android.graphics.drawable.Drawable;

/**
 * Receives the decoded image before any hook transform. Returning true skips the TextView refresh.
 */
public interface MinUrlImageSpanCallBack {
    /**
     * @return true 拦截后续的操作  默认为false
     */
    boolean onLoaded(Drawable drawable);
}
