/*
 * Carries a single chatInputOn flag for a chat-input switch event; the value is fixed at
 * construction.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IChatEmotionClient_onChatInputSwitch_EventArgs  {

    public final boolean chatInputOn;

    public IChatEmotionClient_onChatInputSwitch_EventArgs (boolean chatInputOn) {
        this.chatInputOn = chatInputOn;
    }

    public boolean getChatInputOn() {
        return this.chatInputOn;
    }

}
