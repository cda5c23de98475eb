/*
 * Event payload pairing a protocol with the EntError it failed with. Both fields are final and set
 * only in the constructor.
 */
package com.garvato.core.ent.event;

import com.garvato.core.ent.EntError;
import com.garvato.core.ent.protos.IEntProtocol;

public final class IEntClient_onError_EventArgs {

    public final IEntProtocol protocol;
    public final EntError error;

    public IEntClient_onError_EventArgs(IEntProtocol protocol, EntError error) {
        this.protocol = protocol;
        this.error = error;
    }

    public EntError getError() {
        return error;
    }

    public IEntProtocol getProtocol() {
        return protocol;
    }
}
