/*
 * Bundles a list of classify-and-message records with an error value; unlike the two message
 * notify center query results above, it carries no tag.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;
import com.garvato.core.messagenotifycenter.MessageNotifyCenterClassifyAndMessageInfo;

import java.util.List;

public final class IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterClassifyAndThreeMessage_EventArgs
{
    public final List<MessageNotifyCenterClassifyAndMessageInfo> items;
    public final CoreError error;

    /**
     * Both references are stored as given, so a null list or a null error reaches the receiver
     * untouched.
     */
    public IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterClassifyAndThreeMessage_EventArgs(List<MessageNotifyCenterClassifyAndMessageInfo> items, CoreError error)
    {
        this.items = items;
        this.error = error;
    }

    public CoreError getError() {
        return error;
    }

    public List<MessageNotifyCenterClassifyAndMessageInfo> getItems() {
        return items;
    }
}
