/*
 * Event payload holding a final message count, readable by field or getter, with no range check.
 */
package com.yy.mobile.event;

public class OnImNewMessageEventArgs {

    public final int messageCount;

    public OnImNewMessageEventArgs(int count) {
        this.messageCount = count;
    }

    public int getMessageCount() {
        return messageCount;
    }
}
