/*
 * Defines the mic card query request and response packets and registers them as a pair with
 * ProtosMapper. The request writes the top channel, sub channel, size and a string map into a
 * Pack. The response reads result, channel ids, anchor id, a list of Uint32-keyed string maps and
 * a string map from an Unpack. Both read and write fields in a fixed order that must match the
 * peer's layout.
 */
package com.duowan.mobile.basemedia.api.miccard;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicCardProtocol {

    /**
     * Call this before these packets are sent or received, so the request class is paired with its
     * response class.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(MicCardProtocol.QueryMicCardReq.class, MicCardProtocol.QueryMicCardRsp.class);
    }

    // protocol max type
    public static final class MsgMaxType {
        /**
         * Both packets carry this max type; the request and response are told apart by their min
         * types.
         */
        public static final Uint32 maxType = new Uint32(3110);
    }


    // protocol min types for request and reply
    public static class MsgMinType {

        /**
         * Request and response min types are consecutive, 253 and 254.
         */
        public static final Uint32 reqType = new Uint32(253);

        public static final Uint32 rspType = new Uint32(254);
    }

    public static class QueryMicCardReq extends EntProtocolAdapter {
        public QueryMicCardReq() {
            super(MsgMaxType.maxType, MsgMinType.reqType);
        }

        public Uint32 topCid = new Uint32(0); //顶级频道编号
        public Uint32 subCid = new Uint32(0); //二级频道编号
        public Uint32 size = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<>();

        /**
         * Push order topCid, subCid, size, then extendInfo is the wire layout; reordering these
         * pushes would corrupt the packet.
         */
        @Override
        public void toString(ByteString buffer) {
            Pack pack = new Pack();
            pack.push(topCid);
            pack.push(subCid);
            pack.push(size);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            buffer.setBytes(pack.toBytes());
        }
    }

    public static class QueryMicCardRsp extends EntProtocolAdapter {
        public QueryMicCardRsp() {
            super(MsgMaxType.maxType, MsgMinType.rspType);
        }

        public Uint32 result = new Uint32(0);
        public Uint32 topCid = new Uint32(0); //顶级频道编号
        public Uint32 subCid = new Uint32(0); //二级频道编号

        public Uint32 anchorId = new Uint32(0); // 主播id

        public List<Map<Uint32,String>> maiCardInfo = new ArrayList<>();

        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString buffer) {
            // Pops must follow the sender's order exactly: four Uint32 values, then the list of
            // maps, then the string map.
            Unpack unpack = new Unpack(buffer.getBytes());
            result = unpack.popUint32();
            topCid = unpack.popUint32();
            subCid = unpack.popUint32();
            anchorId = unpack.popUint32();
            UnmarshalContainer.unmarshalColMapUint32String(unpack, maiCardInfo);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "queryMicCardRsp{" +
                    "result=" + result +
                    ", topCid=" + topCid +
                    ", subCid=" + subCid +
                    ", anchorId=" + anchorId +
                    ", maiCardInfo=" + maiCardInfo +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }
}
