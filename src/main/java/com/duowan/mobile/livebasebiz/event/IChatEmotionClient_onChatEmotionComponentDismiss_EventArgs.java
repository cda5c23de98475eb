package com.duowan.mobile.livebasebiz.event;

/**
 * Posted when the chat emotion panel is closed; it carries nothing else.
 */
public final class IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs {
}
