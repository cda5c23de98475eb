package com.duowan.mobile.entlive.events;

/**
 * Asks the room to open url in a half-screen page with the given title and help page;
 * isSupportLandSpace is the page's own flag, passed on as the string it sent.
 */
public final class WebOpenHalfScreenWebComponentEventArgs {
    private final String url;
    private final String title;
    private final String isSupportLandSpace;
    private final String helpUrl;

    public WebOpenHalfScreenWebComponentEventArgs(String url, String title, String isSupportLandSpace, String helpUrl) {
        this.url = url;
        this.title = title;
        this.isSupportLandSpace = isSupportLandSpace;
        this.helpUrl = helpUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getIsSupportLandSpace() {
        return isSupportLandSpace;
    }

    public String getHelpUrl() {
        return helpUrl;
    }
}
