/*
 * Holds a web popup together with the page id and host name it belongs to; the fields are public
 * and can also be read through getters.
 */
package com.yy.mobile.ui.actwindow;

import com.yy.mobile.ui.webview.WebViewPopupComponent;

public class WebViewStruct {
    public String pageId;
    public WebViewPopupComponent popup;
    public String hostName;

    public WebViewStruct(String pageId, String hostName, WebViewPopupComponent popup) {
        // A null page id becomes the empty string, so getPageId returns no null unless the field
        // is reassigned, while hostName and popup keep null as given.
        this.pageId = pageId == null ? "" : pageId;
        this.popup = popup;
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    public String getPageId() {
        return pageId;
    }

    public WebViewPopupComponent getPopup() {
        return popup;
    }

    @Override
    public String toString() {
        return "WebViewStruct{" +
                "id='" + pageId + '\'' +
                ", popup=" + popup +
                ", hostName='" + hostName + '\'' +
                '}';
    }
}
