/*
 * Defines a request and response pair for a timestamp exchange over the ent protocol. The request
 * packs only a string-to-string map of params, and the response unpacks a 64-bit timestamp
 * followed by a string map of extras. Both use the max type in MsgMaxType and are told apart by
 * the min types in MsgMinType.
 */
package com.garvato.core.time;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.HashMap;
import java.util.Map;

public class MobTimestampProtocol {
    public static class MobTimestampResp extends EntProtocolAdapter
    {
        public Map<String, String> extras;
        public Int64 timestamp;

        public MobTimestampResp()
        {
            super(MsgMaxType.maxType, MsgMinType.respType);
            extras = new HashMap<String, String>();
        }

        @Override
        public void unString(ByteString packs)
        {
            // Values must be popped in wire order, the timestamp first and then the map, which is
            // merged into the extras map created in the constructor.
            Unpack up = new Unpack(packs.getBytes());
            timestamp = up.popInt64();
            UnmarshalContainer.unmarshalMapStringString(up, extras);
        }
    }

    public static class MobTimestampReq extends EntProtocolAdapter
    {
        public Map<String, String> params;

        public MobTimestampReq()
        {
            super(MsgMaxType.maxType, MsgMinType.reqType);
            params = new HashMap<String, String>();
        }

        @Override
        public void toString(ByteString packs)
        {
            Pack p = new Pack();
            MarshalContainer.marshalMapStringString(p, params);
            packs.setBytes(p.toBytes());
        }
    }

    public static class MsgMinType
    {
        /**
         * Request and response differ only in this min type; each passes maxType as its max type.
         */
        public static final Uint32 reqType = new Uint32(304);
        public static final Uint32 respType = new Uint32(305);
    }

    public static final class MsgMaxType
    {
        public static final Uint32 maxType = new Uint32(96);
    }
}
