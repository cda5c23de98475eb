/*
 * IEntProtocol that carries only a max/min type pair. toString writes nothing and unString reads
 * nothing, so the object has types but no body.
 */
package com.garvato.core.ent.protos;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;

public class EntProtocolAdapter implements IEntProtocol {
    public final Uint32 maxType;
    public final Uint32 minType;

    /**
     * The parameter order is max first, then min.
     */
    public EntProtocolAdapter(Uint32 maxType, Uint32 minType) {
        this.maxType = maxType;
        this.minType = minType;
    }

    @Override
    public Uint32 getMaxType() {
        return maxType;
    }

    @Override
    public Uint32 getMinType() {
        return minType;
    }

    @Override
    public void toString(ByteString bs) {

    }

    @Override
    public void unString(ByteString bs) {

    }
}
