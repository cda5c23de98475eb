/*
 * Declares one outgoing request and registers it with ProtosMapper so the protocol layer can map
 * it. The request is identified by the pair of dogMaxType and reportUidSubType. Its body is
 * nothing but the params string map, so callers fill params before the request is serialized.
 */
package com.garvato.core.scenepacket;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.HashMap;
import java.util.Map;

public class DogPacketProtocol {

    public static void registerProtocols() {
        ProtosMapper.registerProtocols(PReportDogPacketUIDReq.class);
    }

    public static final class MsgMaxType {
        public static final Uint32 dogMaxType = new Uint32(0x14);
    }

    public static class MsgMinType {
        public static final Uint32 reportUidSubType = new Uint32(0x1004);
    }

    public static class PReportDogPacketUIDReq extends EntProtocolAdapter {
        /**
         * Holds the pairs the caller supplies. toString(ByteString) marshals this map as the
         * entire request body, and an empty map is written as is.
         */
        public Map<String, String> params = new HashMap<>();

        public PReportDogPacketUIDReq() {
            super(MsgMaxType.dogMaxType, MsgMinType.reportUidSubType);
        }

        @Override
        public void toString(ByteString linkdstream) {
            Pack uh = new Pack();
            MarshalContainer.marshalStringMap(uh, params);
            linkdstream.setBytes(uh.toBytes());
        }
    }

}
