/*
 * Single hook mapping one ChatMsgInfo to another, registered through
 * IChatEmotionCore.setChatMsgCheckCallBack.
 */
package com.duowan.mobile.livebasebiz.privatechat;

public interface ChatMsgCheckCallBack {

    ChatMsgInfo checkChatMsg(ChatMsgInfo chatMsgInfo);
}
