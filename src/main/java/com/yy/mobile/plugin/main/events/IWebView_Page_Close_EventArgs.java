/*
 * Mutable holder for a closed page's url. No constructor sets it, so it starts as null.
 */
package com.yy.mobile.plugin.main.events;

public class IWebView_Page_Close_EventArgs {
    public String pageUrl;
}
