package com.duowan.mobile.livebasebiz.event;

/**
 * Posted when the chat emotion panel is opened; it carries nothing else.
 */
public final class IChatEmotionClient_onChatEmotionComponentShow_EventArgs {
}
