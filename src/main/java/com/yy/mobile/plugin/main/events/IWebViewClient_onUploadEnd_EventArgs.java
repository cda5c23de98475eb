/*
 * Holds its own list of uploaded urls, filled by copying from the list the constructor receives.
 */
package com.yy.mobile.plugin.main.events;

import java.util.ArrayList;
import java.util.List;

public final class IWebViewClient_onUploadEnd_EventArgs {
    public IWebViewClient_onUploadEnd_EventArgs(List<String> list) {
        // The field initializer runs before this line, so urls already exists here. Every element
        // is copied, so later changes to list do not reach urls. A null list throws
        // NullPointerException.
        urls.addAll(list);
    }
    public final List<String> urls = new ArrayList<String>();

    public List<String> getUrls() {
        return this.urls;
    }
}
