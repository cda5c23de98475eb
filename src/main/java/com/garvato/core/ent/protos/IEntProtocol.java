package com.garvato.core.ent.protos;

import com.yy.mobile.yyprotocol.core.ByteStringable;
import com.yy.mobile.yyprotocol.core.Uint32;

/** An ent protocol message: its (maxType, minType) pair names it on the wire. */
public interface IEntProtocol extends ByteStringable {
    Uint32 getMaxType();

    Uint32 getMinType();
}
