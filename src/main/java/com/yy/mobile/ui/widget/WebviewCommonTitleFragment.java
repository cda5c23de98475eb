/*
 * Title fragment that reuses `CommonTitleFragment` while exposing the web-view title interface;
 * `create()` builds a fresh instance.
 */
package com.yy.mobile.ui.widget;

import com.yy.mobile.ylink.bridge.coreapi.IWebViewTitleFragmentInterface;

public class WebviewCommonTitleFragment extends CommonTitleFragment implements IWebViewTitleFragmentInterface {

    public static WebviewCommonTitleFragment create() {
        return new WebviewCommonTitleFragment();
    }
}
