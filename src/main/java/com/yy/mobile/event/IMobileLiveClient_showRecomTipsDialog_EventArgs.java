package com.yy.mobile.event;

/**
 * Shows the recommendation tips dialog with the page at url, dialogHeight high.
 */
public final class IMobileLiveClient_showRecomTipsDialog_EventArgs {

    private final String url;
    private final int dialogHeight;

    public IMobileLiveClient_showRecomTipsDialog_EventArgs(String url, int dialogHeight) {
        this.url = url;
        this.dialogHeight = dialogHeight;
    }

    public String getUrl() {
        return url;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }
}
