package com.yy.mobile.plugin.livebasebiz.event;

/**
 * Posted when the noble emotion panel callback is set on the chat emotion core; it carries nothing
 * else (the callback is read back through IChatEmotionCore.getNobleEmotionFragment()).
 */
public final class IChatEmotionClient_onSetNobleIconPanelCallBack_EventArgs {
}
