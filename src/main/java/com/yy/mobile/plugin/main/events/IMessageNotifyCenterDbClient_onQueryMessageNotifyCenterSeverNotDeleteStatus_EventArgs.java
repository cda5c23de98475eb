/*
 * Carries a list of Uint64 ids and an error from a message notify center query, both fixed in the
 * constructor and exposed through getters.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.yyprotocol.core.Uint64;
import com.garvato.core.CoreError;

import java.util.List;

public final class IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterSeverNotDeleteStatus_EventArgs
{
    /**
     * Stored as the caller's list reference; no copy is taken.
     */
    public final List<Uint64> ids;
    public final CoreError error;

    public IMessageNotifyCenterDbClient_onQueryMessageNotifyCenterSeverNotDeleteStatus_EventArgs(List<Uint64> ids, CoreError error)
    {
        this.ids = ids;
        this.error = error;
    }

    public CoreError getError() {
        return error;
    }

    public List<Uint64> getIds() {
        return ids;
    }
}
