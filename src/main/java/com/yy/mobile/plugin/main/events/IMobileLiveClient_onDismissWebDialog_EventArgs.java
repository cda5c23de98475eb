/*
 * Carries one url string for the dismiss web dialog event, set once and read through getUrl.
 */
package com.yy.mobile.plugin.main.events;

public final class IMobileLiveClient_onDismissWebDialog_EventArgs
{
    public final String url;

    public IMobileLiveClient_onDismissWebDialog_EventArgs(String url)
    {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
