/*
 * Event payload with final fields for a query filtered by classify id: the returned template
 * messages, a CoreError and the classify id that was queried.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage;

import java.util.List;

public final class IMessageNotifyCenterClient_onQueryMessageNotifyCenterByClassifyId_EventArgs {
    public final List<BaseTemplateMessage> messages;
    public final CoreError error;
    /**
     * This payload holds the classify id as a String, while the delete and status-update payloads
     * hold it as an int, so comparing across them needs a conversion.
     */
    public final String classifyId;

    public IMessageNotifyCenterClient_onQueryMessageNotifyCenterByClassifyId_EventArgs(List<BaseTemplateMessage> messages, CoreError error, String classifyId) {
        this.messages = messages;
        this.error = error;
        this.classifyId = classifyId;
    }

    public CoreError getError() {
        return error;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public List<BaseTemplateMessage> getMessages() {
        return messages;
    }
}
