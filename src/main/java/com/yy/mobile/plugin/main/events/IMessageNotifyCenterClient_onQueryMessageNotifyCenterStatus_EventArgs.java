/*
 * Event payload with final fields pairing an int status with a CoreError; the status is stored as
 * given and is not interpreted here.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;

public final class IMessageNotifyCenterClient_onQueryMessageNotifyCenterStatus_EventArgs {
    public final int status;
    public final CoreError error;

    public IMessageNotifyCenterClient_onQueryMessageNotifyCenterStatus_EventArgs(int status, CoreError error) {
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
