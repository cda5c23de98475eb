package com.yy.mobile.livebasebiz.event;

/**
 * A class-C violation warning for the anchor: the text to show, whether it asks to stop, and its caption.
 */
public final class IMobileLiveClient_onCPublish_EventArgs {
    public final String message;
    public final boolean stopLive;
    public final String caption;

    public IMobileLiveClient_onCPublish_EventArgs(String message, boolean stopLive, String caption) {
        this.message = message;
        this.stopLive = stopLive;
        this.caption = caption;
    }

    public String getMessage() {
        return message;
    }

    public boolean isStopLive() {
        return stopLive;
    }

    public String getCaption() {
        return caption;
    }
}
