package com.yy.mobile.plugin.main.events;

/**
 * <p>
 * response for Request Custom Live Share
 * </p>
 */
public final class IBasicFunctionClient_onRequestCustomLiveShare_EventArgs {

    public final String shareTitle;
    public final String shareUrl;

    /**
     * Both values are stored as given; a null or empty title or URL is not rejected here.
     */
    public IBasicFunctionClient_onRequestCustomLiveShare_EventArgs(String shareTitle, String shareUrl) {
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
    }

    /**
     * @return the shareUrl
     */
    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * @return the shareTitle
     */
    public String getShareTitle() {
        return shareTitle;
    }
}
