package com.yy.mobile.plugin.main.events;

import com.garvato.core.ent.v2.EntContextV2;

/**
 * ISubscribeClient onSubscribeResult with the ent context of the request that the follow answer
 * belongs to, so a handler can tell which of its requests it answers.
 */
public final class ISubscribeClient_onSubscribeResultWithContext_EventArgs {
    private final long anchorId;
    private final boolean success;
    private final EntContextV2 context;

    public ISubscribeClient_onSubscribeResultWithContext_EventArgs(long anchorId, boolean success, EntContextV2 context) {
        this.anchorId = anchorId;
        this.success = success;
        this.context = context;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public boolean isSuccess() {
        return success;
    }

    public EntContextV2 getContext() {
        return context;
    }
}
