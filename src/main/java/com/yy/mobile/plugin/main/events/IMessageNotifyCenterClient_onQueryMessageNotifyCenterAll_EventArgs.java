/*
 * Event payload with final fields for a query of all messages: the returned template messages, a
 * CoreError and a cursor string.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;
import com.garvato.core.messagenotifycenter.templetmessage.BaseTemplateMessage;

import java.util.List;

public final class IMessageNotifyCenterClient_onQueryMessageNotifyCenterAll_EventArgs {
    public final List<BaseTemplateMessage> messages;
    public final CoreError error;
    /**
     * The cursor is kept as a plain string and returned unchanged; this class neither parses it
     * nor checks it for null or emptiness.
     */
    public final String cursor;

    public IMessageNotifyCenterClient_onQueryMessageNotifyCenterAll_EventArgs(List<BaseTemplateMessage> messages, CoreError error, String cursor) {
        this.messages = messages;
        this.error = error;
        this.cursor = cursor;
    }

    public CoreError getError() {
        return error;
    }

    public String getCursor() {
        return cursor;
    }

    public List<BaseTemplateMessage> getMessages() {
        return messages;
    }
}
