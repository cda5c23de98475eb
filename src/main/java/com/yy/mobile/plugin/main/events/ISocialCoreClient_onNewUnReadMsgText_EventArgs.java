/*
 * Pairs a text string with a visibility flag, both final; the flag is independent of the text, so
 * an event may carry text while marked not visible.
 */
package com.yy.mobile.plugin.main.events;

/**
 * ISocialCoreClient.java interface onNewUnReadMsgText() method's arguments
 */
public final class ISocialCoreClient_onNewUnReadMsgText_EventArgs {

    public final String text;
    public final boolean visible;

    public ISocialCoreClient_onNewUnReadMsgText_EventArgs(String text, boolean visible) {
        this.text = text;
        this.visible = visible;
    }

    public boolean getVisible() {
        return this.visible;
    }

    public String getText() {
        return this.text;
    }

}
