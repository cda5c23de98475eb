package com.yy.mobile.liveapi.gift;

import com.garvato.core.ent.protos.IEntProtocol;

/**
 * A gift broadcast handed in from outside the gift module; the gift service sends its protocol.
 */
public abstract class ExternalGift {
    /**
     * The protocol to send, or null when it cannot be built.
     */
    public abstract IEntProtocol toProtocol();
}
