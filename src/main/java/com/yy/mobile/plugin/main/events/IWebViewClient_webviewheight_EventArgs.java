/*
 * Carries a web view height as an int; this class checks neither its unit nor its range.
 */
package com.yy.mobile.plugin.main.events;

/**
 * web view warp
 *
 */
public final class IWebViewClient_webviewheight_EventArgs {
    public IWebViewClient_webviewheight_EventArgs(int height) {
        this.height = height;
    }
    public final int height;

    public int getHeight() {
        return this.height;
    }
}
