/*
 * Event payload with final fields reporting an all-status update: the int status that was applied
 * and a CoreError for the outcome, both stored as given.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;

public final class IMessageNotifyCenterClient_onUpdateMessageNotifyCenterAllStatus_EventArgs {
    public final int status;
    public final CoreError error;

    public IMessageNotifyCenterClient_onUpdateMessageNotifyCenterAllStatus_EventArgs(int status, CoreError error) {
        this.status = status;
        this.error = error;
    }

    public CoreError getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }
}
