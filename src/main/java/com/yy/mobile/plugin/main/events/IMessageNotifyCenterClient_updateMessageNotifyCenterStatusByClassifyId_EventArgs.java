/*
 * Immutable holder of a classify id, a status code and an error object, exposed as public fields
 * and matching getters.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;

/**
 * IMessageNotifyCenterClient.java interface updateMessageNotifyCenterStatusByClassifyId() method's arguments; error is null on success
 */
public final class IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByClassifyId_EventArgs {

    public final long classifyId;
    /**
     * Same shape as the delete-by-classify-id arguments, but the int here is a status, not a
     * result.
     */
    public final int status;
    public final CoreError error;

    public IMessageNotifyCenterClient_updateMessageNotifyCenterStatusByClassifyId_EventArgs(long classifyId, int status, CoreError error) {
        this.classifyId = classifyId;
        this.status = status;
        this.error = error;
    }

    public long getClassifyId() {
        return classifyId;
    }

    public int getStatus() {
        return status;
    }

    public CoreError getError() {
        return error;
    }
}
