/*
 * Carries the result of a query for all message notify center entries: a list, an error and a tag,
 * each set once in the constructor and read back through plain getters.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;
import com.garvato.core.messagenotifycenter.MessageNotifyCenterInfo;

import java.util.List;

public final class IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterAll_EventArgs
{
    public final List<MessageNotifyCenterInfo> messages;
    public final CoreError error;
    public final String tag;

    /**
     * Stores the list reference as passed without copying, so later changes to the caller's list
     * are visible here; no argument is checked for null.
     */
    public IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterAll_EventArgs(List<MessageNotifyCenterInfo> messages, CoreError error, String tag)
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
