/*
 * Holds one chat message's raw text, the text to send, its length, the send and keep flags and an
 * extra parameter string.
 */
package com.duowan.mobile.livebasebiz.privatechat;

public class ChatMsgInfo {

    public String originMsg;
    public String msgToSend;
    public int msgLength;
    public boolean shouldSend;
    public boolean shouldKeepMsg;
    /**
     * Stored as a String, not a boolean; toString prints it under the label mIsDefaultChat.
     */
    public String isDefaultChat;
    public String extendParam;

    @Override
    public String toString() {
        return "ChatMsgInfo{" +
                "originMsg='" + originMsg + '\'' +
                ", msgToSend='" + msgToSend + '\'' +
                ", msgLength=" + msgLength +
                ", shouldSend=" + shouldSend +
                ", shouldKeepMsg=" + shouldKeepMsg +
                ", mIsDefaultChat='" + isDefaultChat + '\'' +
                ", extendParam='" + extendParam + '\'' +
                '}';
    }
}
