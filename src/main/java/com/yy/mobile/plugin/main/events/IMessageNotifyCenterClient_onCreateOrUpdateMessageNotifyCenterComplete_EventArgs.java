/*
 * Event payload with final fields reporting that a create-or-update has completed: the affected
 * message ids as Uint64 values and a CoreError. Both are stored as passed, and no rule links an
 * error to an empty or null id list.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint64;
import com.garvato.core.CoreError;

import java.util.List;

public final class IMessageNotifyCenterClient_onCreateOrUpdateMessageNotifyCenterComplete_EventArgs {
    public final List<Uint64> msgIds;
    public final CoreError error;

    public IMessageNotifyCenterClient_onCreateOrUpdateMessageNotifyCenterComplete_EventArgs(List<Uint64> msgIds, CoreError error) {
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
