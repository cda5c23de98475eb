/*
 * Event payload for the activity notice popup that pairs a message type with an untyped data
 * object. Listeners must branch on messageType and cast data themselves.
 */
package com.duowan.mobile.entlive.events;

/**
 * @Description 活动公告弹框通知类
 */
public class TopLeftCornerActCommonType_EventArgs {
    public final MessageType messageType;
    /**
     * Declared as Object, so the compiler cannot check its type. A wrong cast fails only at
     * runtime with ClassCastException.
     */
    public final Object data;

    public TopLeftCornerActCommonType_EventArgs(MessageType messageType, Object data) {
        this.messageType = messageType;
        this.data = data;
    }

    /**
     * 消息类型
     */
    public static enum MessageType {
        AnchorLableType
    }
}
