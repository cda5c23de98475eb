/*
 * Event payload with final fields pairing a list of Uint64 message ids with a CoreError. It has
 * the same shape as the non-database completion payload, and the list is kept by reference, so
 * later changes to it show through.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint64;
import com.garvato.core.CoreError;

import java.util.List;

public final class IMessageNotifyCenterDbClient_onCreateOrUpdateMessageNotifyCenter_EventArgs {
    public final List<Uint64> msgIds;
    public final CoreError error;

    public IMessageNotifyCenterDbClient_onCreateOrUpdateMessageNotifyCenter_EventArgs(List<Uint64> msgIds, CoreError error) {
        this.msgIds = msgIds;
        this.error = error;
    }

    public CoreError getError() {
        return error;
    }

    public List<Uint64> getMsgIds() {
        return msgIds;
    }
}
