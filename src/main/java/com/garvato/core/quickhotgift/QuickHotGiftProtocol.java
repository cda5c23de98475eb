/*
 * Defines the request and response bodies for one exchange under max type 8815, with min type 11
 * for the request and 12 for the response. The request serializes only its params map. The
 * response reads a result code, a timestamp and four string maps in a fixed order.
 * registerProtocols hands both classes to ProtosMapper in one call.
 */
package com.garvato.core.quickhotgift;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.HashMap;
import java.util.Map;

public class QuickHotGiftProtocol {

    public static final class MsgMaxType {
        public static final Uint32 SERVICE_TYPE = new Uint32(8815);
    }

    public static class MsgMinType {
        public static final Uint32 INFO_REQ = new Uint32(11);
        public static final Uint32 INFO_RSP = new Uint32(12);
    }


    public static class QuickHotGiftInfoReq extends EntProtocolAdapter {
        public Map<String, String> params = new HashMap<>();

        public QuickHotGiftInfoReq() {
            super(MsgMaxType.SERVICE_TYPE, MsgMinType.INFO_REQ);
        }

        @Override
        public void toString(ByteString bos) {
            Pack payload = new Pack();

            // The body is the params map alone, so every entry must be in params before this is
            // called.
            MarshalContainer.marshalMapStringString(payload, params);
            bos.setBytes(payload.toBytes());
        }
    }


    public static class QuickHotGiftInfoRsp extends EntProtocolAdapter {
        /**
         * result and timestamp start at zero and are replaced by freshly popped objects in
         * unString.
         */
        public Uint32 result = new Uint32(0);
        public Uint64 timestamp = new Uint64(0);
        public Map<String, String> giftInfo = new HashMap<>();
        public Map<String, String> tipsInfo = new HashMap<>();
        public HashMap<String, String> bizInfo = new HashMap<>();
        public Map<String, String> extendInfo = new HashMap<>();

        public QuickHotGiftInfoRsp() {
            super(MsgMaxType.SERVICE_TYPE, MsgMinType.INFO_RSP);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Per the label text, a result of 0 means success and 1 a version mismatch.
            sb.append("PMobileActMedalRsp").append("{")
                    .append(", result(0:成功, 1表示版本不对)=").append(result.toString())
                    .append(", timestamp=").append(timestamp.toString())
                    .append(", giftInfo=").append(giftInfo.toString())
                    .append(", tipsInfo=").append(tipsInfo.toString())
                    .append(", bizInfo=").append(bizInfo.toString())
                    .append(", extendInfo=").append(extendInfo.toString())
                    .append("}");
            return sb.toString();
        }

        @Override
        public void unString(ByteString payload) {
            // Fields are popped in wire order: a 32-bit result, a 64-bit timestamp, then giftInfo,
            // tipsInfo, bizInfo and extendInfo; reordering any pop shifts every later read.
            Unpack unpack = new Unpack(payload.getBytes());
            result = unpack.popUint32();
            timestamp = unpack.popUint64();
            // The maps are filled in place rather than reassigned, so each field keeps the
            // instance created at construction.
            UnmarshalContainer.unmarshalMapStringString(unpack, giftInfo);
            UnmarshalContainer.unmarshalMapStringString(unpack, tipsInfo);
            UnmarshalContainer.unmarshalMapStringString(unpack, bizInfo);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }
    }

    public static void registerProtocols() {
        Class[] protos = {
                QuickHotGiftInfoReq.class,
                QuickHotGiftInfoRsp.class
        };
        ProtosMapper.registerProtocols(protos);
    }
}
