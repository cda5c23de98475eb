package com.duowan.mobile.livebasebiz.event;

/**
 * Posted when the noble icon entrance callback is set on the chat emotion core; it carries nothing
 * else (the callback is read back through IChatEmotionCore.getNobleIconEntrance()).
 */
public final class IChatEmotionClient_onSetNobleIconEntranceCallBack_EventArgs {
}
