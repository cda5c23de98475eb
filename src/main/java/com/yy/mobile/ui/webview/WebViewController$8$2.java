/*
 * Consumes every touch on the view it is set on by always returning true, keeping those touches
 * from the view's own handling.
 */
package com.yy.mobile.ui.webview;

import android.view.MotionEvent;
import android.view.View;

public class WebViewController$8$2 implements View.OnTouchListener {
    public final com.yy.mobile.ui.webview.WebViewController$8 owner;

    public WebViewController$8$2(com.yy.mobile.ui.webview.WebViewController$8 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
