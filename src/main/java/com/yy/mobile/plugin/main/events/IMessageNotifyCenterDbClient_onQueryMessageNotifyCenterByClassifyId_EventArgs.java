/*
 * Holds the outcome of a message notify center query filtered by classify id: the matching
 * entries, an error value and a tag, all fixed at construction.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;
import com.garvato.core.messagenotifycenter.MessageNotifyCenterInfo;

import java.util.List;

public final class IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterByClassifyId_EventArgs
{
    public final List<MessageNotifyCenterInfo> messages;
    public final CoreError error;
    /**
     * Passed through unchanged from the constructor to getTag; nothing in this class reads or
     * checks it, so a null tag is kept as is.
     */
    public final String tag;

    public IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterByClassifyId_EventArgs(List<MessageNotifyCenterInfo> messages, CoreError error, String tag)
    {
        this.messages = messages;
        this.error = error;
        this.tag = tag;
    }

    public CoreError getError() {
        return error;
    }

    public String getTag() {
        return tag;
    }

    public List<MessageNotifyCenterInfo> getMessages() {
        return messages;
    }
}
