/*
 * Wraps a single NotifyInfo for a notify event, storing the given reference and returning it
 * unchanged from getNotifyInfo.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.ui.notify.NotifyInfo;

public final class INotifyClient_onNotify_EventArgs
{
    public final NotifyInfo notifyInfo;

    public INotifyClient_onNotify_EventArgs(NotifyInfo notifyInfo)
    {
        this.notifyInfo = notifyInfo;
    }

    public NotifyInfo getNotifyInfo() {
        return notifyInfo;
    }
}
