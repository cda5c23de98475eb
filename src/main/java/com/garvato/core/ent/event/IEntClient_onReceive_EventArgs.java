/*
 * Event payload carrying a received protocol message together with its EntContextV2. Both
 * references are final, set once in the constructor, and returned as they are by the getters.
 */
package com.garvato.core.ent.event;

import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.ent.v2.EntContextV2;

public final class IEntClient_onReceive_EventArgs {
    public final IEntProtocol protocol;
    public final EntContextV2 context;

    public IEntClient_onReceive_EventArgs(IEntProtocol protocol, EntContextV2 context) {
        this.protocol = protocol;
        this.context = context;
    }

    public EntContextV2 getContext() {
        return context;
    }

    public IEntProtocol getProtocol() {
        return protocol;
    }
}
