/*
 * Carries two final flags for a show-chat-input broadcast: whether the chat input is visible, and
 * whether that state is forced.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IChatEmotionClient_onShowChatInputBroadcast_EventArgs  {

    public final boolean chatInputVisible;
    public final boolean chatInputForced;

    /**
     * The one-argument form sets chatInputForced to false, so new ...(true) gives visible=true and
     * forced=false.
     */
    public IChatEmotionClient_onShowChatInputBroadcast_EventArgs (boolean chatInputVisible) {
        this.chatInputVisible = chatInputVisible;
        this.chatInputForced = false;
    }

    public IChatEmotionClient_onShowChatInputBroadcast_EventArgs (boolean chatInputVisible, boolean chatInputForced) {
        this.chatInputVisible = chatInputVisible;
        this.chatInputForced = chatInputForced;
    }

    public boolean getChatInputVisible() {
        return this.chatInputVisible;
    }

    public boolean getChatInputForced() {
        return this.chatInputForced;
    }

}
