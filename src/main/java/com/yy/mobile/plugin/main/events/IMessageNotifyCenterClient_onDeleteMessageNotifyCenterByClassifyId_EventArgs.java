/*
 * Immutable holder of a classify id, an int result and an error object, each reachable as a public
 * field or getter.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.CoreError;

/**
 * IMessageNotifyCenterClient.java interface onDeleteMessageNotifyCenterByClassifyId() method's arguments; error is null on success
 */
public final class IMessageNotifyCenterClient_onDeleteMessageNotifyCenterByClassifyId_EventArgs {

    public final long classifyId;
    public final int result;
    /**
     * error is stored as given and may be null; the constructor does not check it.
     */
    public final CoreError error;

    public IMessageNotifyCenterClient_onDeleteMessageNotifyCenterByClassifyId_EventArgs(long classifyId, int result, CoreError error) {
        this.classifyId = classifyId;
        this.result = result;
        this.error = error;
    }

    public long getClassifyId() {
        return classifyId;
    }

    public int getResult() {
        return result;
    }

    public CoreError getError() {
        return error;
    }
}
