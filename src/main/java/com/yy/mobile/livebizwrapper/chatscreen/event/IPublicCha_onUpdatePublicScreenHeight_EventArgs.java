/*
 * Event carrying a new public-screen height as a public int, also readable through getHeight.
 */
package com.yy.mobile.livebizwrapper.chatscreen.event;

/**
 * EventArgs of method onUpdatePublicScreenHeight
 */
public final class IPublicCha_onUpdatePublicScreenHeight_EventArgs {
    public int height;

    public IPublicCha_onUpdatePublicScreenHeight_EventArgs(int h ) {
        height = h;
    }
    public int getHeight() {
        return height;
    }
}
