/*
 * Event payload with final fields reporting a status update for one classify id: the int classify
 * id, the int status and a CoreError.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;

public final class IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByMsgClassifyId_EventArgs {
    public final int classifyId;
    public final int status;
    public final CoreError error;

    /**
     * The classify id and the status are adjacent int parameters, so a call with them swapped
     * compiles silently and mislabels both values.
     */
    public IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByMsgClassifyId_EventArgs(int classifyId, int status, CoreError error) {
        this.classifyId = classifyId;
        this.status = status;
        this.error = error;
    }

    public CoreError getError() {
        return error;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public int getStatus() {
        return status;
    }
}
