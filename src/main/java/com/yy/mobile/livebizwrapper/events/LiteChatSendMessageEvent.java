/*
 * Event tagged with a mutable string type. SEND_MESSAGE, LITE_CHAT and HOT_WORD are the defined
 * values, but the constructor accepts any string, including null. toString prints the type.
 */
package com.yy.mobile.livebizwrapper.events;

public class LiteChatSendMessageEvent {

    public static final String SEND_MESSAGE = "send_message";
    public static final String LITE_CHAT = "lite_chat";
    public static final String HOT_WORD = "hot_word";

    public String type;

    public LiteChatSendMessageEvent(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "LiteChatSendMessageEvent{" +
                "type='" + type + '\'' +
                '}';
    }
}
