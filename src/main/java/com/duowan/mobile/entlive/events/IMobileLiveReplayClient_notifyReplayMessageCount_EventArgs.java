/*
 * Carries one int message count, fixed at construction; there is no range check, so negative
 * values pass through unchanged.
 */
package com.duowan.mobile.entlive.events;

public final class IMobileLiveReplayClient_notifyReplayMessageCount_EventArgs {
    public final int messageCount;

    public IMobileLiveReplayClient_notifyReplayMessageCount_EventArgs(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getMessageCount() {
        return messageCount;
    }
}
