/*
 * Event carrying a new public-screen width as a public int, also readable through getWidth.
 */
package com.yy.mobile.livebizwrapper.chatscreen.event;

/**
 * EventArgs of method onUpdatePublicScreenWidth
 */
public final class IPublicCha_onUpdatePublicScreenWidth_EventArgs {
    public int width;
    public IPublicCha_onUpdatePublicScreenWidth_EventArgs(int w ) {
        width = w;
    }
    public int getWidth() {
        return width;
    }
}
