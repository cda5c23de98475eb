/*
 * Defines one request and one response message for the anchor AR client report, both under max
 * type 20, with min types 5007 for the request and 5008 for the response. registerProtocols hands
 * both classes to ProtosMapper; the ArGiftManagerCoreImpl constructor calls it before binding
 * itself to MAX_TYPE. The request writes a uint32 type followed by a string-to-string map into a
 * Pack. The response reads the same layout back: a uint32 result, then a string map.
 */
package com.yy.mobile.core;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.HashMap;
import java.util.Map;

public class ArGiftAnchorProtocol {

    /**
     * Registers both message classes in one call so neither direction of the exchange is left
     * unknown to ProtosMapper.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(
                PAnchorArClientMobReq.class,
                PAnchorArClientMobRsp.class
        );
    }


    public static class MsgMinType {
        public static final Uint32 REQ_MIN_TYPE = new Uint32(5007);
        public static final Uint32 RSP_MIN_TYPE = new Uint32(5008);
    }

    public static final class MsgMaxType {
        public static final Uint32 MAX_TYPE = new Uint32(20);
    }

    public static class PAnchorArClientMobReq extends EntProtocolAdapter {
        /**
         * Starts as null and is pushed as is; sendPAnchorArClientMobReq always sets it before
         * sending.
         */
        public Uint32 type;
        public Map<String, String> extendInfo = new HashMap<>();

        public PAnchorArClientMobReq() {
            super(ArGiftAnchorProtocol.MsgMaxType.MAX_TYPE, MsgMinType.REQ_MIN_TYPE);
        }

        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            // Wire order is the type first and the map second; a reader must pop them in this
            // order.
            pack.push(this.type);
            MarshalContainer.marshalMapStringString(pack, this.extendInfo);
            bs.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "PAnchorArClientMobReq{type=" + this.type + ", extendInfo=" + this.extendInfo + "}";
        }
    }

    public static class PAnchorArClientMobRsp extends EntProtocolAdapter {
        /**
         * Defaults to 0, the value onProtocolSuccess treats as success, and is replaced by the
         * decoded value in unString.
         */
        public Uint32 result = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<>();

        public PAnchorArClientMobRsp() {
            super(ArGiftAnchorProtocol.MsgMaxType.MAX_TYPE, ArGiftAnchorProtocol.MsgMinType.RSP_MIN_TYPE);
        }

        @Override
        public String toString() {
            return "PAnchorArClientMobRsp{result=" + this.result + ", extendInfo=" + this.extendInfo + "}";
        }

        @Override
        public void unString(ByteString bs) {
            // Reads the result first and then the map into the existing extendInfo, mirroring the
            // layout the request writes.
            Unpack unpack = new Unpack(bs.getBytes());
            this.result = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
        }
    }
}
