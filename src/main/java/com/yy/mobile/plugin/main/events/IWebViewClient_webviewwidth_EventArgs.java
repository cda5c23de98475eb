/*
 * Carries a web view width as an int, with no check on its unit or range.
 */
package com.yy.mobile.plugin.main.events;

/**
 * web view warp
 *
 */
public final class IWebViewClient_webviewwidth_EventArgs {
    public IWebViewClient_webviewwidth_EventArgs(int width) {
        this.width = width;
    }
    public final int width;

    public int getWidth() {
        return this.width;
    }
}
