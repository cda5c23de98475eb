/*
 * Event payload holding the new SvcConnectState of a service connection, fixed at construction.
 */
package com.garvato.core.ent.event;

import com.garvato.core.ent.IEntClient;

public final class IEntClient_onSvcConnectChange_EventArgs {

    public final IEntClient.SvcConnectState state;

    public IEntClient_onSvcConnectChange_EventArgs(IEntClient.SvcConnectState state) {
        this.state = state;
    }

    public IEntClient.SvcConnectState getState() {
        return state;
    }

}
