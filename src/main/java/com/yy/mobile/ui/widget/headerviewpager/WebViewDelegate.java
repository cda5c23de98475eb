/*
 * Allows a pull on a WebView only when the touch lies inside its screen bounds and the page is
 * scrolled to the top. Each check is logged when MLog.isDebuggable3 is true.
 */
package com.yy.mobile.ui.widget.headerviewpager;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.yy.mobile.util.log.MLog;

public class WebViewDelegate implements ViewDelegate<WebView> {
    public static final String TAG= "WebViewDelegate";
    public final int[] location = new int[2];

    public final Rect rect = new Rect();

    @Override
    public boolean isViewBeingDragged(MotionEvent event, WebView view) {

        if(MLog.isDebuggable3()){
            MLog.debug(TAG, "isViewBeingDragged");
        }
        // There is no empty-content shortcut as in the list and scroll delegates, so a touch
        // outside the view always returns false.
        view.getLocationOnScreen(this.location);
        int i = this.location[0];
        int j = this.location[1];
        this.rect.set(i, j, i + view.getWidth(), j + view.getHeight());
        int k = (int) event.getRawX();
        int l = (int) event.getRawY();
        if (this.rect.contains(k, l)) {
            return isReadyForPull(view, k - this.rect.left, l - this.rect.top);
        }
        return false;
    }

    @Override
    public boolean isReadyForPull(WebView view, float x, float y) {
        if(MLog.isDebuggable3()){
            MLog.debug(TAG, "isReadyForPull getScrollY() = " + view.getScrollY());
        }
        // x and y are not used; only the vertical scroll offset decides.
        return view.getScrollY() <= 0;
    }
}
