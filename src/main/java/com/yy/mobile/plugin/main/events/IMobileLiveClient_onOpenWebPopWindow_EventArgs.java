/*
 * Carries a url for opening a web pop window, plus a writable shown flag.
 */
package com.yy.mobile.plugin.main.events;

public final class IMobileLiveClient_onOpenWebPopWindow_EventArgs
{
    public final String url;

    /**
     * The only mutable field, with no getter; it starts false and any holder of the object can set
     * it.
     */
    public boolean shown = false;

    public IMobileLiveClient_onOpenWebPopWindow_EventArgs(String url)
    {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
