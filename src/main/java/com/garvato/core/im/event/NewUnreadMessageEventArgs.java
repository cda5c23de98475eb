/*
 * Event for a newly arrived unread message. Type, nickname and content are fixed at construction,
 * while shown, autoClear, timestamp and extra are set afterwards through setters. Until a setter
 * runs, a listener sees false for both flags, 0 for the timestamp and an empty string for extra.
 */
package com.garvato.core.im.event;

public final class NewUnreadMessageEventArgs {
    /**
     * Public and mutable, so a listener can flip these flags directly or through the setters with
     * the same effect.
     */
    public boolean shown = false;
    public boolean autoClear = false;
    public final int msgType;
    public final String nickname;
    public final String content;
    public long timestamp = 0;

    public String extra = "";

    public NewUnreadMessageEventArgs(int msgType, String nickname, String content) {
        super();
        this.msgType = msgType;
        this.nickname = nickname;
        this.content = content;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setAutoClear(boolean autoClear) {
        this.autoClear = autoClear;
    }

    public String getExtra() {
        return extra;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isAutoClear() {
        return autoClear;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
