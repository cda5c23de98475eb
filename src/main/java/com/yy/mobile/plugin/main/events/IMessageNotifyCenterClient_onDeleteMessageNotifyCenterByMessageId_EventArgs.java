/*
 * Event payload with final fields reporting a delete by message id: the long message id, its int
 * classify id and a CoreError for the outcome.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;

public final class IMessageNotifyCenterClient_onDeleteMessageNotifyCenterByMessageId_EventArgs {
    public final long messageId;
    public final int classifyId;
    public final CoreError error;

    /**
     * All three values are stored as given; nothing here checks that the error and the ids agree,
     * so receivers must inspect the error themselves.
     */
    public IMessageNotifyCenterClient_onDeleteMessageNotifyCenterByMessageId_EventArgs(long messageId, int classifyId, CoreError error) {
        this.messageId = messageId;
        this.classifyId = classifyId;
        this.error = error;
    }

    public CoreError getError() {
        return error;
    }

    public long getMessageId() {
        return messageId;
    }

    public int getClassifyId() {
        return classifyId;
    }
}
