/*
 * Returns a point on the web view for the given url string.
 */
package com.yy.mobile.ui.webview;

import android.graphics.Point;

public interface IWebViewController {

    final int MODE_DEFAULT = 0;
    final int MODE_ALT = 1;

    Point getWebViewCenterLeftPosition(String urls);

}
