/*
 * Reports a change in the message pop layer, where status is STATUS_SHOWN or STATUS_HIDDEN. The
 * constructor does not set previousStatus, so it stays STATUS_HIDDEN unless assigned afterwards.
 */
package com.yy.mobile.livebizwrapper.events;

/**
 * 发消息弹层状态改变
 */
public class ChatInputPopStatusChangeEvent {

    public static final int STATUS_SHOWN = 1;
    public static final int STATUS_HIDDEN = 0;

    public int status;
    public int previousStatus = STATUS_HIDDEN;
    public boolean visible;

    public ChatInputPopStatusChangeEvent(boolean visible, int status) {
        this.status = status;
        this.visible = visible;
    }

}
