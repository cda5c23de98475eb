/*
 * Event payload with final fields for a classify query: a list of TemplateMessage entries and a
 * CoreError. Unlike the other query payloads, it uses TemplateMessage rather than
 * BaseTemplateMessage, and the list is shared by reference.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;
import com.garvato.core.messagenotifycenter.templetmessage.TemplateMessage;

import java.util.List;

public final class IMessageNotifyCenterClient_onQueryMessageNotifyCenterClassifyAndThreeMessage_EventArgs {
    public final List<TemplateMessage> messages;
    public final CoreError error;

    public IMessageNotifyCenterClient_onQueryMessageNotifyCenterClassifyAndThreeMessage_EventArgs(List<TemplateMessage> messages, CoreError error) {
        this.messages = messages;
        this.error = error;
    }

    public CoreError getError() {
        return error;
    }

    public List<TemplateMessage> getMessages() {
        return messages;
    }
}
