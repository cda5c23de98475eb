/*
 * Event carrying one flag for full-screen portrait chat mode, in a public, mutable field.
 */
package com.duowan.mobile.basemedia.api.event;

public class OnFullScreenPortraitChatMode {
    public boolean fullScreenPortrait;

    public OnFullScreenPortraitChatMode(boolean fullScreenPortrait) {
        this.fullScreenPortrait = fullScreenPortrait;
    }
}
